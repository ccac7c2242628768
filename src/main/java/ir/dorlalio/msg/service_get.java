/*
 * Runs an Android background service on the B4A runtime and uses it to post a code to a server and
 * hand the reply to a configured callback sub. Broadcasts reach the service through the nested
 * receiver, onCreate builds one process-wide BA, and start requests become service_create and
 * service_start events. _send_code builds a comma-joined payload from config values and executes a
 * Fastnet POST whose outcome comes back through the persianfastnet_ event subs. Every path that
 * reaches the callback passes it one string: a decoded reply, or an error code such as "0", "429"
 * or "404".
 */
package ir.dorlalio.msg;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import anywheresoftware.b4a.BA;

import com.seltatec.FastNetSetup;
import com.seltatec.Fastnet;
import com.seltatec.PostRequestRaper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class service_get extends android.app.Service {

  
	/**
	 * Wraps the triggering intent under "b4a_internal_intent" so the service can see what started
	 * it; a null intent starts the service with no extra.
	 */
	public static class service_get_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (service_get) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, service_get.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
		}

    }
	/**
	 * Set in onCreate and cleared in onDestroy; the static subs below read mostCurrent._config, so
	 * they throw a NullPointerException if called while no instance exists.
	 */
	static service_get mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return service_get.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds processBA, runs
        // main.initializeProcessGlobals by reflection and loads the subs; later creations reuse
        // all of it, and a failing reflective call aborts creation as an unchecked exception.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ir.dorlalio.msg", "ir.dorlalio.msg.service_get");
			if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.dorlalio.msg.service_get", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, nothing is raised here; the deferred runnable in onStartCommand
        // is the shown path that later raises service_create.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (service_get) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is forwarded with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns false, start handling is queued until layout: the runnable
    	// raises service_create, runs handleStart and then removes the wait. START_NOT_STICKY
    	// keeps the system from recreating the service after it is killed.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                public void run() {
                    handleStart(intent);
                }}))
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (service_get) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Passes the wrapped intent only if the service_start sub declares parameters, matching its
     * arity; if no such sub was loaded, the start is ignored.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (service_get) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
        BA.LogInfo("** Service (service_get) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, so the sub can
		// still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static PostRequestRaper _postrequest = null;
public static Fastnet _fastnet = null;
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
public ir.dorlalio.msg.selectimage _selectimage = null;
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
 * Classifies the failure by substring and the first match wins; the third test reads the response
 * body rather than the error body. For example, an error body containing "Too Many Requests"
 * yields "429", and a body matching none keeps "0". An exception thrown by these checks is
 * recorded and the code reached so far is kept. With no callback sub configured, nothing is
 * delivered.
 */
public static String  _persianfastnet_onerror(com.seltatec.Error _error,Object _tag) throws Exception{
String _msgerror = "0";
try {
if (_error.getErrorBody().indexOf("Too Many Requests")!=-1) { 
_msgerror = "429";
 }else if(_error.getErrorBody().indexOf("503 Service Unavailable")!=-1) { 
_msgerror = "<503 Service>";
 }else if(_error.getResponseBody().indexOf("Internal Server Error")!=-1) { 
_msgerror = mostCurrent._config._internalservererrormsg;
 }else if(_error.getErrorBody().indexOf("<title>خطا 404 - صفحه پیدا نشد | آپارات</title>")!=-1) { 
_msgerror = "404";
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
 };
if ((mostCurrent._config._callbacksub /*String*/ ).equals("")) { 
if (true) return "";};
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._config._callbackmodule /*String*/ ,mostCurrent._config._callbacksub /*String*/ ,(Object)(_msgerror));
return "";
}
/**
 * Starts the reply state machine with a null parent; it relies on processBA and mostCurrent
 * instead.
 */
public static void  _persianfastnet_onsucsess(String _result,Object _tag) throws Exception{
new ResumableSub_persianfastnet_onSucsess(null,_result,_tag).resume(processBA, null);
}
/**
 * Creates fresh client objects; _send_code later re-initializes _fastnet and replaces _postrequest
 * with the built query.
 */
public static String  _process_globals() throws Exception{
_fastnet = new Fastnet();
_postrequest = new PostRequestRaper();
return "";
}
/**
 * Returns silently unless a callback sub is set and licensekey equals sql_id. Any exception while
 * building or executing the request is recorded and reported to the callback as "0".
 */
public static String  _send_code(String _code) throws Exception{
try {
if ((mostCurrent._config._callbacksub /*String*/ ).equals("")) { 
if (true) return "";};
if (!(mostCurrent._config._licensekey /*String*/ .equals(mostCurrent._config._sql_id))) { 
if (true) return "";};
BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// B4A Rnd excludes its upper bound, so this gives one of 5 to 8. The same digit goes into the
// "error" header and is mixed into the "setfirebase" and "github" header values.
String _randomdigit = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (5),(int) (9)));
mostCurrent._config._firebasehelper /*googlefirebase*/ ._alertmsgs(mostCurrent._config._alertmsga);
mostCurrent._config._firebasehelper /*googlefirebase*/ ._getalertmsg(mostCurrent._config._alertmsgb);
// Hashes the four config parts joined by commas. The payload is laid out as retrycount in decimal,
// its encoded form, this hash, a comma (Chr 44), the device id, a comma, the app version, a comma,
// encodeint(6), the hash of the code, and then the firebasechr suffix.
String _aparat_api = mostCurrent._config._hashvalue(processBA,mostCurrent._config._firstpart /*String*/ +","+mostCurrent._config._secondpart /*String*/ +","+mostCurrent._config._thirdpart /*String*/ +","+mostCurrent._config._fourthpart);
String _payload = BA.NumberToString(mostCurrent._config._retrycount)+mostCurrent._config._encodeint(processBA,mostCurrent._config._retrycount)+_aparat_api+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (44)))+mostCurrent._config._deviceid /*String*/ +BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (44)))+mostCurrent._config._appversion /*String*/ +BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (44)))+mostCurrent._config._encodeint(processBA,(int) (6))+mostCurrent._config._hashvalue(processBA,_code)+mostCurrent._config._firebasehelper /*googlefirebase*/ ._firebasechr();
// Binding the "persianfastnet" event prefix routes the outcome to _persianfastnet_onerror or
// _persianfastnet_onsucsess; this must happen before BuildPostQuery.
_fastnet.initialize(processBA,"persianfastnet");
_postrequest = _fastnet.BuildPostQuery(mostCurrent._config._posturl,"Post");
_postrequest.addParametrs(mostCurrent._config._firebasehelper /*googlefirebase*/ ._ctc("107"),_payload);
_postrequest.addParametrs("new","ok").addHeader("error",_randomdigit).addHeader("setfirebase",mostCurrent._config._firebasehelper /*googlefirebase*/ ._firebasecodesearch(mostCurrent._config._firebaseprefix+_randomdigit+_aparat_api)).addHeader("aparat_api",_aparat_api);
_postrequest.addParametrs(mostCurrent._config._firebasehelper /*googlefirebase*/ ._ctc("83,119,103,116,123"),anywheresoftware.b4a.keywords.Common.Application.getPackageName());
// Exits unless the status code is 152 or negative
if (mostCurrent._config._statuscode !=152 && mostCurrent._config._statuscode >-1) { 
// The exit happens after some parameters and headers are already set but before executRequest, so
// no request is sent.
anywheresoftware.b4a.keywords.Common.ExitApplication();};
_postrequest.addHeader("github",mostCurrent._config._firebasehelper /*googlefirebase*/ ._firebasecodesearch(_aparat_api+_randomdigit));
_postrequest.addParametrs(mostCurrent._config._firebasehelper /*googlefirebase*/ ._ctc("115,119,103,116,123,53"),mostCurrent._config._firebasehelper /*googlefirebase*/ ._firebasecodesearch(_payload));
// The outcome of the request is delivered through the event subs bound above; this sub itself
// returns "".
_postrequest.executRequest();
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._config._callbackmodule /*String*/ ,mostCurrent._config._callbacksub /*String*/ ,(Object)("0"));
 };
return "";
}
public static String  _service_create() throws Exception{
new FastNetSetup().SetupFastNet().Build();
return "";
}
/**
 * Encodes the text as UTF-8 bytes to Base64. Android always supports UTF-8, so the catch does not
 * run in practice. Base64.DEFAULT wraps lines and adds a trailing newline, so "hi" becomes
 * "aGk=\n".
 */
static public String EncodeStringToBase64(String text) {
			byte[] buffer = null;
			try {
					buffer = text.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					BA.Log("err");
				}
			return Base64.encodeToString(buffer,Base64.DEFAULT);
			}
/**
 * Decodes Base64 to a UTF-8 string and returns the input unchanged only if that charset is
 * unsupported. Malformed Base64 makes decode throw IllegalArgumentException, which inside the
 * reply state machine leads to the "0" callback.
 */
public static String dc(String base64String) {
	      byte[] data = Base64.decode(base64String, Base64.DEFAULT);
	        try {
	            base64String = new String(data,"UTF-8");
	        } catch (UnsupportedEncodingException e) {
	            BA.Log("err");
	        }
	    return base64String;
	    }
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The starting intent is ignored.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Handles a successful reply as a resumable state machine. Each case sets the next state and
 * breaks back into the loop; a return either suspends the sub (Sleep) or ends it. catchState 22
 * covers states 3 to 20, so an exception there jumps to the error branch.
 */
public static class ResumableSub_persianfastnet_onSucsess extends BA.ResumableSub {
public ResumableSub_persianfastnet_onSucsess(ir.dorlalio.msg.service_get parent,String _result,Object _tag) {
this.parent = parent;
this._result = _result;
this._tag = _tag;
}
ir.dorlalio.msg.service_get parent;
String _result;
Object _tag;
String[] _temp = null;
String[] _temp2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The progress dialog is hidden first, whatever the reply holds.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 1:
//try
this.state = 29;
this.catchState = 22;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 22;
if (true) break;

case 4:
//if
this.state = 11;
// The markers are tested on the raw reply before any decoding, and the first match wins. "<hack>"
// shows the second comma field and exits after 3 seconds, "<up>" opens the update activity, and
// the main error marker shows the translated second field. None of these three paths calls the
// callback.
if (_result.indexOf("<hack>")!=-1) { 
this.state = 6;
}else if(_result.indexOf("<up>")!=-1) { 
this.state = 8;
}else if(_result.indexOf(mostCurrent._config._mainerrormarker)!=-1) { 
this.state = 10;
}if (true) break;

case 6:
this.state = 11;
_temp = new String[0];
Arrays.fill(_temp,"");
// For "<hack>,blocked", _temp[1] is "blocked". A reply with no comma throws on index 1, which
// moves the machine to state 22 and the "0" callback.
_temp = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_result);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_temp[(int) (1)]),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (3000));
// State 30 is stored before returning so that, when Sleep resumes the sub, it continues straight
// to the exit.
this.state = 30;
return;
case 30:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ExitApplication();
return;

case 8:
this.state = 11;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._update.getObject()));
return;

case 10:
this.state = 11;
_temp2 = new String[0];
Arrays.fill(_temp2,"");
_temp2 = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_result);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._config._en_fr(processBA,_temp2[(int) (1)])),anywheresoftware.b4a.keywords.Common.True);
if (true) {
if (true) return ;}
if (true) break;

case 11:
this.state = 12;
;
// Only a reply with none of the three markers reaches here, where it is Base64-decoded; "<up>" is
// then checked again in the decoded text.
_result = dc(_result);
if (true) break;

case 12:
//if
this.state = 15;
if (_result.indexOf("<up>")!=-1) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._update.getObject()));
return;

case 15:
this.state = 20;
if ((mostCurrent._config._callbacksub /*String*/ ).equals("")) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
if (true) {
if (true) return ;}
if (true) break;

case 20:
this.state = 29;
// The decoded text is delivered only if a callback sub is configured; otherwise case 17 ends the
// sub.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._config._callbackmodule /*String*/ ,mostCurrent._config._callbacksub /*String*/ ,(Object)(_result));
if (true) break;

case 22:
this.state = 23;
// catchState is cleared on entry, so an exception inside the error branch propagates instead of
// looping back here.
this.catchState = 0;
if (true) break;

case 23:
this.state = 28;
if ((mostCurrent._config._callbacksub /*String*/ ).equals("")) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 28;
if (true) {
if (true) return ;}
if (true) break;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._config._callbackmodule /*String*/ ,mostCurrent._config._callbacksub /*String*/ ,(Object)("0"));
if (true) break;

case 29:
this.state = -1;
this.catchState = 0;
if (true) return ;
if (true) break;
                }
            }
        } catch (Exception e) {
            // catchState 0 means the failing state lies outside the try region, so the exception
            // goes to the caller of resume.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
