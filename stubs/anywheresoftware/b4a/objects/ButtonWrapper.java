package anywheresoftware.b4a.objects;

import android.widget.Button;

/**
 * Stand-in for the B4A runtime's Button (anywheresoftware.b4a.objects.ButtonWrapper). Only the
 * members called in this project; text sizes are in scaled pixels (sp).
 */
public class ButtonWrapper extends ViewWrapper<Button> {
	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}
}
