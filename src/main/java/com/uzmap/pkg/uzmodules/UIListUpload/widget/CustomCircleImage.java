/*
 * Shows text centred on one GradientDrawable kept as its background, so size, corner radius and
 * colour changes all reach that single shape. setSize writes into the existing layout params, so
 * it needs the view to have them first.
 */
package com.uzmap.pkg.uzmodules.UIListUpload.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A coloured round shape with a text on it.
 */
public class CustomCircleImage extends TextView {
    private final GradientDrawable mCircle = new GradientDrawable();

    public CustomCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundDrawable(mCircle);
    }

    public void setSize(int width, int height, int corner) {
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        mCircle.setCornerRadius(corner);
    }

    public void setCircleColor(int color) {
        mCircle.setColor(color);
    }
}
