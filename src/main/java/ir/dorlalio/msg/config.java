/*
 * A static code module holding the app's shared settings and small string helpers.
 * main.initializeProcessGlobals runs _process_globals once. It resets the callback fields and
 * builds the server addresses from a string resource, which needs BA.applicationContext already
 * set. It then creates or reloads this install's id and loads the stored settings. Each setting is
 * its own file, so a value saved later is seen by _readinternalfile but not by fields
 * _loadsettings already filled.
 */
package ir.dorlalio.msg;

import anywheresoftware.b4a.BA;

public class config {
private static config mostCurrent;
static {
		mostCurrent = new config();
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
// The modules set the callback fields before they call a service's send_code: the module, then its
// sub, that receives the answer.
public static String _callbacksub = "";
public static String _callbackmodule = "";
public static String _errortarget = "";
public static String _errorsub = "";
public static String _v_target_name = "";
public static String _v_error_name = "";
public static String _v_code = "";
// This install's own id, made once and kept. The licence the server grants is kept in settings, and
// is empty until then.
public static String _sql_id = "";
public static String _licensekey = "";
// Negative means unset.
public static int _statuscode = 0;
/**
 * Both helpers are null until _process_globals creates them, and it creates them anew each time it
 * runs.
 */
public static ir.dorlalio.msg.googlefirebase _firebasehelper = null;
public static ir.dorlalio.msg.texttools _texttools = null;
public static String _alertmsga = "";
public static String _alertmsgb = "";
public static String _firstpart = "";
public static String _secondpart = "";
public static String _thirdpart = "";
public static String _fourthpart = "";
public static int _retrycount = 0;
public static String _deviceid = "";
public static String _appversion = "";
public static String _firebaseprefix = "";
public static String _internalservererrormsg = "";
public static String _mainerrormarker = "";
// The server's base address, a string resource, and the addresses under it.
public static String _appbuild = "";
public static String _posturl = "";
public static String _profileurl = "";
public static String _action = "";
public static String _dbtable = "";
public static String _datad = "";
public static String _namea = "";
public static String _fontsize = "";
public static boolean _newpicsaved = false;
public static boolean _setasbackground = false;
public static String _backgroundfolder = "";
public ir.dorlalio.msg.main _main = null;
public ir.dorlalio.msg.buy_dorlalio _buy_dorlalio = null;
public ir.dorlalio.msg.chartes _chartes = null;
public ir.dorlalio.msg.city_all _city_all = null;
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
public ir.dorlalio.msg.service_noti_coin _service_noti_coin = null;
public ir.dorlalio.msg.service_profile _service_profile = null;
public ir.dorlalio.msg.service_sms _service_sms = null;
public ir.dorlalio.msg.sms _sms = null;
public ir.dorlalio.msg.sms_all _sms_all = null;
public ir.dorlalio.msg.startmain _startmain = null;
public ir.dorlalio.msg.update _update = null;
/**
 * A code module has no object, so asking for one always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static String  _process_globals() throws Exception{
_callbacksub = "";
_callbackmodule = "";
_errortarget = "";
_errorsub = "";
_v_target_name = "";
_v_error_name = "";
_v_code = "";
// Reset to -1, the unset value, whenever the globals run.
_statuscode = (int) (-1);
_firebasehelper = new ir.dorlalio.msg.googlefirebase();
_texttools = new ir.dorlalio.msg.texttools();
_alertmsga = "b4a";
_alertmsgb = "msg";
// Stores both texts in the helper; _firebasechr later joins them after a comma, giving ",b4amsg".
_firebasehelper._alertmsgs(_alertmsga);
_firebasehelper._getalertmsg(_alertmsgb);
_firstpart = "dorlalio";
_secondpart = "msg";
_thirdpart = "android";
_fourthpart = "client";
_retrycount = (int) (3);
_firebaseprefix = "fb";
_internalservererrormsg = "\u062e\u0637\u0627\u06cc \u062f\u0627\u062e\u0644\u06cc \u0633\u0631\u0648\u0631";
_mainerrormarker = "<error>";
// Reads the base address from resources, which needs BA.applicationContext set. The two addresses
// below are plain concatenations, so a base ending in a slash gives .../get and .../profile.
_appbuild = BA.applicationContext.getResources().getString(R.string.server_address);
_posturl = _appbuild+"get";
_profileurl = _appbuild+"profile";
_dbtable = "";
_datad = "date";
_namea = "id";
_fontsize = "14";
_newpicsaved = false;
_setasbackground = false;
_backgroundfolder = "";
// An id already saved is reused. A new one is made only when the file is missing or holds nothing.
_sql_id = _readinternalfile(null,"sql_id");
if ((_sql_id).equals("")) { 
// The current time in milliseconds followed by a six-digit number from 100000 to 999999, since Rnd
// excludes its upper bound. A now of 5 and a draw of 123456 would give "5123456".
_sql_id = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (100000),(int) (1000000)));
// Saved at once so later runs read the same id. _deviceid is given that same value.
_savesetting(null,"sql_id",_sql_id);
 };
_deviceid = _sql_id;
// versionCode as text. If getPackageInfo throws, the exception leaves _process_globals before the
// settings are loaded.
_appversion = BA.NumberToString(BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(),0).versionCode);
// Runs last, after the id is settled. It fills _action and _licensekey from their files, each ""
// when absent.
_loadsettings(null);
return "";
}
public static String  _loadsettings(anywheresoftware.b4a.BA _ba) throws Exception{
_action = _readinternalfile(_ba,"action");
_licensekey = _readinternalfile(_ba,"licensekey");
return "";
}
// Each setting is a file of its own in File.DirInternal.
public static String  _readinternalfile(anywheresoftware.b4a.BA _ba,String _name) throws Exception{
// A missing file reads as "", the same as a file holding nothing, so callers cannot tell the two
// cases apart.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_name)==false) { 
if (true) return "";};
return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_name);
}
public static String  _savesetting(anywheresoftware.b4a.BA _ba,String _name,String _value) throws Exception{
// Replaces the whole file, so the latest value wins. The directory does not depend on _ba.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_name,_value);
return "";
}
// The time since an entry's date ("yyyy-MM-dd HH:mm:ss", as the server writes it) in MC7DateTimeAgo's words.
public static String  _gettimeago(anywheresoftware.b4a.BA _ba,String _date) throws Exception{
com.solmevo.mc7.MC7DateTimeAgo _ago = new com.solmevo.mc7.MC7DateTimeAgo();
// SimpleDateFormat uses the default time zone and locale. A date not in the pattern makes parse
// throw ParseException, which leaves this sub.
return _ago.getTimeAgo(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(_date),anywheresoftware.b4a.keywords.Common.True);
}
// The text's MD5 digest in lower-case hex.
public static String  _hashvalue(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
// For example, "abc" gives "900150983cd24fb0d6963f7d28e17f72", always 32 characters.
return hexDigest("MD5",_text);
}
// n random capital letters.
public static String  _encodeint(anywheresoftware.b4a.BA _ba,int _n) throws Exception{
String _s = "";
int _i = 0;
for (_i = 1; _i <= _n; _i++) {
// Rnd excludes its upper bound, so codes 65 to 90 cover A to Z. An n of 0 or less gives "".
_s = _s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (91))));
}
return _s;
}
// Writes the digits 0 to 9 as the Persian digits U+06F0 to U+06F9.
public static String  _en_fr(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
int _i = 0;
for (_i = 0; _i <= 9; _i++) {
// Digit i becomes code point 1776+i, and 1776 is U+06F0, so "307" becomes three Persian digits.
// Going from 0 to 9 does not disturb earlier replacements, because the new characters are not
// ASCII digits.
_text = _text.replace(BA.NumberToString(_i),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1776+_i))));
}
return _text;
}
/**
 * Shared by _hashvalue and googlefirebase's SHA-256 helper. It hashes the text's UTF-8 bytes and
 * writes each byte as two hex digits; b & 0xff turns a negative byte into 0 to 255 first.
 */
static String hexDigest(String algorithm, String text) throws Exception {
	byte[] digest = java.security.MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
	StringBuilder sb = new StringBuilder();
	for (byte b : digest)
		sb.append(String.format("%02x", b & 0xff));
	return sb.toString();
}
}
