/*
 * Drives the app end to end under Robolectric. A server thread is started, then main is created,
 * and the looper is idled so its posted layout wait and afterFirstLayout run. Next the sign-in
 * settings are written, and the service main asked for is built and started by hand. Finally the
 * posted notifications are printed, with two settings left in internal files.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ir.dorlalio.msg.config;
import ir.dorlalio.msg.main;
import ir.dorlalio.msg.service_noti_coin;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: main opens under Robolectric, starts service_noti_coin, and the notifications it posts are printed. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		// The server stand-in on localhost:8585 with stubs/server/data.txt, unless one is running there already.
		Thread standIn = new Thread(() -> {
			try {
				server.Server.main(new String[0]);
			} catch (Exception e) {
				System.out.println("Server stand-in: " + e);
			}
		});
		// As a daemon the thread does not keep the JVM alive after the test. Any exception it
		// throws is only printed, so the test goes on against whatever already listens on that
		// port.
		standIn.setDaemon(true);
		standIn.start();
		Thread.sleep(1000); // time to open its port
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(main.class).setup();
		// Runs the posted WaitForLayout and afterFirstLayout steps, which raise activity_create
		// and so ask for service_noti_coin to be started.
		shadowOf(Looper.getMainLooper()).idle();
		// The signed-in user, as the app's sign-in screens (not in this fragment) store it.
		config._savesetting(null, "action", "follow");
		config._savesetting(null, "MeUserId", "42");
		// Robolectric only records the intent main passed to StartService. It is null if none was
		// asked for, and the next line would then throw.
		Intent started = shadowOf(app).getNextStartedService();
		System.out.println("main started " + started.getComponent().getClassName());
		Robolectric.buildService(service_noti_coin.class, started).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		// Polls at most 500 rounds of idling plus a 10 ms sleep, about five seconds, and stops as
		// soon as one notification is posted. If none arrives, the loop below prints nothing.
		for (int i = 0; i < 500 && posted.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			posted = shadowOf(nm).getAllNotifications();
		}
		for (Notification n : posted)
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		System.out.println("saved for the next poll: amar_noti=" + config._readinternalfile(null, "amar_noti") + " amar_like=" + config._readinternalfile(null, "amar_like"));
	}
}
