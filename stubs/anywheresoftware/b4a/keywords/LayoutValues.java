/* Stand-in for the B4A runtime's LayoutValues: the device's screen scale. */
package anywheresoftware.b4a.keywords;

/**
 * Unlike B4A's LayoutValues, this stub has only Scale and no Width, Height or
 * ApproximateScreenSize.
 */
public class LayoutValues {
	public float Scale;
}
