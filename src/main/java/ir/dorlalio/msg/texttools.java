/*
 * A class module of string helpers: _initialize must be called first, which builds the module's
 * BA, fills the sub table shared by all instances on first use, and then runs class_globals.
 * _nulll turns null, empty or the literal text "null" into a caller-given default, and _ctc
 * returns its input.
 */
package ir.dorlalio.msg;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class texttools extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and reused by every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.dorlalio.msg.texttools");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called directly by reflection; otherwise it is raised as
        // an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", texttools.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// A hidden string: the text is handed on as written.
public String  _ctc(String _codes) throws Exception{
// Returns the same reference it was given; null in gives null out.
return _codes;
}
// The default for an empty or null value.
public String  _nulll(String _value,String _default) throws Exception{
// Example: _nulll("null", "x") gives "x", while a single space is returned unchanged because it is
// neither empty nor "null".
if (_value==null || (_value).equals("") || (_value).equals("null")) { 
if (true) return _default;};
return _value;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only records the sender and always answers SubNotFound, so no sub is reached by name through
// this path.
return BA.SubDelegator.SubNotFound;
}
}
