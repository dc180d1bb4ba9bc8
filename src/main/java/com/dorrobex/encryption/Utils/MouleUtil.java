package com.dorrobex.encryption.Utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the modules to the page's script.
 */
public class MouleUtil {

    /** A success with no data. */
    public static void succes(UZModuleContext context) {
        context.success(new JSONObject(), false);
    }

    /** The map as the success JSON. */
    public static void succes(UZModuleContext context, Map<String, Object> map, boolean delete) {
        context.success(new JSONObject(map), delete);
    }

    /** The message handed back as an error: {msg}. */
    public static void error(UZModuleContext context, String msg) {
        try {
            context.error(new JSONObject().put("msg", msg), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
