/* Stand-in for the B4A runtime's Msgbox: the activity's open dialogs, dismissed on pause. */
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	/**
	 * The body is empty in this stub, so no dialog is closed, unlike B4A's, which dismisses the
	 * activity's open dialogs.
	 */
	public static void dismiss(boolean onlyDialogs) {
	}
}
