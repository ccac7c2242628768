/*
 * Returns the display name of the device's default locale, using two Reflection helpers. _refc
 * calls the static Locale.getDefault. _basic4x is then pointed at the Locale it returns, to call
 * getDisplayName on it.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class azarlanguage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.azarlanguage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", azarlanguage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _refc = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _basic4x = null;
/**
 * Both helpers are created in class_globals, so _initialize must run first, or _refc is still null
 * here. For a default locale of en_US the result is "English (United States)".
 */
public String _getlanguage() throws Exception{
Object _d = null;
// display name of the device's default locale
_d = _refc.RunStaticMethod("java.util.Locale","getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
// Target must be set before RunMethod, because Reflection calls the method on whatever object
// Target holds.
_basic4x.Target = _d;
return BA.ObjectToString(_basic4x.RunMethod("getDisplayName"));
}
public String  _class_globals() throws Exception{
_refc = new anywheresoftware.b4a.agraham.reflection.Reflection();
_basic4x = new anywheresoftware.b4a.agraham.reflection.Reflection();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _isinitialized() throws Exception{
return "";
}

public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
