package anywheresoftware.b4a.keywords.constants;

/**
 * Stand-in for the B4A runtime's Gravity keyword (anywheresoftware.b4a.keywords.constants.Gravity):
 * Android's gravity values. Only the members called in this project.
 */
public class Gravity {
	public static final int FILL = android.view.Gravity.FILL;
}
