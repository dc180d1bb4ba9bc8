/*
 * Stand-in for the host engine's page, which no registry serves: a plain layout that modules put
 * their views on, knowing the widget it shows.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

public class UZWebView extends FrameLayout {
    private final UZWidgetInfo mWidgetInfo;

    public UZWebView(Context context, UZWidgetInfo widgetInfo) {
        super(context);
        mWidgetInfo = widgetInfo;
        UZResourcesIDFinder.sContext = context.getApplicationContext();
    }

    public UZWidgetInfo getWidgetInfo() {
        return mWidgetInfo;
    }
}
