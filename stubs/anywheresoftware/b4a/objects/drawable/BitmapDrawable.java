package anywheresoftware.b4a.objects.drawable;

/**
 * Stand-in for the B4A runtime's BitmapDrawable (anywheresoftware.b4a.objects.drawable.BitmapDrawable):
 * wraps an Android BitmapDrawable. Callers here only read the wrapped drawable.
 */
public class BitmapDrawable extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
}
