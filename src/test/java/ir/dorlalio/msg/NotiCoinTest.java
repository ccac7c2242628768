/*
 * Runs the notification polling service against a mock server. Starting main starts
 * service_noti_coin, and each poll posts the saved user id and the last ids seen to a fixed path.
 * A JSON array answer becomes one notification per entry, each opening main. Polls repeat on each
 * time-tick broadcast or a direct _timsms_tick call, and destroying the service drops that
 * receiver and sets an alarm to start it again. The action and user id settings gate every poll.
 */
package ir.dorlalio.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The start and service_noti_coin's polls, against a mock server. */
@RunWith(RobolectricTestRunner.class)
public class NotiCoinTest {
	/**
	 * Every poll is posted to this path on the server's address.
	 */
	private static final String PATH = "/99,111,99,116,97,112,113,118,107,48,114,106,114";
	private final MockWebServer server = new MockWebServer();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server.start();
		// A new process for each test: the modules' BAs are made again on this test's application.
		main.processBA = service_noti_coin.processBA = null;
		service_noti_coin._process_globals();
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	private ServiceController<service_noti_coin> service(Intent intent, String action, String userId) throws Exception {
		ServiceController<service_noti_coin> c = Robolectric.buildService(service_noti_coin.class, intent).create();
		// The address and settings are written after create and before the caller's startCommand,
		// whose poll must use them. A null user id leaves that setting untouched.
		config._appbuild = server.url("/").toString();
		config._savesetting(null, "action", action);
		if (userId != null)
			config._savesetting(null, "MeUserId", userId);
		return c;
	}

	private String posted() throws Exception {
		// Waits up to five seconds for the next request, checks its path and returns the
		// URL-decoded form body.
		okhttp3.mockwebserver.RecordedRequest r = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(PATH, r.getPath());
		return URLDecoder.decode(r.getBody().readUtf8(), "UTF-8");
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Idles the main looper before each 10 ms sleep so that posted work and network callbacks
		// both get a turn, for at most 500 rounds before failing.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startOpensMainWhichStartsTheServiceThatPolls() throws Exception {
		Robolectric.buildActivity(main.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(service_noti_coin.class.getName(), started.getComponent().getClassName());
		server.enqueue(new MockResponse().setBody("[]"));
		service(started, "follow", "42").startCommand(0, 1);
		// The first poll sends the user id with both last-id parts empty.
		assertEquals("115,119,103,116,123=42,,", posted());
	}

	@Test
	public void pollPostsOneNotificationPerEntryAndSavesTheLastIds() throws Exception {
		// Every entry is dated five minutes back, so each notification's text shows a five-minute
		// age.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 5 * 60000));
		server.enqueue(new MockResponse().setBody("[{\"id\":\"9\",\"txt2\":\"748\",\"txt\":\"Sara\",\"date\":\"" + date + "\"},"
				+ "{\"id\":\"8\",\"txt2\":\"23\",\"count_sefaresh\":\"10\",\"txt\":\"@sara\",\"date\":\"" + date + "\"},"
				+ "{\"id\":\"7\",\"txt2\":\"4\",\"count_sefaresh\":\"50\",\"date\":\"" + date + "\"},"
				+ "{\"id\":\"6\",\"txt2\":\"99\",\"txt\":\"line 1\\r\\nline 2\",\"date\":\"" + date + "\"}]"));
		// The second response answers the later _timsms_tick poll.
		server.enqueue(new MockResponse().setBody("[]"));
		service(null, "follow", "42").startCommand(0, 1);
		assertEquals("115,119,103,116,123=42,,", posted());
		waitFor(() -> notifications().size() == 4);
		TreeMap<String, String> shown = new TreeMap<String, String>();
		for (Notification n : notifications()) {
			shown.put(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		// Each of the four entries gets its own title form, built from its txt and count_sefaresh
		// fields. The multi-line txt comes through with CRLF turned into a newline and its digits
		// changed, and the sorted key set fixes the order.
		assertEquals("[line ۱\nline ۲, دریافت ۱۰ فالوئر از حساب @sara, دریافت ۵۰ سکه بابت اشتراک اپلیکیشن فالوئرگیر, ♥ کاربر 'Sara' پروفایل شما را لایک کرد]",
				shown.keySet().toString());
		// The text under each title is the entry's age, taken from its date.
		assertEquals("۵ دقیقه پیش", shown.get("♥ کاربر 'Sara' پروفایل شما را لایک کرد"));
		service_noti_coin._timsms_tick();
		// The next poll carries 8 and 9, drawn from the ids of the answer just shown.
		assertEquals("115,119,103,116,123=42,8,9", posted());
	}

	@Test
	public void timeTickPollsAgainAndDestroySchedulesTheRestart() throws Exception {
		server.enqueue(new MockResponse().setBody("[]"));
		server.enqueue(new MockResponse().setBody("[]"));
		ServiceController<service_noti_coin> c = service(null, "follow", "42");
		c.startCommand(0, 1);
		posted();
		// A time-tick broadcast reaches the service's receiver and triggers the same poll.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("115,119,103,116,123=42,,", posted());
		long before = System.currentTimeMillis();
		c.destroy();
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The restart alarm is set 250000 ms after destroy, with the bounds allowing for the time
		// the call itself takes.
		assertTrue(alarm.getTriggerAtMs() >= before + 250000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 250000);
		assertEquals(service_noti_coin.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Destroy also unregisters the time-tick receiver.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
	}

	@Test
	public void noPollWithoutFollowOrUserIdAndNoNotificationForANonArrayAnswer() throws Exception {
		// With any action other than follow, starting the service polls nothing.
		service(null, "other", "42").startCommand(0, 1);
		config._savesetting(null, "action", "follow");
		// Deleting the file named after the setting removes the user id, so the follow poll is
		// skipped as well.
		new java.io.File(app.getFilesDir(), "MeUserId").delete();
		service_noti_coin._timsms_tick();
		server.enqueue(new MockResponse().setBody("{\"id\":\"5\",\"txt2\":\"4\"}"));
		config._savesetting(null, "MeUserId", "42");
		// Clearing the last exception makes the wait below detect only one raised by this poll.
		service_noti_coin.processBA.setLastException(null);
		service_noti_coin._timsms_tick();
		posted();
		// A JSON object where an array is expected raises an exception in the service, posts no
		// notification and leaves amar_noti empty. The single request counted shows the two
		// earlier polls sent nothing.
		waitFor(() -> service_noti_coin.processBA.getLastException() != null);
		assertEquals(0, notifications().size());
		assertEquals("", config._readinternalfile(null, "amar_noti"));
		assertEquals(1, server.getRequestCount());
	}
}
