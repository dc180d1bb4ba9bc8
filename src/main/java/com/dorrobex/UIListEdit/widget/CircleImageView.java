/*
 * The edit list's rounded image view, which only passes context and attributes to its parent.
 */
package com.dorrobex.UIListEdit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The upload list's rounded image view.
 */
public class CircleImageView extends com.uzmap.pkg.uzmodules.UIListUpload.widget.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
