/*
 * Stand-in for the host engine's call context, which no registry serves: the parameters the page's
 * script passed, and the way back to it.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext extends JSONObject {

    /** Whoever made the call; it gets each result. */
    public interface Listener {
        void onResult(String status, JSONObject result);
    }

    private final UZWebView mWebView;
    private final Listener mListener;

    public UZModuleContext(String params, UZWebView webView, Listener listener) throws JSONException {
        super(params);
        mWebView = webView;
        mListener = listener;
    }

    public Context getContext() {
        return mWebView.getContext();
    }

    public String makeRealPath(String path) {
        return UZUtility.makeRealPath(path, mWebView.getWidgetInfo());
    }

    public void success(JSONObject ret, boolean delete) {
        mListener.onResult("success", ret);
    }

    public void error(JSONObject err, boolean delete) {
        mListener.onResult("error", err);
    }
}
