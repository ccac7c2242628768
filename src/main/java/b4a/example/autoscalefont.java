/*
 * Scales font sizes from a design screen width and density to the current device. _initialize
 * fixes the design point at 800 pixels and 320 dpi, and _initialize2 can replace it afterwards.
 * Both scaling methods apply the same factor: current width over design width, divided by current
 * density over design density.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class autoscalefont extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.autoscalefont");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", autoscalefont.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public int _width = 0;
public int _dpi = 0;
public String  _class_globals() throws Exception{
_width = 0;
_dpi = 0;
return "";
}
/**
 * Must run before _initialize2 or either scaling method. innerInitialize creates ba, which
 * getActivityBA relies on. It also resets both fields to zero through class_globals, before the
 * defaults are assigned.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// design width and DPI the font sizes were chosen for
_width = (int) (800);
_dpi = (int) (320);
return "";
}
public String  _initialize2(int _width_size,int _dpi_size) throws Exception{
_width = _width_size;
_dpi = _dpi_size;
return "";
}
/**
 * Example with the defaults, on a 1080-pixel-wide screen at Scale 3: 20 becomes 20 × (1080/800) /
 * (3×160/320) = 20 × 1.35 / 1.5 = 18. A zero _width or _dpi makes the double arithmetic give
 * infinity or NaN rather than throw.
 */
public float  _returnscaledsize(int _fontsize) throws Exception{
// scales from the design width and DPI to the current screen
return (float) ((_fontsize)*(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,getActivityBA())/(double)_width/(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(getActivityBA()).Scale*160f/(double)_dpi)));
}
/**
 * Reads the label's current size and multiplies it by the same factor, so a second call on the
 * same label scales it again.
 */
public String  _setfontsize(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
double _fontsize = _lbl.getTextSize();
_lbl.setTextSize((float)((_fontsize)*(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,getActivityBA())/(double)_width/(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(getActivityBA()).Scale*160f/(double)_dpi))));
return "";
}

public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
