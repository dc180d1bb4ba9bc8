/*
 * Stand-in for the host engine's app delegate, which no registry serves: the engine calls it when
 * the app is created and as its activities resume and pause.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

public abstract class ApplicationDelegate {

    public void onApplicationCreate(Context context, AppInfo appInfo) {
    }

    public void onActivityResume(Activity activity, AppInfo appInfo) {
    }

    public void onActivityPause(Activity activity, AppInfo appInfo) {
    }
}
