/*
 * Lets the user pick an image through the system content chooser, place a crop rectangle over it
 * with corner handles, preview the cropped region and save it as a JPEG. The Activity lifecycle
 * methods forward to a BA event runtime: onCreate waits for the first layout pass, then raises
 * globals, activity_create and activity_resume, which reach the underscore-prefixed static
 * handlers further down. Crop geometry lives in static fields, while views, canvases and bitmaps
 * are reached through mostCurrent. _loadimage fits the image to the panel and sets an initial
 * square crop, _pnlaction_touch moves or resizes the rectangle, and _layoutcroppedimage rebuilds
 * the preview from bitmap pixels after each change.
 */
package ir.dorlalio.msg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.autoscalefont;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can add menu items and route events to this screen. At
 * most one live instance is tracked, through mostCurrent.
 */
public class selectimage extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * handlers reach every view and bitmap through it, so they must only run while it is non-null.
	 */
	public static selectimage mostCurrent;
	/**
	 * Keeps WaitForLayout from running the create sequence twice. onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag. It stays true until the first create event
	 * of the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Process-wide runtime, built by the first onCreate and reused by later instances and by every
     * static handler.
     */
    public static BA processBA;
    BALayout layout;
	/**
	 * Cached result of the activity_keypress lookup. It stays null until the first key press and
	 * is then reused.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds the runtime, registers this class's handler
        // methods and records the display density for layout scaling.
        if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "ir.dorlalio.msg", "ir.dorlalio.msg.selectimage");
		
		processBA.loadHtSubs(this.getClass());
       		float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        		BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (selectimage).");
				p.finish();
			}
		}
        // Marks the activity paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// Android requires requestFeature to be called before setContentView, which is why
        	// this comes before the layout is set.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Drops the reference to the previous instance's BA until afterFirstLayout installs a new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout poll starts 5 ms later. Otherwise wl is
        // only handed to the helper and is not posted here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the measured size into the params so later layout changes keep the root at
			// this size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was waiting, in which case
        // nothing is created.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.dorlalio.msg", "ir.dorlalio.msg.selectimage");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views about to be loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL once per process and then CREATE with this
        // instance's objects, and the wrapper is rebound before normal startup continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.dorlalio.msg.selectimage", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before this screen's globals, and both run before activity_create,
        // because the create handler reads the fields they set.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (selectimage) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another screen, which replaces mostCurrent; in that case the
		// resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (selectimage) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added
        // during create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use, so a screen that adds no items keeps it null and
		// onCreateOptionsMenu returns false.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists. Any reflection failure is printed and
            // ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
			
		}
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
       if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is the platform's show-if-room flag, so the item goes to the
				        // action bar only when space allows.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Click events are named from the item's lowercased event name plus _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item goes to its own click listener.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
    
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Forwards a menu click to the runtime with the item title as sender and always reports the
	 * click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return selectimage.class;
	}
    /**
     * Raises activity_keypress for a key code, either at once through runDirectly or later through
     * run when posted.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
    	public boolean runDirectly(int keyCode) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. A false result passes it on, except for
			// Back, which finishes the activity.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
    	}
		
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	if (onKeySubExist) {
    		// On API 18 and later, Back is posted to the handler so the keypress event runs after
    		// onKeyDown has returned; the key is reported as consumed straight away.
    		if (keyCode == KeyEvent.KEYCODE_BACK &&
    				android.os.Build.VERSION.SDK_INT >= 18) {
    			HandleKeyDelayed hke = new HandleKeyDelayed();
    			hke.kc = keyCode;
    			BA.handler.post(hke);
    			return true;
    		}
    		else {
				// Other keys are raised synchronously, and the result decides whether the default
				// handling runs.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
    		}
    	}
    	return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		// The activity_keyup lookup is cached on first use, like the keypress lookup.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result consumes the key-up; false falls through to the default
			// handling.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when a pause arrives before afterFirstLayout has run, so no pause
        // event is raised then.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (selectimage) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (selectimage) Pause event (activity is not paused). **");
        // The pause event receives whether the activity is finishing as its user-closed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is raised but the activity stays the current,
        // running one.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, and during the first creation
        	// afterFirstLayout raises it instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later, but only if the instance it was built for is still mostCurrent
     * when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (selectimage) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime delivers the result to whichever object started the request, such as the
		// content chooser.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
    private static void initializeGlobals() {
		// Raises the globals event, which creates this screen's view wrappers before
		// activity_create.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event is raised for each permission. A grant result of 0 is the platform's granted
        // value, and the loop reads grantResults at the same index as permissions.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);   
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            // Runs the main module's process globals through reflection, and any failure is
            // rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Content chooser whose results arrive at _chooser_result.
 */
public static anywheresoftware.b4a.phone.Phone.ContentChooser _chooser = null;
/**
 * Long side of the cropped preview in pixels, taken from the preview view's width when an image
 * loads.
 */
public static int _croppedsize = 0;
/**
 * Space left for the image in the panel after subtracting a handle size on both sides.
 */
public static int _panelwidth = 0;
public static int _panelheight = 0;
/**
 * Position and size of the displayed image inside the action panel, set by _loadimage.
 */
public static int _imageleft = 0;
public static int _imagetop = 0;
public static int _scaledwidth = 0;
public static int _scaledheight = 0;
/**
 * Touch-down point; each move is measured against it.
 */
public static int _downx = 0;
/**
 * Crop rectangle as committed at the last touch-up. Moves compute from these values, so a drag
 * never accumulates rounding from earlier move events.
 */
public static int _recleft = 0;
public static int _rectop = 0;
public static int _recright = 0;
public static int _recbottom = 0;
public static int _cropsize = 0;
/**
 * Finger offset from the touch-down point during a move.
 */
public static int _deltax = 0;
public static int _deltay = 0;
/**
 * Hit flags decided on touch-down. At most one is true, and all are false when the touch misses
 * the handles and the inner area.
 */
public static boolean _centerhit = false;
public static int _downy = 0;
/**
 * Distance in pixels around a corner or edge that still counts as a hit.
 */
public static int _touchtolerance = 0;
public static int _handlesize = 0;
/**
 * How far the redraw marker extends past the crop rectangle. It is larger than the handle size so
 * the handle squares fall inside the marker.
 */
public static int _markermargin = 0;
public static boolean _toplefthit = false;
public static boolean _toprighthit = false;
public static boolean _bottomlefthit = false;
public static boolean _bottomrighthit = false;
public static int _handlecolor = 0;
/**
 * Smallest crop width and height in pixels that corner drags can produce.
 */
public static int _minwidth = 0;
public static int _minheight = 0;
/**
 * Bitmap pixels per displayed pixel, used to map the on-screen crop rectangle onto the source
 * bitmap.
 */
public static double _scalefactor = 0;
/**
 * Name of the chosen file. _activity_resume finishes the screen when it is empty.
 */
public static String _file_name = "";
public autoscalefont _autoscalefont = null;
public ButtonWrapper _btnloadimage = null;
public ButtonWrapper _btnsavecroped = null;
public ImageViewWrapper _imvimage = null;
public ImageViewWrapper _imvcroped = null;
public PanelWrapper _pnlaction = null;
public PanelWrapper _pnltoolbox = null;
public CanvasWrapper _canvas1 = null;
/**
 * Current crop rectangle, marker rectangle and full-panel rectangle, all in action-panel
 * coordinates.
 */
public CanvasWrapper.RectWrapper _croprect = null;
public CanvasWrapper.RectWrapper _markerrect = null;
public CanvasWrapper.RectWrapper _panelrect = null;
/**
 * Source bitmap, cropped output bitmap and the canvas that draws the cropped region into the
 * output.
 */
public CanvasWrapper.BitmapWrapper _bmpimage = null;
public CanvasWrapper.BitmapWrapper _bmpcroped = null;
public CanvasWrapper _croppedcanvas = null;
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
public ir.dorlalio.msg.profile _profile = null;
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

/**
 * Loads the layout and opens the image chooser at once, then sizes the fonts and prepares the
 * overlay canvas.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(Colors.RGB((int) (70),(int) (70),(int) (70)));
mostCurrent._autoscalefont._initialize(processBA);
mostCurrent._activity.LoadLayout("selectimage",mostCurrent.activityBA);
_btnloadimage_click();
_applyfonts();
return "";
}
public static String  _activity_resume() throws Exception{
// _globals seeds the name with "1", so the first resume after create resets it instead of
// finishing. After that, a resume finishes the screen unless _chooser_result has stored a new name
// since the last resume.
if ((_file_name).equals("")) {
mostCurrent._activity.Finish();
}
else {
_file_name = "";
};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _btnloadimage_click() throws Exception{
// The event prefix chooser routes the result to _chooser_result.
_chooser.Initialize("chooser");
_chooser.Show(processBA,"image/*","Select an image");
return "";
}
public static String  _btnsavecroped_click() throws Exception{
try {
// Writes the cropped bitmap as a JPEG at quality 100 to newPic.jpg in the external storage root,
// replacing any earlier file.
mostCurrent._bmpcroped.WriteToStream(File.OpenOutput(File.getDirRootExternal(),"newPic.jpg",false).getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
// Tells the config module that a new picture was written.
ir.dorlalio.msg.config._newpicsaved = true;
if (ir.dorlalio.msg.config._setasbackground) {
// When the config flag asks for a background, the saved file is also copied into the configured
// background folder under a fixed name.
if (File.Exists(File.getDirRootExternal(),"newPic.jpg")) {
File.Copy(File.getDirRootExternal(),"newPic.jpg",File.getDirRootExternal(),ir.dorlalio.msg.config._backgroundfolder+"setBackground.jpg");
};
};
} 
       catch (Exception e) {
			// A save or copy error is logged and shown. The activity finishes either way.
			processBA.setLastException(e);
Common.LogImpl("839452682",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0630\u062e\u06cc\u0631\u0647 \u0639\u06a9\u0633"),true);
};
// The screen finishes whether or not the save succeeded.
mostCurrent._activity.Finish();
return "";
}
/**
 * On a cancelled or failed choice nothing is loaded and _file_name stays empty, so the next resume
 * finishes the screen.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success) {
_file_name = _filename;
_loadimage(_dir,_filename);
};
return "";
}
/**
 * Each handle is a filled square 2*handlesize wide centred on a corner; with handlesize 6 it spans
 * 12 pixels. Only those squares are invalidated, not the whole panel.
 */
public static String  _drawhandles() throws Exception{
CanvasWrapper.RectWrapper _handle = new CanvasWrapper.RectWrapper();
 //one filled square on each corner of the crop rectangle
_handle.Initialize((int) (mostCurrent._croprect.getLeft()-_handlesize),(int) (mostCurrent._croprect.getTop()-_handlesize),(int) (mostCurrent._croprect.getLeft()+_handlesize),(int) (mostCurrent._croprect.getTop()+_handlesize));
mostCurrent._canvas1.DrawRect(_handle.getObject(),_handlecolor,true,(float) (1));
mostCurrent._pnlaction.Invalidate2(_handle.getObject());
_handle.Initialize((int) (mostCurrent._croprect.getRight()-_handlesize),(int) (mostCurrent._croprect.getTop()-_handlesize),(int) (mostCurrent._croprect.getRight()+_handlesize),(int) (mostCurrent._croprect.getTop()+_handlesize));
mostCurrent._canvas1.DrawRect(_handle.getObject(),_handlecolor,true,(float) (1));
mostCurrent._pnlaction.Invalidate2(_handle.getObject());
_handle.Initialize((int) (mostCurrent._croprect.getLeft()-_handlesize),(int) (mostCurrent._croprect.getBottom()-_handlesize),(int) (mostCurrent._croprect.getLeft()+_handlesize),(int) (mostCurrent._croprect.getBottom()+_handlesize));
mostCurrent._canvas1.DrawRect(_handle.getObject(),_handlecolor,true,(float) (1));
mostCurrent._pnlaction.Invalidate2(_handle.getObject());
_handle.Initialize((int) (mostCurrent._croprect.getRight()-_handlesize),(int) (mostCurrent._croprect.getBottom()-_handlesize),(int) (mostCurrent._croprect.getRight()+_handlesize),(int) (mostCurrent._croprect.getBottom()+_handlesize));
mostCurrent._canvas1.DrawRect(_handle.getObject(),_handlecolor,true,(float) (1));
mostCurrent._pnlaction.Invalidate2(_handle.getObject());
return "";
}
/**
 * Sizes the preview to the crop's aspect ratio, then copies the crop region from the source bitmap
 * into a new bitmap. For example, with _croppedsize 200 and a 300x150 crop the preview becomes
 * 200x100.
 */
public static String  _layoutcroppedimage() throws Exception{
CanvasWrapper.RectWrapper _srcrect = null;
CanvasWrapper.RectWrapper _destrect = null;
_srcrect = new CanvasWrapper.RectWrapper();
_destrect = new CanvasWrapper.RectWrapper();
 //keep the preview's aspect ratio equal to the crop rectangle's
if (mostCurrent._croprect.getWidth()/(double)mostCurrent._croprect.getHeight()>1) {
mostCurrent._imvcroped.setWidth(_croppedsize);
mostCurrent._imvcroped.setHeight((int) (mostCurrent._imvcroped.getWidth()/(double)mostCurrent._croprect.getWidth()*mostCurrent._croprect.getHeight()));
}
else {
mostCurrent._imvcroped.setHeight(_croppedsize);
mostCurrent._imvcroped.setWidth((int) (mostCurrent._imvcroped.getHeight()/(double)mostCurrent._croprect.getHeight()*mostCurrent._croprect.getWidth()));
};
// Stretches the bitmap to fill the preview view.
mostCurrent._imvcroped.setGravity(Gravity.FILL);
mostCurrent._croppedcanvas = new CanvasWrapper();
mostCurrent._croppedcanvas.Initialize(mostCurrent._imvcroped.getObject());
// The destination covers the whole new bitmap, whose size matches the source region.
_destrect.Initialize((int) (0),(int) (0),(int) (mostCurrent._croprect.getWidth()*_scalefactor),(int) (mostCurrent._croprect.getHeight()*_scalefactor));
 //crop rectangle in bitmap coordinates
int _left = (int) ((mostCurrent._croprect.getLeft()-mostCurrent._imvimage.getLeft())*_scalefactor);
int _top = (int) ((mostCurrent._croprect.getTop()-mostCurrent._imvimage.getTop())*_scalefactor);
// Worked example: crop left 120, image left 20 and scale factor 4 give a source left of 400, and a
// 100-pixel-wide crop reads 400 bitmap pixels.
_srcrect.Initialize(_left,_top,(int) (_left+mostCurrent._croprect.getWidth()*_scalefactor),(int) (_top+mostCurrent._croprect.getHeight()*_scalefactor));
// The output bitmap takes the source region's size, so the crop is copied at full bitmap
// resolution.
mostCurrent._bmpcroped.InitializeMutable((int) (mostCurrent._croprect.getWidth()*_scalefactor),(int) (mostCurrent._croprect.getHeight()*_scalefactor));
mostCurrent._croppedcanvas.Initialize2(mostCurrent._bmpcroped.getObject());
mostCurrent._croppedcanvas.DrawBitmap(mostCurrent._bmpimage.getObject(),_srcrect.getObject(),_destrect.getObject());
mostCurrent._imvcroped.setBitmap(mostCurrent._bmpcroped.getObject());
return "";
}
/**
 * Creates fresh wrappers for each new instance before activity_create loads the layout into them.
 */
public static String  _globals() throws Exception{
mostCurrent._autoscalefont = new autoscalefont();
mostCurrent._btnloadimage = new ButtonWrapper();
mostCurrent._btnsavecroped = new ButtonWrapper();
mostCurrent._imvimage = new ImageViewWrapper();
mostCurrent._imvcroped = new ImageViewWrapper();
mostCurrent._pnlaction = new PanelWrapper();
mostCurrent._pnltoolbox = new PanelWrapper();
mostCurrent._canvas1 = new CanvasWrapper();
mostCurrent._croprect = new CanvasWrapper.RectWrapper();
mostCurrent._markerrect = new CanvasWrapper.RectWrapper();
mostCurrent._panelrect = new CanvasWrapper.RectWrapper();
// A non-empty value here stops the first resume from finishing the screen.
_file_name = "1";
mostCurrent._bmpimage = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmpcroped = new CanvasWrapper.BitmapWrapper();
mostCurrent._croppedcanvas = new CanvasWrapper();
return "";
}
public static String  _applyfonts() throws Exception{
// The font size comes from a string in config and is parsed as a double; a non-numeric value
// throws NumberFormatException.
mostCurrent._btnloadimage.setTextSize((float) (Double.parseDouble(ir.dorlalio.msg.config._fontsize)));
mostCurrent._btnsavecroped.setTextSize((float) (Double.parseDouble(ir.dorlalio.msg.config._fontsize)));
mostCurrent._autoscalefont._setfontsize((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(mostCurrent._btnloadimage.getObject())));
mostCurrent._autoscalefont._setfontsize((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(mostCurrent._btnsavecroped.getObject())));
mostCurrent._btnloadimage.setText(BA.ObjectToCharSequence("\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0632 \u06af\u0627\u0644\u0631\u06cc"));
mostCurrent._btnsavecroped.setText(BA.ObjectToCharSequence("\u0630\u062e\u06cc\u0631\u0647 \u0639\u06a9\u0633"));
mostCurrent._pnlaction.setVisible(true);
mostCurrent._pnltoolbox.setVisible(true);
mostCurrent._imvcroped.setVisible(true);
mostCurrent._btnsavecroped.setVisible(true);
// Alpha 128 makes the action panel a half-transparent dark overlay.
mostCurrent._pnlaction.setColor(Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
// canvas1 draws on the action panel, where the dimming, the cleared crop area and the handles are
// painted.
mostCurrent._canvas1.Initialize(mostCurrent._pnlaction.getObject());
mostCurrent._canvas1.DrawColor(Colors.Transparent);
return "";
}
/**
 * Loads the chosen bitmap, fits it into the action panel, places an initial crop square and draws
 * the overlay and preview. Any failure finishes the screen and shows a message.
 */
public static String  _loadimage(String _dir,String _filename) throws Exception{
try {
// The preview view's current width becomes the long side of the cropped preview.
_croppedsize = mostCurrent._imvcroped.getWidth();
// Starts the image one handle size from the top so the top handles stay inside the panel.
_imagetop = _handlesize;
mostCurrent._panelrect.Initialize((int) (0),(int) (0),mostCurrent._pnlaction.getWidth(),mostCurrent._pnlaction.getHeight());
mostCurrent._bmpimage.Initialize(_dir,_filename);
// The screen counts as portrait when 100 percent of its height exceeds 100 percent of its width.
if (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) {
 //portrait screen
_panelwidth = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_handlesize*2);
_panelheight = (int) (mostCurrent._pnlaction.getHeight()-_handlesize*2);
// Square and wide images are fitted to the panel width, and the crop is a square as tall as the
// scaled image.
if (mostCurrent._bmpimage.getWidth()/(double)mostCurrent._bmpimage.getHeight()==1) {
_scaledwidth = _panelwidth;
_scaledheight = (int) (_scaledwidth/(double)mostCurrent._bmpimage.getWidth()*mostCurrent._bmpimage.getHeight());
// Centres vertically. With a 400-pixel panel width and a 1600x1200 bitmap, scaledheight is 300,
// and a 600-pixel panel height moves the top down by 150.
_imagetop = (int) (_imagetop+(_panelheight-_scaledheight)/(double)2);
_imageleft = _handlesize;
_cropsize = _scaledheight;
_rectop = _imagetop;
_recbottom = _imagetop+_scaledheight;
_recleft = _handlesize;
_recright = _handlesize+_scaledheight;
}
else if (mostCurrent._bmpimage.getWidth()/(double)mostCurrent._bmpimage.getHeight()>1) {
_scaledwidth = _panelwidth;
_scaledheight = (int) (_scaledwidth/(double)mostCurrent._bmpimage.getWidth()*mostCurrent._bmpimage.getHeight());
_imagetop = (int) (_imagetop+(_panelheight-_scaledheight)/(double)2);
_imageleft = _handlesize;
_cropsize = _scaledheight;
_rectop = _imagetop;
_recbottom = _imagetop+_scaledheight;
_recleft = _handlesize;
_recright = _handlesize+_scaledheight;
}
else if (mostCurrent._bmpimage.getHeight()/(double)mostCurrent._bmpimage.getWidth()>=_panelheight/(double)_panelwidth) {
_scaledheight = _panelheight;
_scaledwidth = (int) (_scaledheight/(double)mostCurrent._bmpimage.getHeight()*mostCurrent._bmpimage.getWidth());
// Centres horizontally on the full screen width, and the crop square takes the scaled width.
_imageleft = (int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_scaledwidth)/(double)2);
_cropsize = _scaledwidth;
_rectop = _handlesize;
_recbottom = _handlesize+_scaledwidth;
_recleft = _imageleft;
_recright = _imageleft+_scaledwidth;
}
else {
// Images taller than wide but less so than the panel are fitted to the panel width, and the crop
// square takes that width.
_scaledwidth = _panelwidth;
_scaledheight = (int) (_scaledwidth/(double)mostCurrent._bmpimage.getWidth()*mostCurrent._bmpimage.getHeight());
_imagetop = (int) (_imagetop+(_panelheight-_scaledheight)/(double)2);
_imageleft = _handlesize;
_cropsize = _scaledwidth;
_rectop = _imagetop;
_recbottom = _imagetop+_scaledwidth;
_recleft = _handlesize;
_recright = _handlesize+_scaledwidth;
}
}
else {
 //landscape screen
_panelheight = (int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_handlesize*2);
_panelwidth = (int) (mostCurrent._pnlaction.getWidth()-_handlesize*2);
// Square images are fitted to the panel height and centred horizontally in the panel.
if (mostCurrent._bmpimage.getWidth()/(double)mostCurrent._bmpimage.getHeight()==1) {
_scaledheight = _panelheight;
_scaledwidth = (int) (_scaledheight/(double)mostCurrent._bmpimage.getHeight()*mostCurrent._bmpimage.getWidth());
_imageleft = (int) ((mostCurrent._pnlaction.getWidth()-_scaledwidth)/(double)2);
_cropsize = _scaledheight;
_rectop = _handlesize;
_recbottom = _handlesize+_scaledheight;
_recleft = _imageleft;
_recright = _imageleft+_scaledheight;
}
else if (mostCurrent._bmpimage.getHeight()/(double)mostCurrent._bmpimage.getWidth()>1) {
_scaledheight = _panelheight;
_scaledwidth = (int) (_scaledheight/(double)mostCurrent._bmpimage.getHeight()*mostCurrent._bmpimage.getWidth());
_imageleft = (int) ((mostCurrent._pnlaction.getWidth()-_scaledwidth)/(double)2);
_cropsize = _scaledwidth;
_rectop = _imagetop;
_recbottom = _imagetop+_scaledwidth;
_recleft = _imageleft;
_recright = _imageleft+_scaledwidth;
}
else if (mostCurrent._bmpimage.getWidth()/(double)mostCurrent._bmpimage.getHeight()>_panelwidth/(double)_panelheight) {
_scaledwidth = _panelwidth;
_scaledheight = (int) (_scaledwidth/(double)mostCurrent._bmpimage.getWidth()*mostCurrent._bmpimage.getHeight());
_imagetop = (int) (_imagetop+(_panelheight-_scaledheight)/(double)2);
_imageleft = _handlesize;
_cropsize = _scaledheight;
_rectop = _imagetop;
_recbottom = _imagetop+_scaledheight;
_recleft = _handlesize;
_recright = _handlesize+_scaledheight;
}
else {
// The remaining wide images are fitted to the panel height and centred horizontally.
_scaledheight = _panelheight;
_scaledwidth = (int) (_scaledheight/(double)mostCurrent._bmpimage.getHeight()*mostCurrent._bmpimage.getWidth());
_imageleft = (int) ((mostCurrent._pnlaction.getWidth()-_scaledwidth)/(double)2);
_cropsize = _scaledheight;
_rectop = _imagetop;
_recbottom = _imagetop+_scaledheight;
_recleft = _imageleft;
_recright = _imageleft+_scaledheight;
}
};
// The image view takes the computed position and size, so its bounds later limit the crop
// rectangle.
mostCurrent._imvimage.SetLayout(_imageleft,_imagetop,_scaledwidth,_scaledheight);
mostCurrent._imvimage.setBitmap(mostCurrent._bmpimage.getObject());
// The preview shows the whole image until _layoutcroppedimage replaces it below.
mostCurrent._imvcroped.setBitmap(mostCurrent._bmpimage.getObject());
mostCurrent._imvcroped.setGravity(Gravity.FILL);
// A small placeholder bitmap; _layoutcroppedimage reinitializes it at the crop size.
mostCurrent._bmpcroped.InitializeMutable(Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)));
mostCurrent._croprect.Initialize((int) (0),(int) (0),mostCurrent._pnlaction.getWidth(),mostCurrent._pnlaction.getHeight());
mostCurrent._croprect.Initialize(_recleft,_rectop,_recright,_recbottom);
// The marker is the crop rectangle enlarged by markermargin on each side, so it covers the handles
// too.
mostCurrent._markerrect.Initialize((int) (mostCurrent._croprect.getLeft()-_markermargin),(int) (mostCurrent._croprect.getTop()-_markermargin),(int) (mostCurrent._croprect.getRight()+_markermargin),(int) (mostCurrent._croprect.getBottom()+_markermargin));
 //darken the whole panel, then clear the crop area
mostCurrent._canvas1.DrawColor(Colors.Transparent);
mostCurrent._canvas1.DrawRect(mostCurrent._panelrect.getObject(),Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)),true,(float) (1));
mostCurrent._canvas1.DrawRect(mostCurrent._croprect.getObject(),Colors.Transparent,true,(float) (1));
_drawhandles();
 //ratio between the bitmap's pixels and the displayed image
_scalefactor = mostCurrent._bmpimage.getWidth()/(double)mostCurrent._imvimage.getWidth();
_layoutcroppedimage();
return "";
} 
       catch (Exception e) {
			// The failure is recorded as the last exception before the screen finishes with a
			// message.
			processBA.setLastException(e);
mostCurrent._activity.Finish();
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0627\u0646\u062a\u062e\u0627\u0628 \u0639\u06a9\u0633"),true);
};
return "";
}
public static String  _pnlaction_touch(int _action,float _x,float _y) throws Exception{
// switchObjectToInt returns the index of the matching action: 0 for down, 1 for move, 2 for up.
switch (BA.switchObjectToInt(_action,mostCurrent._activity.ACTION_DOWN,mostCurrent._activity.ACTION_MOVE,mostCurrent._activity.ACTION_UP)) {
case 0: {
 //find out which corner handle or the inner area was touched
_toplefthit = false;
_toprighthit = false;
_bottomlefthit = false;
_bottomrighthit = false;
_centerhit = false;
// Corners are checked in the order top-left, bottom-left, top-right, bottom-right, and the first
// match wins. With tolerance 10 and recleft 50, x from 40 to 60 counts as the left edge.
if (_x>=_recleft-_touchtolerance && _x<=_recleft+_touchtolerance && _y>=_rectop-_touchtolerance && _y<=_rectop+_touchtolerance) {
_toplefthit = true;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("TopLeft"));
}
else if (_x>=_recleft-_touchtolerance && _x<=_recleft+_touchtolerance && _y>=_recbottom-_touchtolerance && _y<=_recbottom+_touchtolerance) {
_bottomlefthit = true;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("BottomLeft"));
}
else if (_x>=_recright-_touchtolerance && _x<=_recright+_touchtolerance && _y>=_rectop-_touchtolerance && _y<=_rectop+_touchtolerance) {
_toprighthit = true;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("TopRight"));
}
else if (_x>=_recright-_touchtolerance && _x<=_recright+_touchtolerance && _y>=_recbottom-_touchtolerance && _y<=_recbottom+_touchtolerance) {
_bottomrighthit = true;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("BottomRight"));
}
else if (_x>=_recleft+_touchtolerance && _x<_recright-_touchtolerance && _y>=_rectop+_touchtolerance && _y<_recbottom-_touchtolerance) {
_centerhit = true;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Center"));
};
_downx = (int) (_x);
_downy = (int) (_y);
 break; }
case 1: {
// Offsets are measured from the touch-down point and applied to the rectangle committed at the
// last touch-up.
_deltax = (int) (_x-_downx);
_deltay = (int) (_y-_downy);
// The old marker area is cleared and repainted with the dim overlay, which removes the previous
// rectangle and handles.
mostCurrent._canvas1.DrawRect(mostCurrent._markerrect.getObject(),Colors.Transparent,true,(float) (1));
mostCurrent._canvas1.DrawRect(mostCurrent._markerrect.getObject(),Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)),true,(float) (1));
mostCurrent._pnlaction.Invalidate2(mostCurrent._markerrect.getObject());
if (_centerhit) {
 //move the whole rectangle, keeping it inside the image
mostCurrent._croprect.setLeft((int) (_recleft+_deltax));
mostCurrent._croprect.setRight((int) (_recright+_deltax));
mostCurrent._croprect.setTop((int) (_rectop+_deltay));
mostCurrent._croprect.setBottom((int) (_recbottom+_deltay));
// Each overshoot is shifted back so the rectangle keeps its size. For example, with image left 20
// and crop left 5, the shift is 15 and both sides move right by 15.
if (mostCurrent._croprect.getLeft()<mostCurrent._imvimage.getLeft()) {
int _shift = mostCurrent._imvimage.getLeft()-mostCurrent._croprect.getLeft();
mostCurrent._croprect.setLeft(mostCurrent._imvimage.getLeft());
mostCurrent._croprect.setRight((int) (mostCurrent._croprect.getRight()+_shift));
};
if (mostCurrent._croprect.getTop()<mostCurrent._imvimage.getTop()) {
int _shift = mostCurrent._imvimage.getTop()-mostCurrent._croprect.getTop();
mostCurrent._croprect.setTop(mostCurrent._imvimage.getTop());
mostCurrent._croprect.setBottom((int) (mostCurrent._croprect.getBottom()+_shift));
};
if (mostCurrent._croprect.getRight()>mostCurrent._imvimage.getLeft()+mostCurrent._imvimage.getWidth()) {
int _shift = mostCurrent._croprect.getRight()-(mostCurrent._imvimage.getLeft()+mostCurrent._imvimage.getWidth());
mostCurrent._croprect.setRight((int) (mostCurrent._imvimage.getLeft()+mostCurrent._imvimage.getWidth()));
mostCurrent._croprect.setLeft((int) (mostCurrent._croprect.getLeft()-_shift));
};
if (mostCurrent._croprect.getBottom()>mostCurrent._imvimage.getTop()+mostCurrent._imvimage.getHeight()) {
int _shift = mostCurrent._croprect.getBottom()-(mostCurrent._imvimage.getTop()+mostCurrent._imvimage.getHeight());
mostCurrent._croprect.setBottom((int) (mostCurrent._imvimage.getTop()+mostCurrent._imvimage.getHeight()));
mostCurrent._croprect.setTop((int) (mostCurrent._croprect.getTop()-_shift));
};
}
else {
 //resize by dragging a corner, respecting the minimum size
if ((_toplefthit || _bottomlefthit) && _recleft+_deltax>mostCurrent._imvimage.getLeft()) {
int _newleft = _recleft+_deltax;
// When the drag would leave less than the minimum width, the left edge stops minwidth from the
// right. With right 300 and minwidth 50, left stops at 250.
if (mostCurrent._croprect.getRight()-_newleft>=_minwidth) {
mostCurrent._croprect.setLeft(_newleft);
}
else {
mostCurrent._croprect.setLeft((int) (mostCurrent._croprect.getRight()-_minwidth));
};
};
// The top edge follows the same rule, limited by the image top and by minheight.
if ((_toplefthit || _toprighthit) && _rectop+_deltay>mostCurrent._imvimage.getTop()) {
int _newtop = _rectop+_deltay;
if (mostCurrent._croprect.getBottom()-_newtop>=_minheight) {
mostCurrent._croprect.setTop(_newtop);
}
else {
mostCurrent._croprect.setTop((int) (mostCurrent._croprect.getBottom()-_minheight));
};
};
// The right edge moves only while it stays left of the image's right side, and it keeps at least
// minwidth from the left edge.
if ((_toprighthit || _bottomrighthit) && _recright+_deltax<mostCurrent._imvimage.getLeft()+mostCurrent._imvimage.getWidth()) {
int _newright = _recright+_deltax;
if (_newright-mostCurrent._croprect.getLeft()>=_minwidth) {
mostCurrent._croprect.setRight(_newright);
}
else {
mostCurrent._croprect.setRight((int) (mostCurrent._croprect.getLeft()+_minwidth));
};
};
// The bottom edge moves only while it stays above the image's bottom, and it keeps a minimum
// distance from the top.
if ((_bottomlefthit || _bottomrighthit) && _recbottom+_deltay<mostCurrent._imvimage.getTop()+mostCurrent._imvimage.getHeight()) {
int _newbottom = _recbottom+_deltay;
if (_newbottom-mostCurrent._croprect.getTop()>_minwidth) {
mostCurrent._croprect.setBottom(_newbottom);
}
else {
mostCurrent._croprect.setBottom((int) (mostCurrent._croprect.getTop()+_minwidth));
};
};
};
// Clears the new crop area on the overlay and invalidates only that region.
mostCurrent._canvas1.DrawRect(mostCurrent._croprect.getObject(),Colors.Transparent,true,(float) (1));
mostCurrent._pnlaction.Invalidate2(mostCurrent._croprect.getObject());
_drawhandles();
_layoutcroppedimage();
// The marker follows the new rectangle so the next move erases exactly what was drawn.
mostCurrent._markerrect.Initialize((int) (mostCurrent._croprect.getLeft()-_markermargin),(int) (mostCurrent._croprect.getTop()-_markermargin),(int) (mostCurrent._croprect.getRight()+_markermargin),(int) (mostCurrent._croprect.getBottom()+_markermargin));
 break; }
case 2: {
// Commits the dragged rectangle so the next drag starts from it.
_recleft = mostCurrent._croprect.getLeft();
_rectop = mostCurrent._croprect.getTop();
_recright = mostCurrent._croprect.getRight();
_recbottom = mostCurrent._croprect.getBottom();
// Clears the hit label shown in the title during the drag.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(""));
 break; }
}
;
return "";
}
/**
 * Resets all crop geometry and converts the dip constants to pixels at the current density:
 * tolerance 10 dip, handle 6 dip and a 50 dip minimum size.
 */
public static String  _process_globals() throws Exception{
_chooser = new Phone.ContentChooser();
_panelwidth = 0;
_panelheight = 0;
_imageleft = 0;
_imagetop = 0;
_scaledwidth = 0;
_scaledheight = 0;
_croppedsize = 0;
_recleft = 0;
_rectop = 0;
_recright = 0;
_recbottom = 0;
_cropsize = 0;
_deltax = 0;
_deltay = 0;
_downx = 0;
_downy = 0;
_touchtolerance = Common.DipToCurrent((int) (10));
_handlesize = Common.DipToCurrent((int) (6));
// One pixel more than the handle size, so the marker fully covers the handle squares drawn around
// the corners.
_markermargin = (int) (_handlesize+1);
_toplefthit = false;
_toprighthit = false;
_bottomlefthit = false;
_bottomrighthit = false;
_centerhit = false;
_handlecolor = Colors.RGB((int) (255),(int) (215),(int) (0));
_minwidth = Common.DipToCurrent((int) (50));
_minheight = Common.DipToCurrent((int) (50));
_scalefactor = 0;
return "";
}
}
