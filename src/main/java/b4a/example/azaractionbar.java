/*
 * Removes the shadow under the activity's action bar by setting the bar's elevation to zero
 * through JavaObject reflection.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class azaractionbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * htSubs is static and shared by every instance, so only the first instance pays for loading
     * the sub table.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.azaractionbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", azaractionbar.class).invoke(this, new Object[] {null});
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
public String  _isinitialized() throws Exception{
return "";
}
/**
 * ActionBar.setElevation exists from API level 21, so older devices skip the call and keep their
 * shadow. The JavaObject is bound to ba's context, and getActionBar runs on that context. The bar
 * it returns is then given elevation 0.
 */
public String  _removeactionbarshadow() throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_ph = new anywheresoftware.b4a.phone.Phone();
if (_ph.getSdkVersion()>=21) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(ba);
_jo = (anywheresoftware.b4j.object.JavaObject) (_jo.RunMethodJO("getActionBar",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jo.RunMethod("setElevation",new Object[]{(Object)(0.0f)});
 };
return "";
}

public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
