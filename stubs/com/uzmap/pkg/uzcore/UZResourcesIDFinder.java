/*
 * Stand-in for the host engine's resource lookup, which no registry serves: the id of a resource
 * of the app's package, by name.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

public class UZResourcesIDFinder {
    static Context sContext;

    private static int find(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getResLayoutID(String name) {
        return find(name, "layout");
    }

    public static int getResIdID(String name) {
        return find(name, "id");
    }

    public static int getResDrawableID(String name) {
        return find(name, "drawable");
    }
}
