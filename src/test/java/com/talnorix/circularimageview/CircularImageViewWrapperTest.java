/*
 * Renders a CircularImageViewWrapper onto a 40 by 40 bitmap and samples single pixels. These check
 * the circular clip, the border ring, the selected-state fill and stroke, and the room taken by a
 * shadow layer. Native graphics mode is used so the sampled pixels come from real drawing.
 */
package com.talnorix.circularimageview;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularImageViewWrapperTest {

    /**
     * Lays the view out at 40 by 40 before drawing, since an unsized view draws nothing. Each call
     * returns a fresh bitmap, so settings changed in between are seen.
     */
    private static Bitmap draw(CircularImageViewWrapper civ) {
        civ.getObject().layout(0, 0, 40, 40);
        Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        civ.getObject().draw(new Canvas(out));
        return out;
    }

    @Test
    public void drawsThePictureInACircleWithItsBorderSelectorAndShadow() {
        CircularImageViewWrapper civ = new CircularImageViewWrapper();
        civ.Initialize(new BA(RuntimeEnvironment.getApplication(), null, null, "ir.dorlalio.msg", "t"), "civ");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        BitmapDrawable drawable = new BitmapDrawable();
        drawable.setObject(new android.graphics.drawable.BitmapDrawable(null, red));
        civ.SetDrawable(drawable);
        civ.setBorderWidth(4);
        civ.setBorderColor(Color.GREEN);
        Bitmap out = draw(civ);
        // Pixel (2,2) lies outside the circle and stays fully transparent. The centre shows the
        // red picture, and row 1 at the top falls inside the 4-pixel border.
        assertEquals(0, out.getPixel(2, 2));
        assertEquals(Color.RED, out.getPixel(20, 20));
        assertEquals(Color.GREEN, out.getPixel(20, 1));

        civ.setSelectorColor(Color.BLUE);
        civ.setSelectorStrokeWidth(6);
        civ.setSelectorStrokeColor(Color.YELLOW);
        civ.getObject().setSelected(true);
        assertTrue(civ.isSelected());
        out = draw(civ);
        // While selected, the centre takes the selector colour instead of the picture, and row 5
        // lies within the 6-pixel selector stroke.
        assertEquals(Color.BLUE, out.getPixel(20, 20));
        assertEquals(Color.YELLOW, out.getPixel(20, 5));

        civ.getObject().setSelected(false);
        // Adding the shadow shrinks the drawn circle: row 1 goes empty and the border moves down
        // to row 7. Some alpha appears at row 36 below the circle, where the 3-pixel downward
        // offset casts it.
        civ.AddShadowLayer(3, 0, 3, Color.BLACK);
        out = draw(civ);
        assertEquals(0, out.getPixel(20, 1));
        assertEquals(Color.GREEN, out.getPixel(20, 7));
        assertTrue(Color.alpha(out.getPixel(20, 36)) > 0);
    }
}
