/*
 * A plain TextView subclass with only the inflation constructor; it adds no behaviour of its own.
 */
package com.uzmap.pkg.uzmodules.UIListUpload.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The badge of a row.
 */
public class MaterialBadgeTextView extends TextView {

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
