/*
 * Stand-in for the CircularImageView library view (com.pkmmte.circularimageview) that the B4A
 * CircularImageView wrapper drives; the served artifact has another package and no
 * addShadowLayer. An ImageView that draws its picture cropped to a circle inside a border. While
 * it is pressed or selected the border takes the selector stroke and the picture the selector
 * colour on top; a shadow, when added, is cast by the border circle.
 */
package com.pkmmte.circularimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private int borderColor = Color.WHITE;
    private int selectorStrokeWidth;
    private int selectorStrokeColor = Color.BLUE;
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor;

    public CircularImageView(Context context) {
        super(context);
        // A paint's shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        selectorPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setSelectorColor(int color) {
        selectorPaint.setColor(color);
        invalidate();
    }

    public void setSelectorStrokeWidth(int width) {
        selectorStrokeWidth = width;
        invalidate();
    }

    public void setSelectorStrokeColor(int color) {
        selectorStrokeColor = color;
        invalidate();
    }

    public void addShadowLayer(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        invalidate();
    }

    public void addShadow() {
        addShadowLayer(4f, 0f, 2f, Color.argb(100, 0, 0, 0));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        boolean selected = isSelected() || isPressed();
        int stroke = selected ? selectorStrokeWidth : borderWidth;
        float shadow = shadowRadius > 0 ? shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy)) : 0;
        float cx = w / 2f, cy = h / 2f;
        float outer = Math.min(w, h) / 2f - shadow;
        float inner = outer - stroke;
        if (inner <= 0) return;
        borderPaint.setColor(selected ? selectorStrokeColor : borderColor);
        if (shadow > 0) borderPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        else borderPaint.clearShadowLayer();
        if (stroke > 0 || shadow > 0) canvas.drawCircle(cx, cy, outer, borderPaint);
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null) {
            // Centre-crop the picture onto the inner circle.
            float scale = Math.max(2 * inner / bitmap.getWidth(), 2 * inner / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            imagePaint.setShader(shader);
            canvas.drawCircle(cx, cy, inner, imagePaint);
        }
        if (selected) canvas.drawCircle(cx, cy, inner, selectorPaint);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bw, bh);
        drawable.draw(canvas);
        return bitmap;
    }
}
