package com.uzmap.pkg.uzmodules.UIListUpload.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows a bitmap with rounded corners.
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bitmap with that corner radius, in pixels; 0 or less keeps it square. */
    public void setWillRoundedBitmap(Bitmap bitmap, int corner) {
        if (corner <= 0) {
            setImageBitmap(bitmap);
            return;
        }
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), corner, corner, paint);
        setImageBitmap(rounded);
    }
}
