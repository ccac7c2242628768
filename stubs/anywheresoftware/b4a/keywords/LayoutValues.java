/* Stand-in for the B4A runtime's LayoutValues: the device's screen size and scale. */
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;
}
