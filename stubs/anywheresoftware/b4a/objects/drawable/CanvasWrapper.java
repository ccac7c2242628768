package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the B4A runtime's Canvas (anywheresoftware.b4a.objects.drawable.CanvasWrapper) with
 * its Rect and Bitmap wrappers: draws on a bitmap, or on a view whose background becomes that bitmap.
 * A transparent colour erases. Only the members called in this project.
 */
public class CanvasWrapper {
	private Canvas canvas;

	/** Draws on the view: a bitmap of the view's size, holding its current background, becomes its background. */
	public void Initialize(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int w = lp != null && lp.width >= 0 ? lp.width : view.getWidth();
		int h = lp != null && lp.height >= 0 ? lp.height : view.getHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bmp);
		Drawable background = view.getBackground();
		if (background != null) {
			background.setBounds(0, 0, w, h);
			background.draw(canvas);
		}
		view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bmp));
	}

	/** Draws on the given mutable bitmap. */
	public void Initialize2(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
	}

	/** Fills the whole canvas with the colour, replacing what was there. */
	public void DrawColor(int color) {
		canvas.drawColor(color, PorterDuff.Mode.SRC);
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		if (Color.alpha(color) == 0)
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		canvas.drawRect(rect, paint);
	}

	/** Draws the source part of the bitmap, scaled to fill the destination. */
	public void DrawBitmap(Bitmap bitmap, Rect src, Rect dest) {
		canvas.drawBitmap(bitmap, src, dest, null);
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public int getLeft() { return getObject().left; }
		public void setLeft(int v) { getObject().left = v; }
		public int getTop() { return getObject().top; }
		public void setTop(int v) { getObject().top = v; }
		public int getRight() { return getObject().right; }
		public void setRight(int v) { getObject().right = v; }
		public int getBottom() { return getObject().bottom; }
		public void setBottom(int v) { getObject().bottom = v; }
		public int getWidth() { return getObject().width(); }
		public int getHeight() { return getObject().height(); }
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Decodes the picture in the file; a File.ContentDir name is a content URI read through the ContentResolver. */
		public void Initialize(String dir, String fileName) throws IOException {
			// Only a real folder or the ContentDir marker can be read here, while B4A's Bitmap can
			// also be loaded from File.DirAssets.
			InputStream in = dir.equals(File.ContentDir)
					? BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName))
					: new FileInputStream(new java.io.File(dir, fileName));
			try {
				Bitmap bmp = android.graphics.BitmapFactory.decodeStream(in);
				if (bmp == null)
					throw new IOException("Not a picture: " + fileName);
				setObject(bmp);
			} finally {
				in.close();
			}
		}

		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() { return getObject().getWidth(); }
		public int getHeight() { return getObject().getHeight(); }

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws IOException {
			getObject().compress(format, quality, out);
			out.flush();
		}
	}
}
