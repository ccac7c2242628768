package anywheresoftware.b4a.objects;

import android.widget.EditText;

/**
 * Stand-in for the B4A runtime's EditText view (anywheresoftware.b4a.objects.EditTextWrapper): a B4A
 * view over an android.widget.EditText. Only what this project uses, the wrapped view.
 */
public class EditTextWrapper extends ViewWrapper<EditText> {
}
