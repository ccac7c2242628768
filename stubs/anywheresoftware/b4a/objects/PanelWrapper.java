package anywheresoftware.b4a.objects;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

/**
 * Stand-in for the B4A runtime's Panel (anywheresoftware.b4a.objects.PanelWrapper): besides clicks,
 * raises "<event>_touch(action, x, y)" for each touch on it. Only the members called in this project.
 */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		if (ba.subExists(eventName + "_touch")) {
			getObject().setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					ba.raiseEvent(v, eventName + "_touch", event.getAction(), event.getX(), event.getY());
					return true;
				}
			});
		}
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	/** Redraws the part of the panel within the rectangle. */
	public void Invalidate2(Rect rect) {
		getObject().invalidate(rect);
	}
}
