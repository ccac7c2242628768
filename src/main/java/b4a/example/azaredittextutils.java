/*
 * Exposes EditText methods that the B4A EditText wrapper does not offer. Each method wraps the
 * view from the given EditTextWrapper in a fresh JavaObject and invokes the Android method by
 * name. Nothing is kept between calls, and the wrapper must already hold an EditText, or the cast
 * fails.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class azaredittextutils extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.azaredittextutils");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", azaredittextutils.class).invoke(this, new Object[] {null});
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
 * Only the cursor's visibility changes; the text stays editable.
 */
public String  _setcursorvisible(anywheresoftware.b4a.objects.EditTextWrapper _edittext,boolean _v) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((android.widget.EditText)(_edittext.getObject()));
_jo.RunMethod("setCursorVisible",new Object[]{(Object)(_v)});
return "";
}
/**
 * getSelectionStart's Integer comes back as a plain Object, so it passes through BA.ObjectToNumber
 * before the int cast.
 */
public int  _getselectionstart(anywheresoftware.b4a.objects.EditTextWrapper _edittext) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((android.widget.EditText)(_edittext.getObject()));
return (int)(BA.ObjectToNumber(_jo.RunMethod("getSelectionStart",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}
/**
 * Same path as _getselectionstart, for the other end. When no range is selected, start and end are
 * both the cursor position.
 */
public int  _getselectionend(anywheresoftware.b4a.objects.EditTextWrapper _edittext) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((android.widget.EditText)(_edittext.getObject()));
return (int)(BA.ObjectToNumber(_jo.RunMethod("getSelectionEnd",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}
public String  _settextisselectable(anywheresoftware.b4a.objects.EditTextWrapper _edittext,boolean _selectable) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((android.widget.EditText)(_edittext.getObject()));
_jo.RunMethod("setTextIsSelectable",new Object[]{(Object)(_selectable)});
return "";
}
/**
 * start and stop are character offsets into the current text, and Android's setSelection throws
 * IndexOutOfBoundsException when either lies outside 0 to the text length. Example: on "hello", 1
 * and 3 select "el".
 */
public String  _setselection(anywheresoftware.b4a.objects.EditTextWrapper _edittext,int _start,int _stop) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((android.widget.EditText)(_edittext.getObject()));
_jo.RunMethod("setSelection",new Object[]{(Object)(_start),(Object)(_stop)});
return "";
}

public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
