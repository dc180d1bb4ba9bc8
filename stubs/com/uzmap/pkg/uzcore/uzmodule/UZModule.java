/*
 * Stand-in for the host engine's module base class, which no registry serves. The engine creates
 * each module with its page and calls its jsmethod_<name>(UZModuleContext) methods.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

public abstract class UZModule {
    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
    }

    public Context context() {
        return mWebView.getContext();
    }

    public Activity activity() {
        return (Activity) mWebView.getContext();
    }

    public UZWidgetInfo getWidgetInfo() {
        return mWebView.getWidgetInfo();
    }

    public String makeRealPath(String path) {
        return UZUtility.makeRealPath(path, getWidgetInfo());
    }

    /** Puts a view on the page, where the params place it. */
    public void insertViewToCurWindow(View view, FrameLayout.LayoutParams params) {
        mWebView.addView(view, params);
    }
}
