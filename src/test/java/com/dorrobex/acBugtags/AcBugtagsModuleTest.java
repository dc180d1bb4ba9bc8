/*
 * Tests AcBugtagsModule through Runner. Before each test the app is started with the
 * AcBugtagAppListener delegate and feature values under acBugtags, and then the page is opened.
 * Reports are read back from files the module leaves under the Activity's files folder in bugtags,
 * picking the file with the highest number in its name. Assertions check what the features,
 * tracking switches, user data, listener, remote config and pause put into those reports and
 * callbacks.
 */
package com.dorrobex.acBugtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrobex.runner.Runner;

import io.bugtags.platform.BugtagsRemoteConfig;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcBugtagsModuleTest {
    private static final String MODULE = AcBugtagsModule.class.getName();
    private final Runner host = new Runner();

    @Before
    public void startApp() throws Exception {
        // The feature values are given as strings such as '1', 'true' and '20'; the report checks
        // below expect them back as numbers and booleans.
        host.startApp(AcBugtagAppListener.class.getName(), new JSONObject("{acBugtags: {androidKey: 'k1',"
                + " invocationEvent: '1', trackingCrashes: 'true', trackingUserSteps: 'false', channel: 'c',"
                + " BTGConsoleLogCapacityKey: '20'}}"));
        // open comes after startApp so the delegate hears the resume with this Activity.
        host.open(new File("examples"));
    }

    /** The newest report the stand-in's server got. */
    private JSONObject sent(String method, String params) throws Exception {
        // The call runs first, so its report is already written when the folder is scanned. The
        // folder must exist by then, or listFiles returns null.
        host.call(MODULE, method, params);
        File newest = null;
        for (File report : new File(host.activity.getFilesDir(), "bugtags").listFiles()) {
            // Non-digits are stripped to compare file numbers. For example, report12.json gives 12
            // and beats report9.json. Every name must contain a digit, or parseInt throws.
            int n = Integer.parseInt(report.getName().replaceAll("\\D", ""));
            if (newest == null || n > Integer.parseInt(newest.getName().replaceAll("\\D", ""))) {
                newest = report;
            }
        }
        return new JSONObject(new String(Files.readAllBytes(newest.toPath()), "UTF-8"));
    }

    @Test
    public void appStartStartsBugtagsFromTheFeatureValues() throws Exception {
        JSONObject report = sent("sync", "{force: true}");
        assertEquals("k1", report.getString("appKey"));
        assertEquals(1, report.getInt("invocationEvent"));
        JSONObject options = report.getJSONObject("options");
        assertTrue(options.getBoolean("trackingCrashLog"));
        assertFalse(options.getBoolean("trackingUserSteps"));
        assertTrue(options.getBoolean("trackingConsoleLog"));
        assertEquals("c", options.getString("channel"));
        assertEquals(20, options.getInt("BTGConsoleLogCapacityKey"));
        // 500 and the version fields are not among the features given, so they are asserted as
        // values the report fills in by itself.
        assertEquals(500, options.getInt("BTGUserStepLogCapacityKey"));
        assertEquals("1.0.0", options.getString("versionName"));
        assertEquals(1, options.getInt("versionCode"));
        // While resumed, front names the Activity class. After pause it must be null.
        assertEquals("android.app.Activity", report.getString("front"));
        host.pause();
        assertTrue(sent("sync", "{force: true}").isNull("front"));
    }

    @Test
    public void testSucceeds() throws Exception {
        host.call(MODULE, "test", "{}");
        // A fresh Runner has no earlier replies, so index 0 is this call's callback.
        assertEquals("success", host.results.get(0).getString("status"));
    }

    @Test
    public void invocationEventAsSetAnd2WithoutAValue() throws Exception {
        host.call(MODULE, "setInvocationEvent", "{invocationEvent: 3}");
        host.call(MODULE, "currentInvocationEvent", "{}");
        assertEquals(3, host.last("currentInvocationEvent").getInt("invocationEvent"));
        // With no invocationEvent given, the current value becomes 2, not the earlier 3.
        host.call(MODULE, "setInvocationEvent", "{}");
        host.call(MODULE, "currentInvocationEvent", "{}");
        assertEquals(2, host.last("currentInvocationEvent").getInt("invocationEvent"));
    }

    @Test
    public void reportsHoldLinesStepsReasonFeedbackAndImage() throws Exception {
        // The log line and user step are recorded first, so the exception report below must carry
        // both.
        host.call(MODULE, "log", "{content: 'page opened'}");
        host.call(MODULE, "addUserStep", "{content: 'tapped buy'}");
        JSONObject report = sent("sendException", "{reason: 'price was null'}");
        assertEquals("exception", report.getString("kind"));
        assertTrue(report.getString("content").contains("price was null"));
        assertTrue(report.getJSONArray("logs").toString().contains("page opened"));
        assertTrue(report.getJSONArray("steps").toString().contains("tapped buy"));
        JSONObject feedback = sent("sendFeedback", "{content: 'grey button', image: 'widget://img.png'}")
                .getJSONObject("content");
        assertEquals("grey button", feedback.getString("text"));
        assertEquals(new File("examples/img.png").length(), feedback.getLong("imageSize"));
    }

    @Test
    public void listenerHearsBeforeAndAfterEachSendAndInvokeSends() throws Exception {
        host.call(MODULE, "addtListener", "{}");
        assertEquals("invoke", sent("invoke", "{}").getString("kind"));
        // Exactly two callbacks: the listener's before and after messages. Neither the listener
        // call nor invoke adds one of its own.
        assertEquals(2, host.results.size());
        assertEquals("beforeSending", host.results.get(0).getJSONObject("result").getString("eventType"));
        assertEquals("afterSending", host.results.get(1).getJSONObject("result").getString("eventType"));
    }

    @Test
    public void trackingSwitchesAreKept() throws Exception {
        host.call(MODULE, "setTrackingCrashes", "{trackingCrashes: false}");
        host.call(MODULE, "setTrackingUserSteps", "{trackingUserSteps: false}");
        host.call(MODULE, "setTrackingConsoleLog", "{trackingConsoleLog: false}");
        host.call(MODULE, "setUploadDataOnlyViaWiFi", "{onlyViaWiFi: true}");
        // Compared as a string, so both the key order and the values are fixed.
        assertEquals("{\"trackingCrashes\":false,\"trackingUserSteps\":false,\"trackingConsoleLog\":false,"
                + "\"uploadDataOnlyViaWiFi\":true}", sent("sync", "{}").getJSONObject("switches").toString());
    }

    @Test
    public void userDataIsSentAsItThenIs() throws Exception {
        host.call(MODULE, "setUserData", "{key: 'a', data: '1'}");
        host.call(MODULE, "setUserData", "{key: 'b', data: '2'}");
        host.call(MODULE, "removeUserDataForKey", "{key: 'a'}");
        JSONObject userData = sent("sync", "{}").getJSONObject("userData");
        assertFalse(userData.has("a"));
        assertEquals("2", userData.getString("b"));
        host.call(MODULE, "removeAllUserData", "{}");
        // After removeAllUserData the report still carries userData, as an empty object.
        assertEquals(0, sent("sync", "{}").getJSONObject("userData").length());
    }

    @Test
    public void remoteConfigByType() throws Exception {
        // Values are put straight into BugtagsRemoteConfig, the same way Runner.run hands in a
        // script's remoteConfig.
        BugtagsRemoteConfig.put("greeting", "hello");
        BugtagsRemoteConfig.put("enabled", true);
        BugtagsRemoteConfig.put("limit", 5);
        host.call(MODULE, "remoteConfig", "{key: 'greeting', type: 0}");
        assertEquals("hello", host.last("remoteConfig").getString("stringForKey"));
        host.call(MODULE, "remoteConfig", "{key: 'enabled', type: 1}");
        assertTrue(host.last("remoteConfig").getBoolean("boolForKey"));
        host.call(MODULE, "remoteConfig", "{key: 'limit', type: 2}");
        assertEquals(5, host.last("remoteConfig").getInt("integerForKey"));
        // An unknown key read as an integer gives 0.
        host.call(MODULE, "remoteConfig", "{key: 'unknown', type: 2}");
        assertEquals(0, host.last("remoteConfig").getInt("integerForKey"));
        // A type outside 0 to 2 gives an empty result object.
        host.call(MODULE, "remoteConfig", "{key: 'limit', type: 7}");
        assertEquals(0, host.last("remoteConfig").length());
    }
}
