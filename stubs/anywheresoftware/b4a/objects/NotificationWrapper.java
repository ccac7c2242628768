/*
 * Stand-in for the B4A runtime's NotificationWrapper: a status bar notification, posted through
 * Android's NotificationManager. A click opens the given activity.
 */
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
	private static final String CHANNEL = "default";

	public void Initialize() {
		NotificationManager nm = manager();
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, BA.applicationContext.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT));
		setObject(new Notification.Builder(BA.applicationContext, CHANNEL));
	}

	/** The icon: a drawable of the app's, by name. */
	public void setIcon(String name) {
		getObject().setSmallIcon(BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.applicationContext.getPackageName()));
	}

	public void setLight(boolean light) {
		// The light here is always white and blinks at one-second intervals, whereas B4A's Light
		// turns on the device's default light.
		getObject().setLights(0xFFFFFFFF, light ? 1000 : 0, light ? 1000 : 0);
	}

	public void setOnGoingEvent(boolean ongoing) {
		getObject().setOngoing(ongoing);
	}

	public void setAutoCancel(boolean autoCancel) {
		getObject().setAutoCancel(autoCancel);
	}

	public void setSound(boolean sound) {
		getObject().setDefaults(sound ? Notification.DEFAULT_SOUND : 0);
	}

	/** The title, the body, and the activity (module class or name) that a click opens. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) throws ClassNotFoundException {
		Intent intent = new Intent(BA.applicationContext, activity instanceof Class ? (Class<?>) activity
				: Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul)));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		getObject().setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(BA.applicationContext, Common.Rnd(0, Integer.MAX_VALUE), intent, PendingIntent.FLAG_IMMUTABLE));
	}

	public void Notify(int id) {
		manager().notify(id, getObject().build());
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
