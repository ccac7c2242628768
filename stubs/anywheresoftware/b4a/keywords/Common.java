/*
 * Stand-in for the B4A runtime's Common: the keywords a B4A module calls. Each does its real work
 * through Android: toasts, activities, services, alarms and the main thread's handler.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Field;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();
	public static final Application Application = new Application();
	private static final Random random = new Random();

	/** The app itself. */
	public static class Application {
		public String getPackageName() {
			return BA.applicationContext.getPackageName();
		}
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** A random integer from min (included) to max (excluded). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		Size v = new Size(ba);
		return (int) (percent / 100 * v.width);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		Size v = new Size(ba);
		return (int) (percent / 100 * v.height);
	}

	/** The size that the module's activity, or else the screen, has. */
	private static class Size {
		final int width, height;

		Size(BA ba) {
			android.view.View content = ba.activity == null ? null : ba.activity.getWindow().getDecorView().findViewById(android.R.id.content);
			DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
			width = content != null && content.getWidth() > 0 ? content.getWidth() : dm.widthPixels;
			height = content != null && content.getHeight() > 0 ? content.getHeight() : dm.heightPixels;
		}
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		// Only Scale is filled in this stub, while B4A's GetDeviceLayoutValues also gives the
		// screen's Width and Height in pixels.
		lv.Scale = dm.density;
		return lv;
	}

	public static void LogImpl(String id, String message, int color) {
		// The id and colour are ignored in this stub, which writes only the message at info level
		// under the tag B4A, whereas B4A shows LogColor's colour in the IDE's log.
		Log.i("B4A", String.valueOf(message));
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** No progress dialog is ever shown by these modules, so there is none to hide. */
	public static void ProgressDialogHide() {
	}

	/** Ends the app's process. */
	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** Resumes the sub after the given milliseconds, on the main thread. */
	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					sub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	/** A module's class from its class, its name, or "" for the calling module. */
	static Class<?> componentClass(BA ba, Object component) throws ClassNotFoundException {
		if (component instanceof Class)
			return (Class<?>) component;
		String name = String.valueOf(component).toLowerCase(BA.cul);
		return Class.forName(name.length() == 0 ? ba.getClassName() : BA.applicationContext.getPackageName() + "." + name);
	}

	private static Intent componentIntent(BA ba, Object component) throws ClassNotFoundException {
		if (component instanceof Intent)
			return (Intent) component;
		return new Intent(BA.applicationContext, componentClass(ba, component));
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent intent = componentIntent(ba, activity);
		Context context = ba.activity != null ? ba.activity : BA.applicationContext;
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.startService(componentIntent(ba, service));
	}

	/** Starts the service at the given time, through the AlarmManager. */
	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws ClassNotFoundException {
		PendingIntent pi = PendingIntent.getService(BA.applicationContext, 1, componentIntent(ba, service),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
	}

	/**
	 * Calls the sub of the module (its class or name) or class instance with one argument, later on the
	 * main thread. A service or activity that isn't running is started, and the sub is called once it is.
	 */
	public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object argument) {
		BA.handler.post(new Runnable() {
			boolean started;
			int tries;

			public void run() {
				try {
					if (component instanceof B4AClass) {
						((B4AClass) component).getBA().raiseEvent2(null, true, sub, false, argument);
						return;
					}
					Class<?> cls = componentClass(ba, component);
					boolean isComponent = Activity.class.isAssignableFrom(cls) || Service.class.isAssignableFrom(cls);
					if (isComponent && (staticField(cls, "mostCurrent") == null || ((BA) staticField(cls, "processBA")).isActivityPaused())) {
						if (!started) {
							started = true;
							if (Service.class.isAssignableFrom(cls))
								StartService(ba, cls);
							else
								StartActivity(ba, cls);
						}
						if (++tries < 1000)
							BA.handler.postDelayed(this, 10);
						return;
					}
					BA target = (BA) staticField(cls, "processBA");
					if (target != null)
						target.raiseEvent2(null, true, sub, false, argument);
				} catch (Exception e) {
					Log.w("B4A", "CallSubDelayed2 " + component + "." + sub, e);
				}
			}
		});
	}

	private static Object staticField(Class<?> cls, String name) throws IllegalAccessException {
		try {
			Field f = cls.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}
}
