package anywheresoftware.b4a.objects;

import android.widget.TextView;

/**
 * Stand-in for the B4A runtime's Label (anywheresoftware.b4a.objects.LabelWrapper), which also wraps
 * any TextView. Only the members called in this project; text sizes are in scaled pixels (sp).
 */
public class LabelWrapper extends ViewWrapper<TextView> {
	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public float getTextSize() {
		return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}
}
