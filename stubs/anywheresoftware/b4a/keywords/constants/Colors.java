package anywheresoftware.b4a.keywords.constants;

/**
 * Stand-in for the B4A runtime's Colors keyword (anywheresoftware.b4a.keywords.constants.Colors):
 * colour values as Android ints. Only the members called in this project.
 */
public class Colors {
	public static final int Transparent = 0;

	public static int RGB(int r, int g, int b) {
		return android.graphics.Color.rgb(r, g, b);
	}

	public static int ARGB(int alpha, int r, int g, int b) {
		return android.graphics.Color.argb(alpha, r, g, b);
	}
}
