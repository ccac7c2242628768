package ir.dorlalio.msg;

import anywheresoftware.b4a.BA;

public class datetimes {
private static datetimes mostCurrent;
static {
		mostCurrent = new datetimes();
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
public ir.dorlalio.msg.main _main = null;
public ir.dorlalio.msg.buy_dorlalio _buy_dorlalio = null;
public ir.dorlalio.msg.chartes _chartes = null;
public ir.dorlalio.msg.city_all _city_all = null;
public ir.dorlalio.msg.config _config = null;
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
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static String  _process_globals() throws Exception{
		return "";
	}
// Maps a day of the year to its month and day of month, formatted as year/month/day.
public static String  _formatdate(anywheresoftware.b4a.BA ba,int _dayofyear,int _year) throws Exception{
String _m = "";
_m = "";
if (_dayofyear<32) { 
_m = "01";
 }else if(_dayofyear<63 && _dayofyear>31){ 
_dayofyear = (int) (_dayofyear-31);
_m = "02";
 }else if(_dayofyear<94 && _dayofyear>62){ 
_dayofyear = (int) (_dayofyear-62);
_m = "03";
 }else if(_dayofyear<125 && _dayofyear>93){ 
_dayofyear = (int) (_dayofyear-93);
_m = "04";
 }else if(_dayofyear<156 && _dayofyear>124){ 
_dayofyear = (int) (_dayofyear-124);
_m = "05";
 }else if(_dayofyear<187 && _dayofyear>155){ 
_dayofyear = (int) (_dayofyear-155);
_m = "06";
 }else if(_dayofyear<217 && _dayofyear>186){ 
_dayofyear = (int) (_dayofyear-186);
_m = "07";
 }else if(_dayofyear<247 && _dayofyear>216){ 
_dayofyear = (int) (_dayofyear-216);
_m = "08";
 }else if(_dayofyear<277 && _dayofyear>246){ 
_dayofyear = (int) (_dayofyear-246);
_m = "09";
 }else if(_dayofyear<307 && _dayofyear>276){ 
_dayofyear = (int) (_dayofyear-276);
_m = "10";
 }else if(_dayofyear<337 && _dayofyear>306){ 
_dayofyear = (int) (_dayofyear-306);
_m = "11";
 }else if(_dayofyear>336){ 
_dayofyear = (int) (_dayofyear-336);
_m = "12";
 };
return BA.NumberToString(_year)+"/"+_m+"/"+BA.NumberToString(_dayofyear);
}
// Eleven days in milliseconds below day 7, ten days otherwise.
public static String  _getdayvalue(anywheresoftware.b4a.BA ba,int _day) throws Exception{
double _v = 0;
_v = 0;
if (_day<7) { 
// 24*60*60*11*1000 = 950,400,000 and the ten-day value is 864,000,000, both within int range
// before widening.
_v = 24*60*60*11*1000;
 }else if(_day>=7){ 
_v = 24*60*60*10*1000;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("86815745",BA.NumberToString(_day),0);
return BA.NumberToString(_v);
}
// Splits the day count into a year of the four-year cycle and a day of that year.
public static String  _getpersiandate(anywheresoftware.b4a.BA ba,int _day,int _year) throws Exception{
int _dayofyear = 0;
int _j = 0;
int _y = 0;
int _o = 0;
_dayofyear = 0;
_j = 0;
_y = 0;
_o = 0;
// The fractional part of (_year-1)*365.25 is dropped; with _year 1 the value is _day
// itself.
_j = (int) (_day+(_year-1)*365.25);
_dayofyear = (int) (_j-226899);
// 1461 = 3*365+366, the days in one four-year cycle whose third year has 366 days. A count below
// the offset gives a negative remainder and falls into the year-1 branch.
_o = (int) (_dayofyear/(double)1461);
_dayofyear = (int) (_dayofyear%1461);
// Each year's days start at 1; remainder 0 is day 365 of the previous cycle's year 4. For example,
// remainder 400 gives year o*4+2 and day 35, formatted as month 02, day 4.
if (_dayofyear==0) { 
_y = (int) (_o*4);
_dayofyear = (int) (365);
 }else if(_dayofyear<366) { 
_y = (int) (_o*4+1);
 }else if(_dayofyear>365 && _dayofyear<731){ 
_y = (int) (_o*4+2);
_dayofyear = (int) (_dayofyear-365);
 }else if(_dayofyear>730 && _dayofyear<1097){ 
_y = (int) (_o*4+3);
_dayofyear = (int) (_dayofyear-730);
 }else if(_dayofyear>1096){ 
_y = (int) (_o*4+4);
_dayofyear = (int) (_dayofyear-1096);
 };
return _formatdate(ba,_dayofyear,_y);
}
}
