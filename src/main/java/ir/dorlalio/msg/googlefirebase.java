/*
 * A B4A class holding two texts, with two string helpers. _initialize creates this object's BA
 * once, loads the sub table on the first instance only and shares it through the static htSubs. It
 * then raises class_globals, which clears the texts. The setters and helpers do not use that BA,
 * which is why config can call _alertmsgs and _getalertmsg without initializing first.
 * _firebasechr joins the two texts after a comma, and _firebasecodesearch hashes through
 * config.hexDigest.
 */
package ir.dorlalio.msg;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class googlefirebase extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second _initialize keeps the existing BA but still raises class_globals, which clears
        // both texts again.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.dorlalio.msg.googlefirebase");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is called by reflection; otherwise it is raised as an
        // event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", googlefirebase.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _msga = "";
public String _msgb = "";
public String  _class_globals() throws Exception{
_msga = "";
_msgb = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// A hidden string: the text is handed on as written.
public String  _ctc(String _codes) throws Exception{
return _codes;
}
// The digest that signs a header: the text's SHA-256 in lower-case hex.
public String  _firebasecodesearch(String _text) throws Exception{
return ir.dorlalio.msg.config.hexDigest("SHA-256",_text);
}
public String  _alertmsgs(String _text) throws Exception{
_msga = _text;
return "";
}
public String  _getalertmsg(String _text) throws Exception{
_msgb = _text;
return "";
}
// The payload's last field: a comma, then the two texts kept.
public String  _firebasechr() throws Exception{
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (44)))+_msga+_msgb;
}
/**
 * No sub is served by name here. Every call records the sender and then reports SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
