/*
 * Sends a profile request to a server URL held in the config module and passes the server's answer
 * on to the profile activity's get_profile sub. The Android lifecycle callbacks are turned into
 * event subs through one BA object, processBA, which is built once per process in onCreate.
 * _send_code builds a comma-joined payload and several headers from config values and posts them
 * through the shared Fastnet client. The outcome arrives later in _persianfastnet_onerror or
 * _persianfastnet_onsucsess. The success path is a resumable state machine, so it can pause after
 * a toast before the app exits.
 */
package ir.dorlalio.msg;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import com.seltatec.FastNetSetup;
import com.seltatec.Fastnet;
import com.seltatec.PostRequestRaper;

import java.io.UnsupportedEncodingException;

public class service_profile extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service. The original intent is wrapped under
	 * "b4a_internal_intent" so the start handling can recover it.
	 */
	public static class service_profile_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (service_profile) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, service_profile.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static subs below read the module fields
     * through it.
     */
    static service_profile mostCurrent;
	/**
	 * Static, so it survives service restarts within the same process and is shared by every
	 * callback in this class.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
		return service_profile.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's process globals and
        // loads the sub table. Later creations reuse all three.
        if (processBA == null) {
		processBA = new BA(this, null, null, "ir.dorlalio.msg", "ir.dorlalio.msg.service_profile");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
		    // Any reflection failure is rethrown unchecked, so the service fails to create.
		    Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
			c.getMethod("initializeProcessGlobals").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Fills htSubs, the name-to-method table that handleStart looks up by lowercase sub name.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.dorlalio.msg.service_profile", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here but in the deferred branch of
        // onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (service_profile) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the start, it runs handleStart itself. Otherwise the work
    	// is queued until layout: service_create is raised first, then handleStart runs, then the
    	// wait is removed.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (service_profile) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * The wrapped intent is passed only if service_start declares a parameter. If there is no such
     * sub, nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (service_profile) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (service_profile) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Cleared only after service_destroy has been raised, so the destroy sub still sees a live
        // service.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public ir.dorlalio.msg.main _mostcurrent_main = null;
public ir.dorlalio.msg.buy_dorlalio _buy_dorlalio = null;
public ir.dorlalio.msg.chartes _mostcurrent_chartes = null;
public ir.dorlalio.msg.city_all _city_all = null;
public ir.dorlalio.msg.config _mostcurrent_config = null;
public ir.dorlalio.msg.datetimes _mostcurrent_datetimes = null;
public ir.dorlalio.msg.frmmenu _mostcurrent_frmmenu = null;
public ir.dorlalio.msg.get_video_info _get_video_info = null;
public ir.dorlalio.msg.mini_form _mini_form = null;
public ir.dorlalio.msg.mini_form_2 _mini_form_2 = null;
public ir.dorlalio.msg.new_groups _new_groups = null;
public ir.dorlalio.msg.online _mostcurrent_online = null;
public ir.dorlalio.msg.ostan_all _ostan_all = null;
public ir.dorlalio.msg.profile _mostcurrent_profile = null;
public ir.dorlalio.msg.selectimage _mostcurrent_selectimage = null;
public ir.dorlalio.msg.service_get _service_get = null;
public ir.dorlalio.msg.service_get_host _service_get_host = null;
public ir.dorlalio.msg.service_noti _service_noti = null;

public ir.dorlalio.msg.service_noti_coin _service_noti_coin = null;
public ir.dorlalio.msg.service_sms _service_sms = null;
public ir.dorlalio.msg.sms _mostcurrent_sms = null;
public ir.dorlalio.msg.sms_all _sms_all = null;
public ir.dorlalio.msg.startmain _mostcurrent_startmain = null;
public ir.dorlalio.msg.update _mostcurrent_update = null;

/**
 * Shared client and request builder. They are created in _process_globals, and _send_code replaces
 * _postrequester with a fresh builder each time.
 */
public static Fastnet _fastnet = null;
public static PostRequestRaper _postrequester = null;
public static String _process_globals() throws Exception{
_fastnet = new Fastnet();
_postrequester = new PostRequestRaper();
return "";
}
public static String _service_create() throws Exception{
FastNetSetup _build = (new FastNetSetup());
_build.SetupFastNet().Build();
return "";
}
/**
 * Encodes the text as UTF-8 bytes and then Base64 with flag 0, which is Android's DEFAULT and ends
 * the output with a line break. For example, "ab" gives "YWI=" followed by a newline.
 */
public static String EncodeStringToBase64(String _text) {
byte[] _bytes;
try {
_bytes = _text.getBytes("UTF-8");
} catch (UnsupportedEncodingException e) {
BA.Log("err");
_bytes = null;
}
return Base64.encodeToString(_bytes, 0);
}
/**
 * Decodes Base64 and then reads the bytes as UTF-8. If the charset lookup fails, the input is
 * returned unchanged.
 */
public static String dc(String _text) {
byte[] _bytes = Base64.decode(_text, 0);
try {
_text = new String(_bytes, "UTF-8");
} catch (UnsupportedEncodingException e) {
BA.Log("err");
}
return _text;
}
public static String _service_destroy() throws Exception{
return "";
}
public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Sends a request only when the license key equals the sql id. Otherwise it returns "" without any
 * network call. Any exception makes it report "0" to the sub named in the config module's error
 * fields.
 */
public static String _send_code(String _code) throws Exception{
String _randomdigit = "";
String _aparat_api = "";
try {
if ((mostCurrent._mostcurrent_config._licensekey).equals(mostCurrent._mostcurrent_config._sql_id) == false) { 
return "";
 };
BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Rnd has an exclusive upper bound, so _randomdigit is one of 5 to 8. The same value goes into
// the "error" header and into the inputs of two other headers.
_randomdigit = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (5),(int) (9)));
// Hashes the four config parts joined by commas. The result is used as the aparat_api header and
// feeds two other headers and the payload.
_aparat_api = mostCurrent._mostcurrent_config._hashvalue(processBA,(mostCurrent._mostcurrent_config._firstpart+","+mostCurrent._mostcurrent_config._secondpart+","+mostCurrent._mostcurrent_config._thirdpart+","+mostCurrent._mostcurrent_config._fourthpart));
// The argument is overwritten here. Java evaluates the right side first, so _hashvalue(_code) still
// hashes the value passed in. Chr(44) is the comma separating the fields.
_code = BA.NumberToString(mostCurrent._mostcurrent_config._retrycount)+mostCurrent._mostcurrent_config._encodeint(processBA,mostCurrent._mostcurrent_config._retrycount)+_aparat_api+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(44))+mostCurrent._mostcurrent_config._deviceid+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(44))+mostCurrent._mostcurrent_config._appversion+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(44))+mostCurrent._mostcurrent_config._encodeint(processBA,(int) (6))+mostCurrent._mostcurrent_config._hashvalue(processBA,_code)+mostCurrent._mostcurrent_config._firebasehelper._firebasechr();
// Binds the client's events to the prefix "persianfastnet", which the two callback subs below
// carry.
_fastnet.initialize(processBA,"persianfastnet");
// Replaces the shared builder, so headers and parameters from an earlier call are not reused.
_postrequester = _fastnet.BuildPostQuery(mostCurrent._mostcurrent_config._profileurl,"Post");
_postrequester.addParametrs(mostCurrent._mostcurrent_config._firebasehelper._ctc("107"),_code);
_postrequester.addParametrs("new","ok").addHeader("error",_randomdigit).addHeader("setfirebase",mostCurrent._mostcurrent_config._firebasehelper._firebasecodesearch(mostCurrent._mostcurrent_config._firebaseprefix+_randomdigit+_aparat_api)).addHeader("aparat_api",_aparat_api);
_postrequester.addParametrs(mostCurrent._mostcurrent_config._firebasehelper._ctc("83,119,103,116,123"),anywheresoftware.b4a.keywords.Common.Application.getPackageName());
// the app quits when the integrity value is set and does not match
if (mostCurrent._mostcurrent_config._statuscode!=152 && mostCurrent._mostcurrent_config._statuscode>-1) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
_postrequester.addHeader("github",mostCurrent._mostcurrent_config._firebasehelper._firebasecodesearch(_aparat_api+_randomdigit));
_postrequester.addParametrs(mostCurrent._mostcurrent_config._firebasehelper._ctc("115,119,103,116,123,53"),mostCurrent._mostcurrent_config._firebasehelper._firebasecodesearch(_code));
// The response arrives later through one of the persianfastnet callbacks.
_postrequester.executRequest();
} catch (Exception e) {
processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._mostcurrent_config._errortarget,mostCurrent._mostcurrent_config._errorsub,(Object)("0"));
}
return "";
}
/**
 * Maps known error text to a short code, and the first match wins. The third test reads the
 * response body, not the error body. If any check throws, _body keeps its last value, and
 * get_profile is still called.
 */
public static String  _persianfastnet_onerror(com.seltatec.Error _error,Object _tag) throws Exception{
String _body = "0";
try {
if (_error.getErrorBody().indexOf("Too Many Requests")!=-1) { 
_body = "429";
}else if(_error.getErrorBody().indexOf("503 Service Unavailable")!=-1) { 
_body = "<503 Service>";
}else if(_error.getResponseBody().indexOf("Internal Server Error")!=-1) { 
_body = mostCurrent._mostcurrent_config._internalservererrormsg;
}else if(_error.getErrorBody().indexOf("<title>خطا 404 - صفحه پیدا نشد | آپارات</title>")!=-1) { 
_body = "404";
}
} catch (Exception e) {
processBA.setLastException(e);
}
// Queued with CallSubDelayed2, so get_profile runs after this event returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._mostcurrent_profile.getObject()),"get_profile",(Object)(_body));
return "";
}
/**
 * Passing null as parent works because the sub reads only static fields through it, and Java
 * resolves those by type without dereferencing the reference.
 */
public static void  _persianfastnet_onsucsess(String _result,Object _tag) throws Exception{
ResumableSub_persianfastnet_onSucsess rsub = new ResumableSub_persianfastnet_onSucsess(null,_result,_tag);
rsub.resume(processBA, null);
}
public static class ResumableSub_persianfastnet_onSucsess extends BA.ResumableSub {
public ResumableSub_persianfastnet_onSucsess(ir.dorlalio.msg.service_profile parent,String _result,Object _tag) {
this.parent = parent;
this._result = _result;
this._tag = _tag;
}
ir.dorlalio.msg.service_profile parent;
String _result;
Object _tag;
String[] _us = null;
String[] _s2 = null;

// states 3..15 run inside the try block, state 17 is its catch
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state. A break runs the next case in the same call, while a return
    // either suspends for Sleep or ends handling of this response.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

// Hides the progress dialog before the response is examined.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

// Any exception from here jumps to state 17 until catchState is cleared.
case 1:
this.state = 18;
this.catchState = 17;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 17;
break;

// Checks the raw, still-encoded response. "<hack>" goes to 6, "<up>" goes to 8, the config error
// marker goes to 10, and anything else goes to decoding in 11.
case 4:
this.state = 11;
if (_result.indexOf("<hack>")!=-1) { 
this.state = 6;
}else if(_result.indexOf("<up>")!=-1) { 
this.state = 8;
}else if(_result.indexOf(parent.mostCurrent._mostcurrent_config._mainerrormarker)!=-1) { 
this.state = 10;
}
break;

// For "<hack>,Blocked", field 1 is "Blocked" and is shown as a toast. A response with no comma
// fails the index and ends in state 17.
case 6:
this.state = 11;
_us = new String[0];
_us = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_result);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_us[(int) (1)]),anywheresoftware.b4a.keywords.Common.False);
// Sleep stores state 19 and returns. After 3000 ms, resume continues at 19 and exits the
// application.
anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA,this,(int) (3000));
this.state = 19;
return;
case 19:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ExitApplication();
return;

// Opens the update activity and returns, so get_profile is not called for this response.
case 8:
this.state = 11;
anywheresoftware.b4a.keywords.Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._mostcurrent_update.getObject()));
return;

// Shows field 1, passed through _en_fr, as a long toast and returns without calling get_profile.
case 10:
this.state = 11;
_s2 = new String[0];
_s2 = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_result);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._mostcurrent_config._en_fr(parent.processBA,_s2[(int) (1)])),anywheresoftware.b4a.keywords.Common.True);
return;

// Plain responses are Base64-decoded. Malformed input throws, which leads to state 17 and a "0"
// reply.
case 11:
this.state = 12;
_result = dc(_result);
break;

// A decoded "<up>" also opens the update activity instead of replying.
case 12:
this.state = 15;
if (_result.indexOf("<up>")!=-1) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._mostcurrent_update.getObject()));
return;

// Passes the decoded text to the profile activity's get_profile.
case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,(Object)(parent.mostCurrent._mostcurrent_profile.getObject()),"get_profile",(Object)(_result));
break;

// catchState is cleared first, so an exception thrown here propagates instead of looping back into
// this handler.
case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,(Object)(parent.mostCurrent._mostcurrent_profile.getObject()),"get_profile",(Object)("0"));
break;

// State -1 makes the next loop pass return.
case 18:
this.state = -1;
this.catchState = 0;
break;
        }
        } catch (Exception e) {
            // With no active catch state, the exception leaves resume. Otherwise control moves to
            // the catch state and the exception is recorded.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            parent.processBA.setLastException(e);
        }
    }
}
}
}
