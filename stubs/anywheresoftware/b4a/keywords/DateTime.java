/* Stand-in for the B4A runtime's DateTime keyword. */
package anywheresoftware.b4a.keywords;

public class DateTime {
	public long getNow() {
		return System.currentTimeMillis();
	}
}
