package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class azarcafebazaar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.azarcafebazaar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", azarcafebazaar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
public String _pn = "";
public String _di = "";
public String  _class_globals() throws Exception{
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_pn = "";
_di = "";
return "";
}
/**
 * Call this before any page method, since they read _pn and _di. class_globals, run inside
 * innerInitialize, clears both fields just before they are assigned here.
 */
public String  _initialize(BA _ba,String _packagename,String _diid) throws Exception{
innerInitialize(_ba);
_pn = _packagename;
_di = _diid;
return "";
}
public String  _isinitialized() throws Exception{
return "";
}
public String  _apppreviewcafebazaar() throws Exception{
_intent1.Initialize("android.intent.action.EDIT","bazaar://details?id="+_pn);
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),(Object)(_intent1.getObject()));
return "";
}
public String  _apppageincafebazaar() throws Exception{
_intent1.Initialize("android.intent.action.VIEW","bazaar://details?id="+_pn);
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),(Object)(_intent1.getObject()));
return "";
}
public String  _developerpagecafebazaar() throws Exception{
// Built from _di, not _pn, so this needs the developer id given to _initialize.
_intent1.Initialize("android.intent.action.VIEW","bazaar://collection?slug=by_author&aid="+_di);
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),(Object)(_intent1.getObject()));
return "";
}

public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
