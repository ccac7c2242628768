/*
 * Runs the profile screen as an Android activity whose lifecycle is turned into events raised on a
 * shared process BA. onCreate makes that process BA once per process, finishes any earlier
 * instance kept in previousOne, installs an empty BALayout and polls until it has a size. Only
 * then does afterFirstLayout build the activity BA, run the global initializers and raise
 * activity_create followed by activity_resume. onPause and onResume keep the visible instance in
 * the static mostCurrent, which the static subs at the end use to load the "profile" layout and
 * write into its label.
 */
package ir.dorlalio.msg;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class profile extends Activity implements B4AActivity{
	/**
	 * The instance that receives events: set in onCreate and onResume, cleared in onPause unless
	 * dontPause is set, and compared with this to drop callbacks from a replaced instance.
	 */
	public static profile mostCurrent;
	/**
	 * Static so the polling runnable, which holds no instance, can tell whether the layout step
	 * already ran; every onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Lets activity_create receive firstTime = true only for the first creation in this process;
	 * afterFirstLayout clears it after raising the event.
	 */
	static boolean isFirst = true;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A weak link to an instance that was paused without finishing; the next onCreate finishes it
     * so only one copy of the screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Created only while null, so one process BA serves every new instance, for example after a
     * rotation.
     */
    public static BA processBA;
    BALayout layout;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "ir.dorlalio.msg", "ir.dorlalio.msg.profile");
		
		processBA.loadHtSubs(this.getClass());
       		// The display density is handed to BALayout once, when the process BA is first built.
       		float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        		BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (profile).");
				p.finish();
			}
		}
        // Stays in the paused state until afterFirstLayout clears it, once the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// Android requires requestFeature before content is added, so this must come before
        	// setContentView.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Cleared so the old instance's activity BA is no longer reachable here; afterFirstLayout
        // stores a new weak reference.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted here, 5 ms later, only when startFromActivity returns true; the
        // runnable is passed to that call as well.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the first layout pass hasn't happened yet, so the runnable posts
			// itself again every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, fixing the root view at the size
			// the first pass gave it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call so that any poll still queued returns at once instead of
			// creating the activity a second time.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance replaced before its layout finished does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.dorlalio.msg", "ir.dorlalio.msg.profile");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The order matters: process globals are set up through main first, then the globals sub
        // makes a fresh label wrapper, and only after that does activity_create load the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (profile) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If handling activity_create made another instance current, this one stops before resume
		// is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (profile) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return profile.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when a pause comes before afterFirstLayout ran, so no pause
        // event is raised for a screen that was never created.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised, but mostCurrent and the paused flag
        // are left as they were.
        if (!dontPause)
            BA.LogInfo("** Activity (profile) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (profile) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that isn't finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne even when it points to some other instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so it runs after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped if this instance was paused, or another one became current, between posting
			// and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (profile) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Raises the globals sub through processBA; here that sub replaces the label wrapper.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Looks up the class "<package>.main" by name and calls its static
            // initializeProcessGlobals; any failure, including a missing class or method, is
            // rethrown as an unchecked exception.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Module references: all of them start null, and none is assigned in this class.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprofile = null;
public ir.dorlalio.msg.main _main = null;
public ir.dorlalio.msg.buy_dorlalio _buy_dorlalio = null;
public ir.dorlalio.msg.chartes _chartes = null;
public ir.dorlalio.msg.city_all _city_all = null;
public ir.dorlalio.msg.config _config = null;
public ir.dorlalio.msg.datetimes _datetimes = null;
public ir.dorlalio.msg.frmmenu _frmmenu = null;
public ir.dorlalio.msg.get_video_info _get_video_info = null;
public ir.dorlalio.msg.mini_form _mini_form = null;
public ir.dorlalio.msg.mini_form_2 _mini_form_2 = null;
public ir.dorlalio.msg.new_groups _new_groups = null;
public ir.dorlalio.msg.online _online = null;
public ir.dorlalio.msg.ostan_all _ostan_all = null;
public ir.dorlalio.msg.selectimage _selectimage = null;
public ir.dorlalio.msg.service_get _service_get = null;
public ir.dorlalio.msg.service_get_host _service_get_host = null;
public ir.dorlalio.msg.service_noti _service_noti = null;
public ir.dorlalio.msg.service_noti_coin _service_noti_coin = null;
public ir.dorlalio.msg.service_profile _service_profile = null;
public ir.dorlalio.msg.service_sms _service_sms = null;
public ir.dorlalio.msg.sms _sms = null;
public ir.dorlalio.msg.sms_all _sms_all = null;
public ir.dorlalio.msg.startmain _startmain = null;
public ir.dorlalio.msg.update _update = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Runs on every creation, first or not, so each new instance loads the "profile" layout again; the
// firsttime flag is not read.
mostCurrent._activity.LoadLayout("profile",mostCurrent.activityBA);
return "";
}
public static String  _globals() throws Exception{
// A new wrapper on every creation, so no earlier instance's label carries over.
mostCurrent._lblprofile = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
// The profile the server gave, or the error code that came instead.
public static String  _get_profile(String _text) throws Exception{
// Writes into the label of the current instance, so a profile screen must be current when this
// runs.
mostCurrent._lblprofile.setText(BA.ObjectToCharSequence(_text));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
