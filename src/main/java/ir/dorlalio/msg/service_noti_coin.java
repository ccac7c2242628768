/*
 * Polls a server once a minute for coin, like and follow events of the stored user, and shows each
 * event as a notification that opens main when tapped. The Android Service lifecycle methods drive
 * a shared BA runtime. That runtime raises the service_create, service_start and service_destroy
 * events, which the static subs below handle. service_create registers a TIME_TICK receiver, and
 * each tick or start runs _timsms_tick, which posts the user id and two saved counters; the reply
 * comes back through _persianfastnet_onsucsess. The static subs reach config and the ServiceHelper
 * through mostCurrent, which is set in onCreate and cleared in onDestroy.
 */
package ir.dorlalio.msg;

import PNBroadcastReceiver.PNBrodcastReceiver;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import com.seltatec.Fastnet;
import com.seltatec.PostRequestRaper;

public class service_noti_coin extends  android.app.Service{
	/**
	 * Receiver that wraps any incoming intent in the b4a_internal_intent extra and hands it to the
	 * starter helper, so the original broadcast travels with the start request.
	 */
	public static class service_noti_coin_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (service_noti_coin) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, service_noti_coin.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Live instance, set in onCreate and cleared in onDestroy after the destroy event. Static subs
     * reach instance fields such as _config and _service through it only while the service exists.
     */
    static service_noti_coin mostCurrent;
	/**
	 * Static so it outlives a single service instance: it is built once per process and reused
	 * when Android recreates the service.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
		return service_noti_coin.class;
	}
    
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime, runs main's process globals by
        // reflection and indexes the subs. A failure in the reflective call becomes a
        // RuntimeException and aborts onCreate.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ir.dorlalio.msg", "ir.dorlalio.msg.service_noti_coin");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made for every instance, because the service object can be recreated
        // while processBA survives.
        _service = new ServiceHelper(this);
		processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.dorlalio.msg.service_noti_coin", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the helper allows starting from create;
        // otherwise the deferred runnable in onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (service_noti_coin) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback reuses onStartCommand with zero flags and id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start, handleStart runs through it. If not, create and start
    	// are queued until layout is ready, and the queued runnable removes its own wait marker at
    	// the end.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (service_noti_coin) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after its process is killed, which
		// runs onCreate and the create event again.
		return android.app.Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (service_noti_coin) Start **");
    	// The start sub is found by name in the table filled by loadHtSubs. If its Java signature
    	// takes a parameter, the intent is wrapped first, so _service_start here receives an
    	// IntentWrapper.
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
        BA.LogInfo("** Service (service_noti_coin) Destroy **");
		// The destroy event runs before service and mostCurrent are cleared, so its handler still
		// has this instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

/**
 * The shared helpers are created in _process_globals; _pollurl holds the last URL built by
 * _timsms_tick.
 */
public static PostRequestRaper _postrequest;
public static Fastnet _fastnet;
public static NotificationWrapper _noti;
public static PNBrodcastReceiver _pn;
public static String _pollurl = "";
public anywheresoftware.b4a.keywords.Common __c = null;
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
public ir.dorlalio.msg.service_get _service_get = null;
public ir.dorlalio.msg.service_get_host _service_get_host = null;
public ir.dorlalio.msg.service_noti _service_noti = null;
public ir.dorlalio.msg.service_profile _service_profile = null;
public ir.dorlalio.msg.service_sms _service_sms = null;
public ir.dorlalio.msg.sms _sms = null;
public ir.dorlalio.msg.sms_all _sms_all = null;
public ir.dorlalio.msg.startmain _startmain = null;
public ir.dorlalio.msg.update _update = null;
/**
 * Handles a reply that is a JSON array of objects and turns each object into one notification. A
 * reply that is not an array returns at once, and an empty array returns without notifying. An
 * exception while reading an entry's fields ends the loop at the outer catch, while errors in
 * building text or posting only affect that entry.
 */
public static String  _persianfastnet_onsucsess(String _result,Object _tag) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.List _export = null;
anywheresoftware.b4a.objects.collections.Map _values = null;
String[] _resultkey = null;
int _k = 0;
String _jaliyat = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
try {
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_j.Initialize(_result);
_export = new anywheresoftware.b4a.objects.collections.List();
try {
_export = _j.NextArray();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return "";
 };
if (_export.getSize()==0) { 
return "";};
_values = new anywheresoftware.b4a.objects.collections.Map();
// Only slots 1 and 3 to 8 are read and written below; filling with empty strings keeps every slot
// non-null before the first entry.
_resultkey = new String[(int) (45)];
java.util.Arrays.fill(_resultkey,"");
// Walk the entries from the last one to the first
for (_k = _export.getSize()-1; _k >= 0; _k--) {
// Each element must be a java.util.Map, that is a JSON object; anything else throws and ends the
// loop.
_values = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _export.Get(_k));
_resultkey[(int) (1)] = BA.ObjectToString(_values.Get((Object)("count_sefaresh")));
_resultkey[(int) (3)] = BA.ObjectToString(_values.Get((Object)("txt")));
// The date and counter keys come from config fields, not literals, so changing those fields
// changes which JSON keys are read.
_resultkey[(int) (4)] = BA.ObjectToString(_values.Get((Object)(mostCurrent._config._datad)));
_resultkey[(int) (5)] = BA.ObjectToString(_values.Get((Object)("txt2")));
_resultkey[(int) (6)] = BA.ObjectToString(_values.Get((Object)("follow_amar")));
_resultkey[(int) (7)] = BA.ObjectToString(_values.Get((Object)("coin_send")));
_resultkey[(int) (8)] = BA.ObjectToString(_values.Get((Object)(mostCurrent._config._namea)));
// Each field is passed through _nulll with a fallback: 0 for every slot except the text slot,
// whose fallback is empty.
_resultkey[(int) (1)] = mostCurrent._config._texttools._nulll(_resultkey[(int) (1)],"0");
_resultkey[(int) (3)] = mostCurrent._config._texttools._nulll(_resultkey[(int) (3)],"");
_resultkey[(int) (4)] = mostCurrent._config._texttools._nulll(_resultkey[(int) (4)],"0");
_resultkey[(int) (5)] = mostCurrent._config._texttools._nulll(_resultkey[(int) (5)],"0");
_resultkey[(int) (6)] = mostCurrent._config._texttools._nulll(_resultkey[(int) (6)],"0");
_resultkey[(int) (7)] = mostCurrent._config._texttools._nulll(_resultkey[(int) (7)],"0");
_resultkey[(int) (8)] = mostCurrent._config._texttools._nulll(_resultkey[(int) (8)],"0");
// Build the notification text from the entry type
try {
// switchObjectToInt returns the position of the first listed string equal to the type field, or -1
// if none matches. For example, txt2 "8" matches the third value and takes case 2. An unlisted
// type matches no case, so the server text is shown unchanged. Cases 0 and 5 to 10 embed the
// server text; the others replace it with fixed text around the count.
switch (BA.switchObjectToInt(_resultkey[(int) (5)],BA.NumberToString(748),BA.NumberToString(4),BA.NumberToString(8),BA.NumberToString(12),BA.NumberToString(3),BA.NumberToString(37),BA.NumberToString(38),BA.NumberToString(39),BA.NumberToString(23),BA.NumberToString(24),BA.NumberToString(36),BA.NumberToString(27),BA.NumberToString(28))) {
case 0: {
_resultkey[(int) (3)] = "\u2665 \u06a9\u0627\u0631\u0628\u0631 '"+_resultkey[(int) (3)]+"' \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0634\u0645\u0627 \u0631\u0627 \u0644\u0627\u06cc\u06a9 \u06a9\u0631\u062f";
 break; }
case 1: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0633\u06a9\u0647 \u0628\u0627\u0628\u062a \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0641\u0627\u0644\u0648\u0626\u0631\u06af\u06cc\u0631";
 break; }
case 2: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0633\u06a9\u0647 \u0628\u0627\u0628\u062a \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0644\u0627\u06cc\u06a9 \u06af\u06cc\u0631";
 break; }
case 3: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0633\u06a9\u0647 \u0628\u0627\u0628\u062a \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0628\u0627\u0632\u0646\u0634\u0631\u06af\u06cc\u0631";
 break; }
// Case 4 produces the same text as case 1.
case 4: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0633\u06a9\u0647 \u0628\u0627\u0628\u062a \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0641\u0627\u0644\u0648\u0626\u0631\u06af\u06cc\u0631";
 break; }
case 5: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0633\u06a9\u0647 \u0628\u0631\u0627\u06cc \u0641\u0627\u0644\u0648\u0626\u0631\u06af\u06cc\u0631 "+_resultkey[(int) (3)];
 break; }
case 6: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0633\u06a9\u0647 \u0628\u0631\u0627\u06cc \u0644\u0627\u06cc\u06a9 \u06af\u06cc\u0631 "+_resultkey[(int) (3)];
 break; }
case 7: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0633\u06a9\u0647 \u0628\u0631\u0627\u06cc \u0628\u0627\u0632\u0646\u0634\u0631\u06af\u06cc\u0631 "+_resultkey[(int) (3)];
 break; }
case 8: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0641\u0627\u0644\u0648\u0626\u0631 \u0627\u0632 \u062d\u0633\u0627\u0628 "+_resultkey[(int) (3)];
 break; }
case 9: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0644\u0627\u06cc\u06a9 \u0627\u0632 \u062d\u0633\u0627\u0628 "+_resultkey[(int) (3)];
 break; }
case 10: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u0628\u0627\u0632\u0646\u0634\u0631 \u0627\u0632 \u062d\u0633\u0627\u0628 "+_resultkey[(int) (3)];
 break; }
case 11: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u062c\u0627\u06cc\u0632\u0647 \u0628\u0627\u0628\u062a \u0641\u0627\u0644\u0648 \u06a9\u0631\u062f\u0646";
 break; }
case 12: {
_resultkey[(int) (3)] = "\u062f\u0631\u06cc\u0627\u0641\u062a "+_resultkey[(int) (1)]+" \u062c\u0627\u06cc\u0632\u0647 \u0628\u0627\u0628\u062a \u0633\u062a\u0627\u0631\u0647 \u062f\u0627\u062f\u0646";
 break; }
}
;
 } 
       catch (Exception e) {
			// A failure here is only logged; the entry still gets a notification with whatever
			// text slot 3 holds.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("842074206",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
try {
// Line feeds are dropped and carriage returns become newlines, so "a\r\nb" becomes "a\nb" rather
// than doubling the break.
_resultkey[(int) (3)] = _resultkey[(int) (3)].replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),"");
_resultkey[(int) (3)] = _resultkey[(int) (3)].replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"\n");
// The body line is the time-ago text of the entry's date field, passed through _en_fr like the
// title.
_jaliyat = mostCurrent._config._en_fr(processBA,mostCurrent._config._gettimeago(processBA,_resultkey[(int) (4)]));
// Type "748" stores the counter under amar_like and any other type under amar_noti. _timsms_tick
// reads files with these same two names. Because the loop runs backwards, the entry at index 0 is
// saved last, and its value is the one kept.
if ((_resultkey[(int) (5)]).equals("748")) { 
mostCurrent._config._savesetting(processBA,"amar_like",_resultkey[(int) (8)]);
 }else {
mostCurrent._config._savesetting(processBA,"amar_noti",_resultkey[(int) (8)]);
 };
_noti.Initialize();
_noti.setIcon("icon");
_noti.setLight(anywheresoftware.b4a.keywords.Common.False);
_noti.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_noti.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_noti.setSound(anywheresoftware.b4a.keywords.Common.True);
// The title is the built text and the body is the time-ago line; the main activity is the tap
// target, and auto-cancel removes the notification when tapped.
_noti.SetInfoNew(processBA,BA.ObjectToCharSequence(mostCurrent._config._en_fr(processBA,_resultkey[(int) (3)])),BA.ObjectToCharSequence(_jaliyat),mostCurrent._main.getObject());
// Each notification gets a random id starting at 11111, so the entries of one reply usually show
// as separate notifications instead of replacing each other.
_noti.Notify(anywheresoftware.b4a.keywords.Common.Rnd((int) (11111),(int) (44444)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("842074234",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
}
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("842074239",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Failed requests are ignored; the next tick sends a fresh one.
 */
public static String  _persianfastnet_onerror(com.seltatec.Error _error,Object _tag) throws Exception{
return "";
}
/**
 * Runs on each broadcast the receiver was registered for, so every TIME_TICK triggers one poll.
 */
public static String  _pn_onreceive(String _action,String[] _extras,Object _sender) throws Exception{
_timsms_tick();
return "";
}
public static String  _process_globals() throws Exception{
_fastnet = new com.seltatec.Fastnet();
_postrequest = new com.seltatec.PostRequestRaper();
_noti = new anywheresoftware.b4a.objects.NotificationWrapper();
_pn = new PNBroadcastReceiver.PNBrodcastReceiver();
_pollurl = "";
return "";
}
/**
 * The URL argument is not read; the call just repeats the receiver registration done by
 * _service_create.
 */
public static String  _send_code(String _url) throws Exception{
_service_create();
return "";
}
public static String  _service_create() throws Exception{
try {
// Fires the "pn" receiver every minute
_pn.Initialize(processBA,"pn");
_pn.AddAction("android.intent.action.TIME_TICK");
_pn.RegisterReceiver();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("841746440",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
public static String  _service_destroy() throws Exception{
try {
// Schedule the service to start again
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+250000L,anywheresoftware.b4a.keywords.Common.False);
// The minute ticks stop with the service; service_create registers them again when it restarts.
_pn.UnregisterReceiver();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("841943044",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Polls once right away instead of waiting for the first tick, then drops the automatic foreground
 * state the helper may have entered for this start.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
_timsms_tick();
mostCurrent._service.StopAutomaticForeground();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("841877511",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Sends one poll, and only when config's action is "follow" and the MeUserId file is non-empty;
 * otherwise nothing is sent. The posted value joins the user id, amar_noti and amar_like, for
 * example "42,7,3"; empty files leave empty fields, as in "42,,".
 */
public static String  _timsms_tick() throws Exception{
try {
mostCurrent._config._loadsettings(processBA);
if ((mostCurrent._config._action).equals("follow") == false) { 
return "";};
if (mostCurrent._config._readinternalfile(processBA,"MeUserId").equals("")) { 
return "";};
mostCurrent._config._dbtable = mostCurrent._config._readinternalfile(processBA,"MeUserId");
mostCurrent._config._dbtable = mostCurrent._config._dbtable+","+mostCurrent._config._readinternalfile(processBA,"amar_noti");
mostCurrent._config._dbtable = mostCurrent._config._dbtable+","+mostCurrent._config._readinternalfile(processBA,"amar_like");
// The URL is config's build prefix plus text that _ctc produces from a number list; the parameter
// name below is produced the same way.
_pollurl = mostCurrent._config._appbuild+mostCurrent._config._texttools._ctc("99,111,99,116,97,112,113,118,107,48,114,106,114");
// The "persianfastnet" prefix routes the reply to _persianfastnet_onsucsess or
// _persianfastnet_onerror, and each call replaces _postrequest with a new query.
_fastnet.initialize(processBA,"persianfastnet");
_postrequest = _fastnet.BuildPostQuery(_pollurl,"Post");
_postrequest.addParametrs(mostCurrent._config._texttools._ctc("115,119,103,116,123"),mostCurrent._config._dbtable);
_postrequest.executRequest();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("842008592",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
}
