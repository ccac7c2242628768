/*
 * Drives the three code-sending services against a mock web server and checks what the profile
 * screen's label receives. Each send posts a form to the configured address, and the service
 * decodes or classifies the reply. It then hands a string to the callback module and sub set in
 * setUp, where it appears in the label. The answer helper waits for that label to fill and then
 * empties it, so each send needs one answer call before the next. Markers in a reply instead start
 * the update screen, show a toast or end the process.
 */
package ir.dorlalio.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Base64;
import android.widget.TextView;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The code services, called as the app's modules call them, with profile.get_profile as the callback. */
@RunWith(RobolectricTestRunner.class)
public class CodeServicesTest {
	/**
	 * Body of a not-found page, which the get and host services report as 404.
	 */
	private static final String TITLE_404 = "<title>\u062e\u0637\u0627 404 - \u0635\u0641\u062d\u0647 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0622\u067e\u0627\u0631\u0627\u062a</title>";
	private final MockWebServer server = new MockWebServer();
	private TextView shown;
	/**
	 * The profile activity started in setUp; one test pauses and stops it, so the answer has to
	 * arrive through a newly started one.
	 */
	private ActivityController<profile> screen;

	@Before
	public void setUp() throws Exception {
		server.start();
		Robolectric.buildService(service_get.class).create();
		Robolectric.buildService(service_get_host.class).create();
		Robolectric.buildService(service_profile.class).create();
		screen = Robolectric.buildActivity(profile.class).setup();
		showProfile();
		config._posturl = server.url("/get").toString();
		config._profileurl = server.url("/profile").toString();
		config._callbackmodule = config._v_target_name = "profile";
		config._callbacksub = config._v_error_name = "get_profile";
		// Making the licence key equal to the sql id is what lets the services send at all; the
		// licence test reloads settings to break that match.
		config._licensekey = config._sql_id;
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	@Test
	public void getPostsSignedCodeAndHandsOnDecodedAnswer() throws Exception {
		server.enqueue(new MockResponse().setBody(b64("name: Ali, coins: 20")));
		service_get._send_code("1001");
		assertEquals("name: Ali, coins: 20", answer());
		RecordedRequest r = server.takeRequest();
		assertEquals("/get", r.getPath());
		// The API header carries config._hashvalue of a fixed client string, the same hash the
		// services compute.
		String key = config._hashvalue(null, "dorlalio,msg,android,client");
		assertEquals(key, r.getHeader("aparat_api"));
		Map<String, String> form = form(r);
		// Field 107 holds four comma-separated parts: a 3 and three capitals before the header
		// key, the sql id, a 1, and six capitals before the hash of the sent code. The capitals
		// vary between sends, so only their shape is checked.
		String[] f = form.get("107").split(",");
		assertTrue(f[0].matches("3[A-Z]{3}" + key));
		assertEquals(config._sql_id, f[1]);
		assertEquals("1", f[2]);
		assertTrue(f[3].matches("[A-Z]{6}" + config._hashvalue(null, "1001")));
		assertEquals("ir.dorlalio.msg", form.get("83,119,103,116,123"));
	}

	@Test
	public void getMarkers() throws Exception {
		Intent[] started = new Intent[1];
		// The update marker works both raw and base64-encoded. Each pass waits until the update
		// screen has been started.
		for (String up : new String[] {"<up>", b64("<up>")}) {
			server.enqueue(new MockResponse().setBody(up));
			service_get._send_code("1");
			waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
			assertEquals(update.class.getName(), started[0].getComponent().getClassName());
		}
		// The update screen is built from the intent the service started, and its label must show
		// the update message from the app's strings.
		Robolectric.buildActivity(update.class, started[0]).setup();
		waitFor(() -> update.mostCurrent._lblupdate.IsInitialized());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_message),
				((TextView) update.mostCurrent._lblupdate.getObject()).getText().toString());
		server.enqueue(new MockResponse().setBody("<error>,code 12 is wrong"));
		service_get._send_code("1");
		// An error marker shows the text after the comma as a toast, differing from the body only
		// in its digits.
		waitFor(() -> "code \u06f1\u06f2 is wrong".equals(ShadowToast.getTextOfLatestToast()));
		server.enqueue(new MockResponse().setBody("hello"));
		service_get._send_code("1");
		// A plain reply without any marker reaches the callback as 0.
		assertEquals("0", answer());
		server.enqueue(new MockResponse().setBody("<hack>,banned"));
		service_get._send_code("1");
		waitFor(() -> "banned".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// The hack marker toasts its text but ends the process only after a delay: nothing is
		// killed until the main looper runs three seconds further.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void getErrorCodes() throws Exception {
		// Each row gives status code, body and expected answer. 503 yields a short tagged form,
		// 500 with its full status line yields the configured server-error message, the not-found
		// page yields 404, and 400 falls through to 0.
		Object[][] cases = {{429, "Too Many Requests", "429"}, {503, "503 Service Unavailable", "<503 Service>"},
				{500, "oops", config._internalservererrormsg}, {404, TITLE_404, "404"}, {400, "bad", "0"}};
		for (Object[] c : cases) {
			MockResponse m = new MockResponse().setResponseCode((Integer) c[0]).setBody((String) c[1]);
			server.enqueue((Integer) c[0] == 500 ? m.setStatus("HTTP/1.1 500 Internal Server Error") : m);
			service_get._send_code("1");
			assertEquals(c[2], answer());
		}
	}

	@Test
	public void nothingIsSentWithoutTheLicence() throws Exception {
		config._loadsettings(null);
		// Reloading settings leaves the licence key different from a non-empty sql id, the state
		// in which both services must refuse to send.
		assertFalse(config._sql_id.isEmpty() || config._licensekey.equals(config._sql_id));
		service_get._send_code("1001");
		service_profile._send_code("1001");
		// The sleep and idle give any background send time to reach the server before the request
		// count is read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, server.getRequestCount());
		assertEquals("", shown.getText().toString());
	}

	@Test
	public void hostPostsCodeToPage() throws Exception {
		config._v_code = "v1";
		server.enqueue(new MockResponse().setBody("<html>video</html>"));
		// The host service posts to the full URL it is given, sends config._v_code as a form
		// value, and passes the body through without decoding.
		service_get_host._send_code(server.url("/Page/V1").toString());
		assertEquals("<html>video</html>", answer());
		RecordedRequest r = server.takeRequest();
		assertEquals("/Page/V1", r.getPath());
		assertTrue(form(r).containsValue("v1"));
		// For this service a 500 also reads as 404.
		Object[][] cases = {{429, "Too Many Requests", "429"}, {404, TITLE_404, "404"}, {500, "oops", "404"}};
		for (Object[] c : cases) {
			server.enqueue(new MockResponse().setResponseCode((Integer) c[0]).setBody((String) c[1]));
			service_get_host._send_code(server.url("/p").toString());
			assertEquals(c[2], answer());
		}
		server.shutdown();
		// Once the server is shut down, the failed connection reaches the callback as 0.
		service_get_host._send_code(server.url("/p").toString());
		assertEquals("0", answer());
	}

	@Test
	public void profileHandsAnswerAndErrorsToProfile() throws Exception {
		// With the screen stopped, the answer arrives through a newly started profile activity.
		// The test builds that activity from the captured intent and re-reads its label.
		screen.pause().stop();
		server.enqueue(new MockResponse().setBody(b64("name: Maryam")));
		service_profile._send_code("1002");
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// The screen that the answer started lays out between two of its tries.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7));
		Robolectric.buildActivity(profile.class, started[0]).setup();
		showProfile();
		assertEquals("name: Maryam", answer());
		RecordedRequest r = server.takeRequest();
		assertEquals("/profile", r.getPath());
		assertTrue(form(r).get("107").endsWith(config._hashvalue(null, "1002") + ",b4amsg"));
		server.enqueue(new MockResponse().setResponseCode(429).setBody("Too Many Requests"));
		service_profile._send_code("1002");
		assertEquals("429", answer());
		server.enqueue(new MockResponse().setBody("hello"));
		service_profile._send_code("1002");
		assertEquals("0", answer());
	}

	private void showProfile() throws Exception {
		waitFor(() -> profile.mostCurrent != null && profile.mostCurrent._lblprofile.IsInitialized());
		shown = (TextView) profile.mostCurrent._lblprofile.getObject();
	}

	private static String b64(String s) {
		// NO_WRAP keeps the encoded body on one line with no trailing newline.
		return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
	}

	private static Map<String, String> form(RecordedRequest r) throws Exception {
		Map<String, String> form = new HashMap<>();
		for (String pair : r.getBody().readUtf8().split("&")) {
			// The split limit of 2 keeps any further equals signs inside the value; both key and
			// value are URL-decoded.
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return form;
	}

	private String answer() throws Exception {
		waitFor(() -> shown.length() > 0);
		String text = shown.getText().toString();
		// Clearing the label makes the next answer call wait for a fresh reply instead of reading
		// the old one.
		shown.setText("");
		return text;
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		boolean met = condition.getAsBoolean();
		// The condition is checked once up front. Each later try then sleeps 10 ms and advances
		// the main looper 10 ms, for up to 500 tries, so an unmet condition fails the test after
		// about five seconds.
		for (int i = 0; i < 500 && !met; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			met = condition.getAsBoolean();
		}
		assertTrue(met);
	}
}
