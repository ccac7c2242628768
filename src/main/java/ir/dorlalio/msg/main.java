/*
 * The launcher activity in B4A form. onCreate makes the process-wide BA once, installs a BALayout
 * and posts WaitForLayout, which reposts itself every 5 ms until the layout has a width.
 * afterFirstLayout then builds the activity BA, runs every module's process globals once and
 * raises activity_create and activity_resume. _activity_create in turn starts service_noti_coin.
 * mostCurrent names the live instance, and steps that find another instance there stop.
 */
package ir.dorlalio.msg;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class main extends Activity implements anywheresoftware.b4a.B4AActivity{
	/**
	 * Static so the posted WaitForLayout can reach the instance. onCreate and onResume set it, and
	 * onPause clears it.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create, then false for the rest of the process. It is passed
	 * to that event as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BA activityBA;
    ActivityWrapper _activity;
	public static final boolean includeTitle = false;
    /**
     * A weak reference to an instance paused without finishing, so a later onCreate can finish it.
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    BALayout layout;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process makes processBA and sets the device scale. Later
        // ones instead finish an older instance that is still held.
        if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "ir.dorlalio.msg", "ir.dorlalio.msg.main");
		processBA.loadHtSubs(this.getClass());
       		float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        		BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // No activity BA is set until afterFirstLayout makes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted 5 ms later only when startFromActivity returns true. wl is also
        // handed to that helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means no layout pass has happened yet, so the check is retried every 5
			// ms rather than reading a zero size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size in pixels, so the layout keeps that
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance whose wait finished after a newer one took over does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.dorlalio.msg", "ir.dorlalio.msg.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // Process globals run before any event is raised, so module code run by activity_create
        // finds them set. The flag inside makes later activities skip them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced this activity; if so, resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	@Override
	public void addMenuItem(anywheresoftware.b4a.B4AMenuItem item) {
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // An activity paused before afterFirstLayout made _activity has raised no events, so
        // nothing is marked paused.
        if (_activity == null || this != mostCurrent)
			return;
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when the system pauses the activity without finishing it, so the next onCreate
        // can finish this instance.
        if (!isFinishing())
			previousOne = new WeakReference<Activity>(this);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/** Runs every module's process globals, once per process. */
	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so if one module throws, none of the list is run
		// again. The error leaves as a RuntimeException.
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				config._process_globals();
				datetimes._process_globals();
				profile._process_globals();
				selectimage._process_globals();
				service_get._process_globals();
				service_get_host._process_globals();
				service_profile._process_globals();
				service_noti_coin._process_globals();
				update._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public ir.dorlalio.msg.service_noti_coin _service_noti_coin = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
// The notification service polls the server and keeps itself going from then on.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._service_noti_coin.getObject()));
return "";
}
public static String  _globals() throws Exception{
return "";
}
}
