/*
 * Runs three Fastnet requests against an in-process MockWebServer and counts the events that end
 * them. The BA loads this class's public static subs, so events raised with the prefix "fn" reach
 * the methods below. Three of those subs increase finished, and run idles the main looper until
 * all three have fired or 1000 rounds pass. The download is carried out by a service that the loop
 * creates and starts by hand, as a host would.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.seltatec.Cookie;
import com.seltatec.DownloadInfo;
import com.seltatec.DownloadModel;
import com.seltatec.FastNetSetup;
import com.seltatec.Fastnet;

import java.io.File;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FastNet used as a B4A module uses it (its subs below get the events), against a server on this
 * machine: a GET, a POST that the server refuses, and a download. Prints each event it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class FastNetExample {
    /**
     * Counts ended requests: one success or error for each query plus one completed download, so
     * run waits for 3. It is static so the static subs can reach it.
     */
    static int finished;

    public static void _fn_onsucsess(String body, Object tag) {
        System.out.println("fn_onsucsess(" + body + ", " + tag + ")");
        finished++;
    }

    public static void _fn_onerror(com.seltatec.Error error, Object tag) {
        System.out.println("fn_onerror(" + error.getErrorDetails() + ": " + error.getErrorBody() + ", " + tag + ")");
        finished++;
    }

    /**
     * Does not count, because a connected download still has to complete.
     */
    public static void _fn_connected(DownloadInfo info, int total) {
        System.out.println("fn_connected(" + info.getUrl() + ")");
    }

    public static void _fn_completed(DownloadInfo info) {
        System.out.println("fn_completed(" + info.getPath() + ", " + new File(info.getPath()).length() + " bytes)");
        finished++;
    }

    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers by path. /hello gets a greeting built from the name query and a cookie, and
        // /file.txt gets 18 bytes of content. Anything else gets 404, so the POST to /missing ends
        // in _fn_onerror.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                if (r.getPath().startsWith("/hello")) {
                    // Max-Age=600 keeps the cookie for 600 seconds, long enough for getAllCookies
                    // to list it at the end.
                    return new MockResponse().addHeader("Set-Cookie", "visit=1; Max-Age=600").setBody("Hello, " + r.getRequestUrl().queryParameter("name"));
                }
                if (r.getPath().equals("/file.txt")) {
                    return new MockResponse().setBody("some file content\n");
                }
                return new MockResponse().setResponseCode(404).setBody("not here");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        BA ba = new BA(app, null, null, "ir.dorlalio.msg", "FastNetExample");
        // Registers this class's subs by name, which is how events raised with the "fn" prefix
        // reach the methods above.
        ba.loadHtSubs(FastNetExample.class);
        // Sets up the timeout of 10, the cookie manager and the downloader before any Fastnet is
        // made.
        new FastNetSetup().SetupFastNet().WithTimeOut(10).WithCookieManager().setUpDownloader().Build();
        Fastnet fn = new Fastnet();
        fn.initialize(ba, "fn");
        fn.BuildGetQuery(server.url("/hello").toString(), "get").addParametrs("name", "B4A").executRequest();
        fn.BuildPostQuery(server.url("/missing").toString(), "post").addParametrs("a", "1").executRequest();
        fn.buildDownloadQuery().starDownloadtTask(new DownloadModel().Initialize(server.url("/file.txt").toString())
                .withPath(new File(app.getFilesDir(), "file.txt").getPath()));
        // Each round moves the main looper's clock 10 ms on, so posted callbacks and delays run.
        // It then starts any service the downloader asked for.
        for (int i = 0; i < 1000 && finished < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The host's part: a service that the app starts is created and started.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                // Under Robolectric a requested service is only recorded. It is built and started
                // here, once for each recorded start.
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
            }
            Thread.sleep(10);
        }
        for (Cookie c : fn.getAllCookies()) {
            System.out.println("cookie " + c.getName() + "=" + c.getValue() + " (" + c.getDomain() + ")");
        }
        server.shutdown();
    }
}
