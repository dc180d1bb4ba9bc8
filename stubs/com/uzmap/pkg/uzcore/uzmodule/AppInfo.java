/*
 * Stand-in for the host engine's app description, which no registry serves: the app's feature
 * settings, {feature: {name: value}}.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class AppInfo {
    private final JSONObject mFeatures;

    public AppInfo(JSONObject features) {
        mFeatures = features;
    }

    /** The value as text, or null when the feature or the name is not set. */
    public String getFeatureValue(String feature, String name) {
        JSONObject values = mFeatures.optJSONObject(feature);
        return values == null || !values.has(name) ? null : values.optString(name);
    }
}
