/* Stand-in for the B4A runtime's ActivityWrapper: a B4A activity module's Activity object. */
package anywheresoftware.b4a.objects;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	public ActivityWrapper(BA ba, String eventName) {
		// The eventName is ignored in this stub, so none of the activity's own events, such as
		// Activity_Touch, are raised, as they are in B4A.
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	/**
	 * Builds res/layout/[name].xml at the activity's size and places each view that has a tag on the
	 * activity where that layout puts it, as B4A's absolute layouts do. The module's field "_" + tag
	 * wraps the view, and its subs "[tag]_click" (and a panel's "[tag]_touch") get the view's events.
	 */
	@SuppressWarnings("unchecked")
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		BALayout parent = getObject();
		FrameLayout holder = new FrameLayout(ba.context);
		// Unlike B4A, which reads the designer's .bal file from the assets, this stub looks up an
		// Android XML layout by the lower-cased name, so a name that still ends in .bal has no
		// such resource.
		LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(layoutFile.toLowerCase(BA.cul),
				"layout", ba.context.getPackageName()), holder, true);
		holder.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY));
		holder.layout(0, 0, parent.getWidth(), parent.getHeight());
		ArrayList<View> views = new ArrayList<View>();
		ArrayList<Rect> frames = new ArrayList<Rect>();
		findTagged(holder, 0, 0, views, frames);
		Class<?> module = Class.forName(ba.getClassName());
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			Rect frame = frames.get(i);
			((ViewGroup) view.getParent()).removeView(view);
			parent.addView(view, new BALayout.LayoutParams(frame.left, frame.top, frame.width(), frame.height()));
			String name = String.valueOf(view.getTag()).toLowerCase(BA.cul);
			ViewWrapper<View> wrapper = (ViewWrapper<View>) module.getField("_" + name).get(ba.activity);
			wrapper.setObject(view);
			wrapper.innerInitialize(ba, name, true);
		}
	}

	/** The views with a tag, parents first, and where each lies in the root. */
	private static void findTagged(View view, int left, int top, ArrayList<View> views, ArrayList<Rect> frames) {
		left += view.getLeft();
		top += view.getTop();
		if (view.getTag() != null) {
			views.add(view);
			frames.add(new Rect(left, top, left + view.getWidth(), top + view.getHeight()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				findTagged(((ViewGroup) view).getChildAt(i), left, top, views, frames);
		}
	}
}
