/*
 * Tests the Fastnet networking library end to end under Robolectric, against a MockWebServer rule.
 * setUp loads this class's static _ev_* methods as subs into a BA and initializes Fastnet with the
 * prefix "ev", so every callback lands in one of them and is recorded in the shared events list.
 * await drives the main looper, and starts by hand any service the downloader requests, until the
 * wanted event appears. Each test then compares the recorded values with what the server received.
 */
package com.seltatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.*;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of FastNet, run from a B4A module (this class's subs) against a local server. */
@RunWith(RobolectricTestRunner.class)
public class FastnetTest {
    /**
     * Synchronized because callbacks can come from worker threads; all() still locks it while
     * streaming, since a synchronized list doesn't guard iteration.
     */
    static final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * As a JUnit rule the server starts before each test and shuts down after it.
     */
    @Rule public final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();
    final Fastnet fn = new Fastnet();
    BA ba;

    /**
     * An event is an array whose first item is its name; the rest are the sub's arguments.
     */
    static void rec(Object... event) { events.add(event); }

    /**
     * The calling thread is recorded so tests can check that the result came on the main looper's
     * thread.
     */
    public static void _ev_onsucsess(String body, Object tag) { rec("ok", body, tag, Thread.currentThread()); }
    public static void _ev_onerror(Error e, Object tag) { rec("err", e, tag, Thread.currentThread()); }
    public static void _ev_onuploadprogress(long sent, long total, Object tag) { rec("upprogress", sent, total); }
    public static void _ev_onuploadsucsess(String body, Object tag) { rec("upok", body, tag); }
    public static void _ev_onuploaderror(Error e, Object tag) { rec("uperr", e, tag); }
    public static void _ev_ongetbitmapoklistener(Bitmap b, Object tag) { rec("bmp", b, tag); }
    public static void _ev_ongetbitmaperrorlistener(Error e, Object tag) { rec("bmperr", e, tag); }
    /**
     * Download subs record only the info object; the counts are dropped.
     */
    public static void _ev_pending(DownloadInfo i, int total) { rec("pending", i); }
    public static void _ev_connected(DownloadInfo i, int total) { rec("connected", i); }
    public static void _ev_progress(DownloadInfo i, int sofar, int total) { rec("progress", i); }
    public static void _ev_blockcomplete(DownloadInfo i) { rec("blockcomplete", i); }
    public static void _ev_completed(DownloadInfo i) { rec("completed", i); }
    public static void _ev_paused(DownloadInfo i, int total) { rec("paused", i); }
    public static void _ev_onload(boolean ok) { rec("load", ok); }
    public static void _ev_onimgclick() { rec("click"); }

    @Before
    public void setUp() throws Exception {
        // Cleared first because the list is static and outlives each test instance.
        events.clear();
        ba = new BA(app, null, null, "ir.dorlalio.msg", "test");
        // Loading this class's subs is what lets the BA find the _ev_ methods by name.
        ba.loadHtSubs(FastnetTest.class);
        fn.initialize(ba, "ev");
        // A default setup with the downloader; a test can build another setup to replace it.
        new FastNetSetup().SetupFastNet().setUpDownloader().Build();
    }

    /** Runs the main looper (and, as the host, any service the app starts) until the n-th such event. */
    static Object[] await(String name, int n) throws Exception {
        // 1500 rounds, each idling the looper 10 ms and sleeping 10 ms of real time, give about 15
        // s of real waiting before the error is thrown.
        for (int i = 0; i < 1500; i++) {
            List<Object[]> got = all(name);
            // n counts from 1: await("err", 2) returns the second matching event and leaves the
            // earlier one in the list.
            if (got.size() >= n) return got.get(n - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Robolectric doesn't run started services, so the downloader's service is built with
            // the recorded intent and started by hand.
            Intent s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (s != null) Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, s).create().startCommand(0, 1);
            Thread.sleep(10);
        }
        throw new AssertionError("no " + name + " event");
    }

    static Object[] await(String name) throws Exception { return await(name, 1); }

    static List<Object[]> all(String name) {
        // Locks the list while filtering, so a callback can't add an event mid-stream.
        synchronized (events) { return events.stream().filter(e -> e[0].equals(name)).collect(Collectors.toList()); }
    }

    static boolean got(String name) { return !all(name).isEmpty(); }

    String url(String path) { return server.url(path).toString(); }

    /**
     * An all-black RGB image of w by h pixels, PNG-encoded, used as an image response body.
     */
    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void setupAppliesProxyAndTimeout() throws Exception {
        // The first answer is served through the proxy; the second holds its headers for 3 s,
        // longer than the 1 s timeout set below.
        server.enqueue(new MockResponse().setBody("via proxy"));
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(3, TimeUnit.SECONDS));
        new FastNetSetup().SetupFastNet().WithTimeOut(1).WithCookieManager().WithSSL().WithTLS()
                .WithProxy(FastNetSetup.TypeHttp, server.getHostName(), server.getPort(), "", "").setUpDownloader().Build();
        fn.BuildGetQuery("http://fastnet.test/p", "t").executRequest();
        assertEquals("via proxy", await("ok")[1]);
        // The host fastnet.test is reached only through the proxy, which is the mock server, so
        // the request line carries the full URL.
        assertEquals("GET http://fastnet.test/p HTTP/1.1", server.takeRequest().getRequestLine());
        fn.BuildGetQuery("http://fastnet.test/q", "t").executRequest();
        // A timeout is reported as connectionError, with a message that mentions the time.
        Error e = (Error) await("err")[1];
        assertEquals("connectionError", e.getErrorDetails());
        assertTrue(e.getErrorMsage(), e.getErrorMsage().contains("time"));
    }

    @Test
    public void getSendsParametersAndHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));
        // The space in "1 2" reaches the server encoded as %20.
        fn.BuildGetQuery(url("/g"), "tg").addParametrs("q", "1 2").addHeader("X-A", "b").executRequest();
        // Items 1 and 2 of the event are the body and the tag.
        assertEquals(Arrays.asList("hello", "tg"), Arrays.asList(await("ok")).subList(1, 3));
        RecordedRequest r = server.takeRequest();
        assertEquals(Arrays.asList("/g?q=1%202", "b"), Arrays.asList(r.getPath(), r.getHeader("X-A")));
    }

    @Test
    public void httpErrorFillsResponseError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("Too Many Requests"));
        fn.BuildPostQuery(url("/e"), "te").executRequest();
        Object[] ev = await("err");
        Error e = (Error) ev[1];
        // An HTTP 500 with a body is reported through the error sub: the error keeps that body,
        // names responseFromServerError and still carries the tag.
        assertEquals(Arrays.asList("Too Many Requests", "responseFromServerError", "te"), Arrays.asList(e.getErrorBody(), e.getErrorDetails(), ev[2]));
        assertTrue(e.getResponseBody(), e.getResponseBody().contains("code=500"));
    }

    @Test
    public void plainConnectionPathAndRefusedConnection() throws Exception {
        // The body is read line by line: each line ends with \n, so "a\r\nb" arrives as "a\nb\n",
        // on the main thread.
        server.enqueue(new MockResponse().setBody("a\r\nb"));
        fn.BuildGetQuery(url("/page.html"), "th").addHeader("X-A", "b").executRequest();
        Object[] ok = await("ok");
        assertEquals(Arrays.asList("a\nb\n", Looper.getMainLooper().getThread()), Arrays.asList(ok[1], ok[3]));
        RecordedRequest r = server.takeRequest();
        assertEquals(Arrays.asList("GET", "b"), Arrays.asList(r.getMethod(), r.getHeader("X-A")));
        // The body comes in 7-byte chunks and the connection is cut partway, so an error is
        // expected, not a partial success.
        server.enqueue(new MockResponse().setChunkedBody("line 1\nline 2\nline 3\n", 7).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        fn.BuildGetQuery(url("/cut.html"), "tc").executRequest();
        Object[] cut = await("err");
        assertEquals(Arrays.asList("connectionError", "tc", Looper.getMainLooper().getThread()), Arrays.asList(((Error) cut[1]).getErrorDetails(), cut[2], cut[3]));
        // Only the first request of this test succeeded.
        assertEquals(1, all("ok").size());
        events.clear();
        int closed;
        // Binding port 0 picks a free port; closing it at once leaves nothing listening, so the
        // request is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        fn.BuildGetQuery("http://localhost:" + closed + "/site.com", "tr").executRequest();
        Object[] ev = await("err");
        assertEquals(Arrays.asList("connectionError", "tr"), Arrays.asList(((Error) ev[1]).getErrorDetails(), ev[2]));
    }

    @Test
    public void cancelAndShutDownStopRequests() throws Exception {
        server.enqueue(new MockResponse().setBody("slow").setHeadersDelay(5, TimeUnit.SECONDS));
        GetRequestRaper get = fn.BuildGetQuery(url("/c"), "tc");
        get.executRequest();
        // Cancelled right after starting, well inside the 5 s header delay.
        get.Cancel(false);
        assertEquals("requestCancelledError", ((Error) await("err")[1]).getErrorDetails());
        server.enqueue(new MockResponse().setBody("slow").setHeadersDelay(5, TimeUnit.SECONDS));
        fn.BuildPostQuery(url("/c"), "tc2").executRequest();
        fn.shutDown();
        // The first err belongs to the cancelled GET; the second must be the POST ended by
        // shutDown, tag tc2.
        assertEquals("tc2", await("err", 2)[2]);
        assertFalse(got("ok"));
    }

    @Test
    public void postSendsFormAndJsonBodies() throws Exception {
        server.enqueue(new MockResponse().setBody("p1"));
        server.enqueue(new MockResponse().setBody("p2"));
        fn.BuildPostQuery(url("/p"), "tp").addParametrs("a", "1").addParametrs("b", "x y").executRequest();
        assertEquals("p1", await("ok")[1]);
        RecordedRequest r = server.takeRequest();
        assertEquals("POST", r.getMethod());
        // Form fields are joined with & and the space in "x y" is sent as %20.
        assertEquals("a=1&b=x%20y", r.getBody().readUtf8());
        events.clear();
        fn.BuildPostQuery(url("/p"), "tp").addJSONParametrs(new JSONObject().put("k", "v")).executRequest();
        assertEquals("p2", await("ok")[1]);
        r = server.takeRequest();
        assertEquals("{\"k\":\"v\"}", r.getBody().readUtf8());
        // The JSON object is sent as its text, with a JSON content type.
        assertTrue(r.getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void uploadSendsMultipartWithProgress() throws Exception {
        File f = new File(app.getFilesDir(), "up.txt");
        Files.write(f.toPath(), "file content".getBytes());
        server.enqueue(new MockResponse().setBody("stored"));
        server.enqueue(new MockResponse().setResponseCode(413).setBody("too big"));
        // The upload runs on another thread; the success and progress subs still report back
        // through the events list.
        fn.BuildUploadQuery(url("/u"), "tu").addMultipartParameter("n", "v").addMultipartFile("f", f.getPath())
                .setisRunToAnotherThread(true).startUpload();
        assertEquals("stored", await("upok")[1]);
        RecordedRequest r = server.takeRequest();
        // The total in the first progress event equals the full body size the server recorded.
        assertEquals(r.getBodySize(), (long) await("upprogress")[2]);
        String body = r.getBody().readUtf8();
        assertTrue(body, body.contains("filename=\"up.txt\"") && body.contains("file content") && body.contains("name=\"n\""));
        fn.BuildUploadQuery(url("/u"), "tu").addMultipartFile("f", f.getPath()).startUpload();
        // A 413 answer reaches the upload error sub with its body kept.
        assertEquals("too big", ((Error) await("uperr")[1]).getErrorBody());
    }

    @Test
    public void bitmapIsScaledToMaxSize() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(40, 20))));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("none"));
        // A 40 by 20 image with a maximum width of 10 is scaled by 10 / 40 = 0.25 to 10 by 5; the
        // height limit of 100 doesn't apply.
        fn.BuildGetBitmapGetQuery(url("/i.png"), "tb").setBitmapMaxWidth(10).setBitmapMaxHeight(100).startgetBitmap();
        Object[] ev = await("bmp");
        assertEquals(Arrays.asList(10, 5, "tb"), Arrays.asList(((Bitmap) ev[1]).getWidth(), ((Bitmap) ev[1]).getHeight(), ev[2]));
        fn.BuildGetBitmapGetQuery(url("/x.png"), "tb").startgetBitmap();
        // The 404 body comes back as the bitmap error's body.
        assertEquals("none", ((Error) await("bmperr")[1]).getErrorBody());
    }

    @Test
    public void cookiesAreKeptListedAndCleared() throws Exception {
        // Max-Age makes the cookie persistent, with an expiry one hour ahead.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Max-Age=3600; Path=/").setBody("1"));
        server.enqueue(new MockResponse().setBody("2"));
        // A new setup with the cookie manager replaces the one built in setUp.
        new FastNetSetup().SetupFastNet().WithCookieManager().Build();
        fn.BuildGetQuery(url("/login"), "k").executRequest();
        await("ok");
        List<Cookie> all = fn.getAllCookies();
        assertEquals(1, all.size());
        Cookie c = all.get(0);
        assertEquals(Arrays.asList("sid", "abc", server.getHostName(), "/", true),
                Arrays.asList(c.getName(), c.getValue(), c.getDomain(), c.getPath(), c.getPersistent()));
        assertTrue(c.getExpiresAt() > System.currentTimeMillis());
        events.clear();
        fn.BuildGetQuery(url("/next"), "k").executRequest();
        await("ok");
        // The first recorded request is /login; the second, /next, must carry the stored cookie.
        server.takeRequest();
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"));
        fn.clearAllCookie();
        assertTrue(fn.getAllCookies().isEmpty());
    }

    /**
     * Every request gets the same bytes, at most bytesPerPeriod every 20 ms.
     */
    void serveFile(byte[] data, long bytesPerPeriod) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(data)).throttleBody(bytesPerPeriod, 20, TimeUnit.MILLISECONDS);
            }
        });
    }

    @Test
    public void downloadLandsAndCancelDeletesTemp() throws Exception {
        // 48 KiB sent at 8 KiB per 20 ms takes 6 periods, about 120 ms.
        byte[] data = new byte[48 * 1024];
        Arrays.fill(data, (byte) 7);
        serveFile(data, 8 * 1024);
        File target = new File(app.getFilesDir(), "d.bin");
        DownloadRequest dl = fn.buildDownloadQuery();
        dl.starDownloadtTask(new DownloadModel().Initialize(url("/d.bin")).withPath(target.getPath()));
        assertEquals(target.getPath(), ((DownloadInfo) await("completed")[1]).getPath());
        assertTrue(got("pending") && got("connected") && got("progress") && got("blockcomplete"));
        assertTrue(Arrays.equals(data, Files.readAllBytes(target.toPath())));
        events.clear();
        // At 256 bytes per 20 ms the same 48 KiB takes 192 periods, about 3.8 s, long enough to
        // cancel during the transfer.
        serveFile(data, 256);
        DownloadModel slow = new DownloadModel().Initialize(url("/slow.bin")).withPath(new File(app.getFilesDir(), "s.bin").getPath());
        // an object made with the no-argument constructor and initialized, as a B4A module makes it
        DownloadRequest dim = new DownloadRequest();
        dim.Initialize(ba, "EV");
        dim.starDownloadtTask(slow);
        await("progress");
        // Cancelled through dl, not dim, which started the task; the test expects cancelling to
        // work through either requester.
        dl.cancelDownloadtTask(slow);
        await("paused");
        // The partial file must be gone, and no completed event may have arrived.
        assertFalse(slow.getPathFile().exists());
        assertFalse(got("completed"));
    }

    @Test
    public void queueDownloadsEveryFile() throws Exception {
        byte[] data = new byte[4096];
        // 4096 bytes fit in one period, so each file is sent whole.
        serveFile(data, 4096);
        DownloadQueue queue = fn.buildDownloadQuery().crateDownloadQueue();
        ArrayList<BaseDownloadTask> tasks = new ArrayList<>();
        for (String name : new String[] {"q1.bin", "q2.bin"}) {
            tasks.add(new DownloadModel().Initialize(url("/" + name)).withPath(new File(app.getFilesDir(), name).getPath()).getObject());
        }
        // Both tasks are queued to run one after the other; start begins the queue, and the test
        // waits for two completed events.
        queue.downloadSequentially(tasks);
        queue.start();
        await("completed", 2);
        assertEquals(4096, new File(app.getFilesDir(), "q1.bin").length());
        assertEquals(4096, new File(app.getFilesDir(), "q2.bin").length());
    }

    @Test
    public void persianNetImgShowsPictureOrErrorImage() throws Exception {
        // A 12 by 8 image for the first load, then a 404 for the second.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(12, 8))));
        server.enqueue(new MockResponse().setResponseCode(404));
        PersianNetIMG img = new PersianNetIMG();
        img.initialize(ba, "EV");
        new FrameLayout(app).addView(img.getView());
        img.setImageUrl(url("/a.png"));
        assertEquals(true, await("load")[1]);
        assertEquals(12, img.getBitmap().getWidth());
        img.getView().performClick();
        await("click");
        events.clear();
        // On the failed load the error image is shown and the load event reports false.
        img.setErrorImageResId(android.R.drawable.ic_delete);
        img.setImageUrl(url("/missing.png"));
        assertEquals(false, await("load")[1]);
        // Robolectric records which resource id the shown drawable was made from.
        assertEquals(android.R.drawable.ic_delete, shadowOf(img.getView().getDrawable()).getCreatedFromResId());
    }
}
