/*
 * A RelativeLayout that adds nothing but the constructor that layout inflation from XML calls.
 */
package com.uzmap.pkg.uzmodules.UIListUpload.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The front of a row.
 */
public class HackRelativeLayout extends RelativeLayout {

    public HackRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
