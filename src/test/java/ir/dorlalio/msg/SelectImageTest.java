/*
 * Robolectric tests, with native graphics, of the selectimage screen. On start the screen opens a
 * chooser for an image. It then shows the picked picture on a darkened panel, with a movable crop
 * square, corner handles and a preview of the crop. Each test goes through open, which answers the
 * chooser with a PNG of four coloured quarters served from a content URI, or with a cancel, and
 * then runs the main looper so that posted work finishes. The tests then drive the screen with
 * touches and clicks and check its wrapped views, the static crop values on selectimage and the
 * files it writes.
 */
package ir.dorlalio.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImageTest {
	/**
	 * The overlay colour outside the crop square is black at half alpha; the pixel counts below
	 * need every such pixel to equal it exactly.
	 */
	private static final int DARK = Color.argb(128, 0, 0, 0);
	private int picks;

	@Before
	public void setUp() {
		// Clears the statics that selectimage and config keep, since within one test process they
		// would otherwise carry over from an earlier test.
		selectimage.processBA = null;
		config._setasbackground = false;
		// The save test writes newPic.jpg and the background copy below this root, so the root
		// must exist.
		new java.io.File(File.getDirRootExternal()).mkdirs();
	}

	/** A picture with red, green, blue and white quarters. */
	private static byte[] picture(int w, int h) {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.WHITE };
		Paint paint = new Paint();
		for (int i = 0; i < 4; i++) {
			paint.setColor(colors[i]);
			// i % 2 picks the column and i / 2 the row, so red is top-left, green top-right, blue
			// bottom-left and white bottom-right; for 400x200, green fills x 200 to 400 and y 0 to
			// 100.
			canvas.drawRect(i % 2 * w / 2f, i / 2 * h / 2f, (i % 2 + 1) * w / 2f, (i / 2 + 1) * h / 2f, paint);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quarters decode to exactly these colours; the quality argument
		// does not apply to it.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static void idle() {
		// Runs the main looper tasks due within the next 100 ms, so work the screen posts with a
		// short delay also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Starts the screen, checks that the chooser opened, and answers it with the data (null: cancelled). */
	private selectimage open(byte[] data) {
		// setup() drives the activity through create, start and resume, and the chooser is started
		// during that.
		org.robolectric.android.controller.ActivityController<selectimage> ctl = Robolectric.buildActivity(selectimage.class).setup();
		idle();
		selectimage a = ctl.get();
		// Takes the chooser that the screen started for a result; the assertions check that it
		// asks for any image by ACTION_GET_CONTENT.
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/*", get.getType());
		Uri uri = Uri.parse("content://pictures/" + picks++);
		// Only a real pick gets a stream to read; a cancel has no URI to open.
		if (data != null)
			shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
		// Pausing first and resuming after matches Android, which hands the result to an activity
		// before it resumes again.
		ctl.pause();
		shadowOf(a).receiveResult(chooser, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data == null ? null : new Intent().setData(uri));
		ctl.resume();
		idle();
		return a;
	}

	/**
	 * The coordinates are in the view's own space, since the event goes straight to it; down time
	 * and event time are both zero.
	 */
	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * One move covers the whole distance, so the screen sees a single step of dx, dy between down
	 * and up.
	 */
	private static void drag(View v, float x, float y, float dx, float dy) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private static Bitmap shown(View v) {
		// Throws a ClassCastException if the view holds anything but a BitmapDrawable.
		return ((BitmapDrawable) (v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground())).getBitmap();
	}

	/**
	 * Red, green and blue may each differ by up to 39, which absorbs JPEG and scaling blur; alpha
	 * is not compared.
	 */
	private static boolean near(int color, int expected) {
		return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
				&& Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
	}

	@Test
	public void pickShowsThePictureScaledWithTheDarkenedPanelCropSquareHandlesAndPreview() {
		// The handle size in pixels. The assertions below require the picture to be inset by it
		// from the panel edges, and each handle to cover 4 * hs * hs pixels, a quarter of them
		// inside the crop square.
		int hs = anywheresoftware.b4a.keywords.Common.DipToCurrent(6);
		// wide, tall, square, and the nearly square pictures that the panel's own ratio decides
		int[][] sizes = { { 400, 200 }, { 200, 400 }, { 300, 300 }, { 300, 310 }, { 320, 315 } };
		// setQualifiers with a leading + changes only the orientation, and it applies to
		// activities started after it, so both panel shapes are covered.
		for (String orientation : new String[] { "port", "land" }) {
			RuntimeEnvironment.setQualifiers("+" + orientation);
			for (int[] s : sizes) {
				selectimage a = open(picture(s[0], s[1]));
				String what = orientation + " " + s[0] + "x" + s[1];
				View panel = a._pnlaction.getObject();
				int pw = panel.getLayoutParams().width, ph = panel.getLayoutParams().height;
				ImageView image = a._imvimage.getObject();
				BALayout.LayoutParams lp = (BALayout.LayoutParams) image.getLayoutParams();
				// The picture is shown at its own pixel width; the scaling happens in the layout,
				// not in the bitmap.
				assertEquals(what, s[0], shown(image).getWidth());
				// scaled to the picture's ratio, as large as the panel allows, centred on it
				assertEquals(what, s[0] / (double) s[1], lp.width / (double) lp.height, 0.02);
				assertTrue(what, lp.width == pw - 2 * hs || lp.height == ph - 2 * hs);
				assertTrue(what, lp.width <= pw - 2 * hs && lp.height <= ph - 2 * hs);
				assertEquals(what, pw / 2.0, lp.left + lp.width / 2.0, 1.5);
				assertEquals(what, ph / 2.0, lp.top + lp.height / 2.0, 1.5);
				// the crop square spans the picture's short side
				Rect r = a._croprect.getObject();
				// In that example the crop square's side is 144, the shorter displayed side.
				assertEquals(what, Math.min(lp.width, lp.height), r.width());
				assertEquals(what, r.width(), r.height());
				assertTrue(what, r.left >= lp.left && r.top >= lp.top && r.right <= lp.left + lp.width && r.bottom <= lp.top + lp.height);
				// the panel is darkened but for the crop square; a handle on each corner
				Bitmap overlay = shown(panel);
				int[] px = new int[pw * ph];
				overlay.getPixels(px, 0, pw, 0, 0, pw, ph);
				int clear = 0, handles = 0, dark = 0;
				for (int c : px) {
					if (c == Color.TRANSPARENT) clear++;
					else if (c == selectimage._handlecolor) handles++;
					else if (c == DARK) dark++;
				}
				// Each handle hides hs * hs of the crop square; with a side of 144 and an hs of 6,
				// that leaves 20736 - 144 = 20592 clear pixels.
				assertEquals(what, r.width() * r.height() - 4 * hs * hs, clear);
				// Four handles of 4 * hs * hs pixels each.
				assertEquals(what, 16 * hs * hs, handles);
				// Every remaining pixel must equal DARK exactly, so no blended edges are allowed.
				assertEquals(what, pw * ph - clear - handles, dark);
				assertEquals(what, Color.TRANSPARENT, overlay.getPixel(r.centerX(), r.centerY()));
				// the preview shows the crop at the picture's own pixels
				Bitmap preview = shown(a._imvcroped.getObject());
				// The preview is cut at the picture's own pixels, so its side is close to the
				// picture's short side, not to the displayed one.
				assertEquals(what, Math.min(s[0], s[1]), preview.getWidth(), 2);
				assertEquals(what, preview.getWidth(), preview.getHeight());
				assertFalse(what, a.isFinishing());
			}
		}
	}

	@Test
	public void dragMovesTheCropInsideThePictureAndCornersResizeItDownToTheMinimum() {
		// A wide picture leaves the square room to move sideways only; the red preview pixel
		// checked below shows that the square starts at the picture's left edge.
		selectimage a = open(picture(400, 200));
		View panel = a._pnlaction.getObject();
		ImageView image = a._imvimage.getObject();
		BALayout.LayoutParams lp = (BALayout.LayoutParams) image.getLayoutParams();
		// A copy keeps the starting values whether or not the drags change the wrapped Rect in
		// place.
		Rect r = new Rect(a._croprect.getObject());
		assertTrue(near(shown(a._imvcroped.getObject()).getPixel(2, 2), Color.RED));
		// Starting inside the square moves it without resizing it.
		drag(panel, r.centerX(), r.centerY(), 50, 0);
		assertEquals(r.left + 50, a._croprect.getLeft());
		assertEquals(r.width(), a._croprect.getWidth());
		// a drag past the picture's edges stops the square at them
		drag(panel, r.centerX() + 50, r.centerY(), 1000, -1000);
		assertEquals(lp.left + lp.width, a._croprect.getRight());
		assertEquals(lp.top, a._croprect.getTop());
		assertEquals(r.width(), a._croprect.getWidth());
		Bitmap preview = shown(a._imvcroped.getObject());
		// The square now covers the right half of the 400x200 picture: green above and white
		// below.
		assertTrue(near(preview.getPixel(2, 2), Color.GREEN));
		assertTrue(near(preview.getPixel(preview.getWidth() - 3, preview.getHeight() - 3), Color.WHITE));
		// the bottom-right corner shrinks the square, not below 50dip
		int min = anywheresoftware.b4a.keywords.Common.DipToCurrent(50);
		// Starting on the bottom-right corner resizes the square instead of moving it; pulling far
		// up and left stops both sides at 50dip.
		drag(panel, a._croprect.getRight(), a._croprect.getBottom(), -1000, -1000);
		assertEquals(min, a._croprect.getWidth());
		assertEquals(min, a._croprect.getHeight());
		// The preview is the screen size times selectimage._scalefactor, cut to an int, so that
		// factor turns screen pixels into picture pixels.
		assertEquals((int) (min * selectimage._scalefactor), shown(a._imvcroped.getObject()).getWidth());
		// the top-left corner grows it back
		drag(panel, a._croprect.getLeft(), a._croprect.getTop(), -20, 10);
		assertEquals(min + 20, a._croprect.getWidth());
		assertEquals(min, a._croprect.getHeight());
	}

	@Test
	public void saveWritesTheCropAtThePicturesPixelsAndCopiesItAsTheBackground() throws Exception {
		String root = File.getDirRootExternal();
		// The file the picture is copied to when config._setasbackground is set.
		java.io.File background = new java.io.File(root, config._backgroundfolder + "setBackground.jpg");
		// Reset, so that the assertion below shows this save set the flag.
		config._newpicsaved = false;
		selectimage a = open(picture(400, 200));
		a._btnsavecroped.getObject().performClick();
		byte[] saved = Files.readAllBytes(new java.io.File(root, "newPic.jpg").toPath());
		Bitmap crop = BitmapFactory.decodeByteArray(saved, 0, saved.length);
		// The crop of a 400x200 picture spans its short side, so it is about 200x200 at the
		// picture's own pixels.
		assertEquals(200, crop.getWidth(), 1);
		assertEquals(200, crop.getHeight(), 1);
		// The square starts at the left, so it holds the red quarter above and the blue quarter
		// below.
		assertTrue(near(crop.getPixel(10, 10), Color.RED));
		assertTrue(near(crop.getPixel(10, 190), Color.BLUE));
		assertTrue(config._newpicsaved);
		assertFalse(background.exists());
		// Saving closes the screen.
		assertTrue(a.isFinishing());

		// With the flag on, the same picture and crop give the same JPEG bytes, which are copied
		// unchanged to the background file.
		config._setasbackground = true;
		open(picture(400, 200))._btnsavecroped.getObject().performClick();
		assertArrayEquals(saved, Files.readAllBytes(background.toPath()));

		java.io.File target = new java.io.File(root, "newPic.jpg");
		// newPic.jpg becomes a folder, so the next save cannot write it and must show the error
		// toast checked below.
		assertTrue(target.delete() && target.mkdir());
		open(picture(400, 200))._btnsavecroped.getObject().performClick();
		assertEquals("\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0630\u062e\u06cc\u0631\u0647 \u0639\u06a9\u0633", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelledPickOrAFileThatIsNoPictureClosesTheScreen() {
		// A cancelled pick closes the screen.
		assertTrue(open(null).isFinishing());
		// Bytes that decode to no picture close the screen, with the toast checked below.
		selectimage a = open("not a picture".getBytes());
		assertTrue(a.isFinishing());
		assertEquals("\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0627\u0646\u062a\u062e\u0627\u0628 \u0639\u06a9\u0633", ShadowToast.getTextOfLatestToast());
	}
}
