/*
 * Six independent tests, each driving one library as a B4A module would. ba() makes a fresh BA
 * that loads this class's subs, so Glide's IntoTarget with the name "pic" reaches
 * _pic_onbitmapready. The glide test idles the main looper until that sub sets done. Native
 * graphics mode makes bitmaps really draw, so circularImageView can read pixels back.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import com.solmevo.mc7.MC7DateTimeAgo;
import com.talnorix.circularimageview.CircularImageViewWrapper;
import com.telrozo.sh.Json.MjObject;
import com.utils.Getid;
import ice.rootcmd.RootCmd;
import valvivik.amin.shahedi.GlideWrapper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** One example per library a B4A app calls through a BA: Glide, CircularImageView, JSON, MC7DateTimeAgo, RootCmd, Getid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibrariesExample {
    /**
     * Set by the sub and read by glide's loop. Volatile keeps the write visible if the sub runs on
     * another thread.
     */
    static volatile boolean done;

    public static void _pic_onbitmapready(BitmapWrapper bitmap, Object tag) {
        System.out.println("Glide: pic_onbitmapready " + bitmap.getObject().getWidth() + "x" + bitmap.getObject().getHeight() + ", tag " + tag);
        done = true;
    }

    private static BA ba() {
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "ir.dorlalio.msg", "example");
        ba.loadHtSubs(LibrariesExample.class);
        return ba;
    }

    @Test
    public void glide() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        // Writes a 64x32 PNG whose pixels are all zero. Being twice as wide as high, it gives
        // Resize(32, 32) with FitCenter an aspect ratio to keep.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", file);
        BA ba = ba();
        new GlideWrapper().LoadBitmap(ba, file.getPath()).Resize(32, 32).FitCenter().IntoTarget(ba, "pic", "from a file");
        // At most 500 rounds of idling and 10 ms sleeps. If the sub never fires, the test simply
        // ends without failing.
        for (int i = 0; i < 500 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void circularImageView() {
        CircularImageViewWrapper civ = new CircularImageViewWrapper();
        civ.Initialize(ba(), "civ");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BitmapDrawable drawable = new BitmapDrawable();
        // The platform BitmapDrawable is set into B4A's wrapper of the same name, the type
        // SetDrawable takes.
        drawable.setObject(new android.graphics.drawable.BitmapDrawable(null, picture));
        civ.SetDrawable(drawable);
        civ.setBorderWidth(4);
        civ.setBorderColor(Color.GREEN);
        // A 40x40 layout gives draw a size to fill.
        civ.getObject().layout(0, 0, 40, 40);
        Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        civ.getObject().draw(new Canvas(out));
        // Samples three pixels: (1,1) in the corner outside the circle, (20,1) at the top edge
        // within the 4-pixel border, and (20,20) at the centre. Each is printed as ARGB hex.
        System.out.printf("CircularImageView: corner %08x, border %08x, centre %08x%n", out.getPixel(1, 1), out.getPixel(20, 1), out.getPixel(20, 20));
    }

    @Test
    public void json() throws Exception {
        MjObject o = new MjObject();
        // A nested object and an array, so getJsonObject, getJsonArray and a missing key ("age")
        // are all tried on the same input.
        o.initialaizJsonString("{\"user\":{\"name\":\"Sara\",\"coins\":12},\"tags\":[\"a\",\"b\"]}");
        MjObject user = o.getJsonObject("user");
        System.out.println("JSON: name " + user.getString("name") + ", coins " + user.getInt("coins") + ", missing " + user.getInt("age")
                + ", tags " + o.getJsonArray("tags").size() + ", as map " + user.getMapObject());
        // Sets coins to 13 in user; the print shows user's text after the change.
        user.putToJSON("coins", 13);
        System.out.println("JSON: " + user);
    }

    @Test
    public void mc7DateTimeAgo() {
        // The spans taken from this whole-second now are 0, 5 minutes, 2 hours, 25 hours, 3 days,
        // 14 days and 90 days.
        long now = System.currentTimeMillis() / 1000 * 1000; // the instance fixes "now" in whole seconds
        MC7DateTimeAgo ago = new MC7DateTimeAgo();
        for (long minutes : new long[] {0, 5, 120, 1500, 4320, 20160, 129600})
            System.out.println("MC7DateTimeAgo: " + minutes + " min -> " + ago.getTimeAgo(new Date(now - minutes * 60000), true));
    }

    @Test
    public void rootCmd() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        // Four bytes that begin like a zip archive, the form an APK takes, are enough to give
        // InstallApk a real path.
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        // Runs each command through RootCmd and prints whatever it returns.
        System.out.println("RootCmd: haveRoot " + RootCmd.haveRoot() + ", id -u -> " + RootCmd.execRootCmd("id -u")
                + ", exit code of false " + RootCmd.execRootCmdSilent("false") + ", InstallApk " + new RootCmd().InstallApk(apk.getPath()));
    }

    @Test
    public void getid() {
        // A BA is made first, only for what its construction sets up. One name that exists and one
        // that does not are then looked up, to show both results.
        ba();
        System.out.println("Getid: string/app_name " + new Getid().getResourceId("string", "app_name") + ", string/none " + new Getid().getResourceId("string", "none"));
    }
}
