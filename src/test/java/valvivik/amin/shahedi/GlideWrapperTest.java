/*
 * Robolectric tests of GlideWrapper's request builder. The pictures are blank 40x20 images written
 * by ImageIO, served by a MockWebServer or read from a file, and loaded with LoadBitmap or LoadGif
 * plus chained options. setUp builds a BA whose subs are looked up in this class, so events named
 * Img reach the static _img_onbitmapready, which records each bitmap and tag in ready. Glide
 * delivers its results on the main thread, so each test waits with idleUntil, which keeps the main
 * looper running until the expected state appears or about five seconds pass.
 */
package valvivik.amin.shahedi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideWrapperTest {
    /**
     * Static, because the event sub is static and BA calls it with no instance; setUp empties it
     * before each test.
     */
    static final List<Object[]> ready = new ArrayList<>();
    /**
     * As a rule, the server starts before each test and shuts down after it; it serves responses
     * in the order they were queued, whatever the path.
     */
    @Rule public final MockWebServer server = new MockWebServer();
    private final GlideWrapper glide = new GlideWrapper();
    private BA ba;

    /**
     * BA drops the leading underscore and lower-cases the name, so this is the sub for the event
     * img_onbitmapready.
     */
    public static void _img_onbitmapready(BitmapWrapper bitmap, Object tag) {
        ready.add(new Object[] {bitmap.getObject(), tag});
    }

    @Before
    public void setUp() {
        // Built with no layout and no process BA; the stub BA also stores the application context
        // and this package name in its statics.
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "ir.dorlalio.msg", "test");
        ba.loadHtSubs(GlideWrapperTest.class);
        ready.clear();
    }

    private static byte[] picture(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Both formats are written from this one blank image; only its 40x20 size is checked.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_BYTE_INDEXED), format, out);
        return out.toByteArray();
    }

    private String serve(String format) throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(picture(format))));
        // Each call queues one response, so every load needs its own serve call; the extension in
        // the URL only marks the format.
        return server.url("/picture." + format).toString();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of running the main looper and sleeping 10 ms, about five seconds in
        // all; the assertion after the loop fails the test on a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Bitmap shown(ImageViewWrapper view) {
        // Null while no bitmap is shown, for instance before loading or while a GIF drawable is
        // shown.
        return view.getObject().getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getObject().getDrawable()).getBitmap() : null;
    }

    private static ImageViewWrapper imageView() {
        ImageViewWrapper view = new ImageViewWrapper();
        view.setObject(new ImageView(RuntimeEnvironment.getApplication()));
        view.setTag("app tag"); // IntoImageView clears it for Glide
        return view;
    }

    @Test
    public void getReturnsTheFilesBitmapAtThatSize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        Files.write(file.toPath(), picture("png"));
        // FitCenter into 20x20 keeps the 2:1 ratio of the 40x20 file, so the result is 20x10.
        BitmapRequestWrapper request = glide.LoadBitmap(ba, file.getPath()).DiskCacheStrategy(2).FitCenter();
        // Get blocks until the picture is ready, so it runs on its own thread while this one keeps
        // the main looper going.
        FutureTask<BitmapWrapper> get = new FutureTask<>(() -> request.Get(20, 20));
        new Thread(get).start();
        idleUntil(get::isDone);
        Bitmap bitmap = get.get().getObject();
        assertEquals("20x10", bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void intoTargetsRaiseOnBitmapReadyWithTheirTags() throws Exception {
        // Without a size, the target gets the whole 40-pixel-wide picture, with its tag "whole".
        glide.LoadBitmap(ba, serve("png")).SkipMemoryCache(true).IntoTarget(ba, "Img", "whole");
        idleUntil(() -> ready.size() == 1);
        // Asking for 10x10 lets Glide downsample, so the check below only requires the bitmap to
        // be at most 20 pixels wide.
        glide.LoadBitmap(ba, serve("png")).SkipMemoryCache(true).DiskCacheStrategy(2).IntoTarget2(ba, 10, 10, "Img", 7);
        idleUntil(() -> ready.size() == 2);
        assertEquals("whole", ready.get(0)[1]);
        assertEquals(40, ((Bitmap) ready.get(0)[0]).getWidth());
        // The tag keeps its type, here an Integer.
        assertEquals(7, ready.get(1)[1]);
        assertTrue(((Bitmap) ready.get(1)[0]).getWidth() <= 20);
    }

    @Test
    public void intoImageViewShowsPlaceholderThenPictureOrError() throws Exception {
        Bitmap placeholder = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        Bitmap error = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        ImageViewWrapper view = imageView();
        glide.LoadBitmap(ba, serve("png")).DiskCacheStrategy(4).SkipMemoryCache(true).Placeholder(placeholder)
                .Error(error).Resize(10, 10).CenterCrop().DontAnimate().Approximate().IntoImageView(view);
        // The placeholder is shown at once, before the picture arrives.
        assertSame(placeholder, shown(view));
        idleUntil(() -> shown(view) != placeholder);
        // CenterCrop to 10x10 cuts the 40x20 picture to exactly that size.
        assertEquals("10x10", shown(view).getWidth() + "x" + shown(view).getHeight());

        // The 404 fails the load, so the error bitmap is shown instead of the picture.
        server.enqueue(new MockResponse().setResponseCode(404));
        ImageViewWrapper failed = imageView();
        glide.LoadBitmap(ba, server.url("/missing.png").toString()).DiskCacheStrategy(2).Error(error)
                .Resize(10, 10).DontTransform().IntoImageView(failed);
        idleUntil(() -> shown(failed) == error);
    }

    @Test
    public void gifIsShownByIntoImageView() throws Exception {
        ImageViewWrapper view = imageView();
        glide.LoadGif(ba, serve("gif")).DiskCacheStrategy(2).Resize(10, 10).FitCenter().IntoImageView(view);
        // A GIF ends up as a GifDrawable, which shown() does not read, so the drawable's type is
        // checked instead.
        idleUntil(() -> view.getObject().getDrawable() instanceof GifDrawable);
    }
}
