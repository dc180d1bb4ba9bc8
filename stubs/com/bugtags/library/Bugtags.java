/*
 * Stand-in for the bug-report SDK, which no registry serves. It keeps what the app tells it, and
 * "sends" a report by writing it, as JSON, to files/bugtags/report-<n>.json of the app, which
 * stands for the server; the before- and after-sending callbacks run around each send.
 */
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import io.bugtags.platform.BugtagsRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bugtags {
    private static Application sApplication;
    private static String sAppKey;
    private static BugtagsOptions sOptions;
    private static int sInvocationEvent;
    private static String sFront;
    private static final Map<String, Object> SWITCHES = new LinkedHashMap<>();
    private static final Map<String, String> USER_DATA = new LinkedHashMap<>();
    private static final List<String> LOGS = new ArrayList<>();
    private static final List<String> STEPS = new ArrayList<>();
    private static BugtagsCallback sBeforeSending;
    private static BugtagsCallback sAfterSending;
    private static int sSent;

    public static void start(String appKey, Application application, int event, BugtagsOptions options) {
        sAppKey = appKey;
        sApplication = application;
        sInvocationEvent = event;
        sOptions = options;
    }

    public static void setInvocationEvent(int event) {
        sInvocationEvent = event;
    }

    public static int currentInvocationEvent() {
        return sInvocationEvent;
    }

    public static void setTrackingCrashes(boolean value) {
        SWITCHES.put("trackingCrashes", value);
    }

    public static void setTrackingUserSteps(boolean value) {
        SWITCHES.put("trackingUserSteps", value);
    }

    public static void setTrackingConsoleLog(boolean value) {
        SWITCHES.put("trackingConsoleLog", value);
    }

    public static void setUploadDataOnlyViaWiFi(boolean value) {
        SWITCHES.put("uploadDataOnlyViaWiFi", value);
    }

    public static void setUserData(String key, String data) {
        USER_DATA.put(key, data);
    }

    public static void removeUserData(String key) {
        USER_DATA.remove(key);
    }

    public static void removeAllUserData() {
        USER_DATA.clear();
    }

    public static void log(String line) {
        LOGS.add(line);
    }

    public static void addUserStep(String step) {
        STEPS.add(step);
    }

    public static void onResume(Activity activity) {
        sFront = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        sFront = null;
    }

    public static void setBeforeSendingCallback(BugtagsCallback callback) {
        sBeforeSending = callback;
    }

    public static void setAfterSendingCallback(BugtagsCallback callback) {
        sAfterSending = callback;
    }

    public static BugtagsRemoteConfig remoteConfig() {
        return new BugtagsRemoteConfig();
    }

    public static void sendException(Throwable e) {
        send("exception", Log.getStackTraceString(e));
    }

    public static void sendFeedback(String text, InputStream image) throws IOException {
        int size = 0;
        byte[] buffer = new byte[8192];
        for (int n; (n = image.read(buffer)) > 0; ) {
            size += n;
        }
        image.close();
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("text", text);
        feedback.put("imageSize", size);
        send("feedback", new JSONObject(feedback));
    }

    public static void invoke() {
        send("invoke", "filed by the user");
    }

    public static void sync(boolean force) {
        send("sync", force);
    }

    /** Writes the report with the kept state; nothing is sent before start. */
    private static void send(String kind, Object content) {
        if (sApplication == null) {
            return;
        }
        if (sBeforeSending != null) {
            sBeforeSending.run();
        }
        try {
            JSONObject report = new JSONObject().put("kind", kind).put("content", content)
                    .put("appKey", sAppKey).put("invocationEvent", sInvocationEvent).put("front", sFront)
                    .put("options", sOptions == null ? null : new JSONObject(sOptions.values))
                    .put("switches", new JSONObject(SWITCHES)).put("userData", new JSONObject(USER_DATA))
                    .put("logs", new JSONArray(LOGS)).put("steps", new JSONArray(STEPS));
            File dir = new File(sApplication.getFilesDir(), "bugtags");
            dir.mkdirs();
            File file = new File(dir, "report-" + (++sSent) + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(report.toString(2).getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("Bugtags sent " + file.getName() + ": " + report);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        if (sAfterSending != null) {
            sAfterSending.run();
        }
    }
}
