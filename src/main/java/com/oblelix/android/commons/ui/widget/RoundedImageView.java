/*
 * Has the stock ImageView draw the image into an offscreen bitmap the size of the view. It then
 * paints that bitmap through a clamped shader as a circle centred in the view, so only the
 * circular part shows.
 */
package com.oblelix.android.commons.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cut to the largest centred circle, as for user avatars.
 */
public class RoundedImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBuffer;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no drawable, or before layout gives the view a size, nothing is drawn;
        // Bitmap.createBitmap rejects a zero width or height.
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        // The buffer is kept and only cleared while the view size stays the same, so a new bitmap
        // is made only on first draw or a resize.
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            mBuffer.eraseColor(Color.TRANSPARENT);
        }
        super.onDraw(new Canvas(mBuffer));
        mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the shorter side: a 200x120 view gets a circle of radius 60 centred
        // at (100, 60).
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
