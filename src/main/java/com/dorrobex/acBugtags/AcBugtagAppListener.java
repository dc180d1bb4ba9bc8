/*
 * Starts the Bugtags SDK when the host app is created, using settings read from the app's feature
 * configuration under the acBugtags name, and forwards activity resume and pause events to
 * Bugtags. onApplicationCreate first runs initPar, which fills the instance fields from feature
 * values and falls back to a per-setting default when a value is missing or does not parse. It
 * then runs initBugtag, which copies those fields into a BugtagsOptions builder and calls
 * Bugtags.start. The fields are the only state the two steps share, so initPar has to run first.
 * The lifecycle overrides call the superclass before notifying Bugtags.
 */
package com.dorrobex.acBugtags;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class AcBugtagAppListener extends ApplicationDelegate {


    /**
     * Serves both as the feature name passed to every getFeatureValue call and as the log tag.
     */
    private final String TAG = "acBugtags";

    private String appKey = "";

    /**
     * Default of 2, which initPar also restores when the value is missing or not an integer;
     * initBugtag applies it through setInvocationEvent only after Bugtags.start has returned
     * without throwing.
     */
    private int invocationEvent = 2;

    private boolean trackingCrashes = true;

    private boolean trackingUserSteps = true;

    private boolean trackingConsoleLog = true;

    private boolean trackingUserLocation = true;

    private boolean trackingNetwork = false;

    private String trackingNetworkURLFilter = "";

    private boolean trackingNetworkContinueWithInvalidCertificate = false;

    private boolean crashWithScreenshot = false;

    private boolean ignoreSignalCrash = false;

    private boolean ignorePIPESignalCrash = false;

    /**
     * Starts true, but initPar assigns false when the enableUserSignIn value is missing or does
     * not parse, so this initializer never reaches the builder.
     */
    private boolean enableUserSignIn = true;

    private String version = "";

    private String build = "";

    private String channel = "";

    private int remoteConfigDataMode = 0;

    /**
     * The four capacity fields start at 500 and revert to 500 in initPar when absent or
     * non-numeric; initBugtag passes each to extraOptions under a key string equal to its field
     * name.
     */
    private int BTGUserStepLogCapacityKey = 500;

    private int BTGConsoleLogCapacityKey = 500;

    private int BTGBugtagsLogCapacityKey = 500;

    private int BTGNetworkLogCapacityKey = 500;

    private boolean trackingAnr = false;


    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {
        super.onApplicationCreate(context, appInfo);
        // initPar must come before initBugtag because the builder reads the fields that initPar
        // assigns; with the order reversed the builder would see only the field initializers.
        initPar(context, appInfo);
        initBugtag(context);
    }

    private void initBugtag(Context context) {

        // Stays null if getPackageInfo throws, because the whole builder chain sits in the same
        // try; Bugtags.start then receives null options.
        BugtagsOptions options = null;

        String versionName = null;
        int versionCode = 0;
        try {
            // Version name and code come from this app's installed package info, looked up once
            // for each value.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // trackingBackgroundCrash receives the negation of ignoreSignalCrash, so a configured
            // "true" gives trackingBackgroundCrash(false) and the missing-value default of false
            // gives true.
            options = new BugtagsOptions.Builder().
                    // 收集用户地理位置
                            trackingLocation(trackingUserLocation).
                    // 收集闪退事件
                            trackingCrashLog(trackingCrashes).
                    // 收集控制台日志
                            trackingConsoleLog(trackingConsoleLog).
                    // 收集用户操作步骤
                            trackingUserSteps(trackingUserSteps).
                    // 设置崩溃时是否需要带有屏幕截图
                            crashWithScreenshot(crashWithScreenshot).
                    // 收集 ANR 事件
                            trackingAnr(trackingAnr).
                    // 是否开启后台收集闪退
                            trackingBackgroundCrash(!ignoreSignalCrash).
                    // App 版本
                            versionName(versionName).
                    // App Build 版本号
                            versionCode(versionCode).
                    // 网络请求过滤
                            trackingNetworkURLFilter(trackingNetworkURLFilter).
                    // 是否需要登录
                            enableUserSignIn(enableUserSignIn).
                    // 不延迟初始化
                            startAsync(false).
                    // 初始化回调
                            startCallback(null).
                    // 设置远程配置项收集模式
                            remoteConfigDataMode(remoteConfigDataMode).
                    // 初始化 remoteConfig 配置拉去后的回调
                            remoteConfigCallback(null).
                            enableCapturePlus(false).
                    // app 渠道配置
                            channel(channel).
                    // userSteps 收集的日志条数 默认 500 条
                            extraOptions("BTGUserStepLogCapacityKey", BTGUserStepLogCapacityKey).
                    // consoleLog 收集 log 条数 默认 500 条
                            extraOptions("BTGConsoleLogCapacityKey", BTGConsoleLogCapacityKey).
                    // BugtagsLog 收集日志的条数 默认 500 条
                            extraOptions("BTGBugtagsLogCapacityKey", BTGBugtagsLogCapacityKey).
                    // 网络请求日志收集条数 默认 500
                            extraOptions("BTGNetworkLogCapacityKey", BTGNetworkLogCapacityKey).build();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // The cast requires the context to be the Application. Any failure here, including a
            // ClassCastException, is caught and printed, and setInvocationEvent is then skipped
            // because it follows start in the same try.
            Bugtags.start(appKey, (Application) context, 2, options);
            Bugtags.setInvocationEvent(invocationEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** The value as Boolean.parseBoolean reads it; a missing value throws. */
    private static boolean parseBoolean(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("no value");
        }
        return Boolean.parseBoolean(value);
    }

    private void initPar(Context context, AppInfo appInfo) {
        // Stored as returned, with no check for null or empty, and later passed to Bugtags.start
        // unchanged.
        appKey = appInfo.getFeatureValue(TAG, "androidKey");
        Log.d(TAG, "appKey =================" + appKey);
        try {
            // Integer.parseInt throws NumberFormatException on null or non-numeric text such as
            // "abc" or "2.0", so those values fall back to 2.
            invocationEvent = Integer.parseInt(appInfo.getFeatureValue(TAG, "invocationEvent"));
        } catch (Exception e) {
            invocationEvent = 2;
        }
        try {
            // parseBoolean throws on a missing value, so the catch default applies; any other
            // value than "true" (case ignored) yields false. The same holds for every boolean
            // read below.
            trackingCrashes = parseBoolean(appInfo.getFeatureValue(TAG, "trackingCrashes"));
        } catch (Exception e) {
            trackingCrashes = true;
        }
        try {
            trackingAnr = parseBoolean(appInfo.getFeatureValue(TAG, "trackingAnr"));
        } catch (Exception e) {
            trackingAnr = false;
        }
        try {
            trackingUserSteps = parseBoolean(appInfo.getFeatureValue(TAG, "trackingUserSteps"));
        } catch (Exception e) {
            trackingUserSteps = true;
        }
        try {
            trackingConsoleLog = parseBoolean(appInfo.getFeatureValue(TAG, "trackingConsoleLog"));
        } catch (Exception e) {
            trackingConsoleLog = true;
        }
        try {
            trackingUserLocation = parseBoolean(appInfo.getFeatureValue(TAG, "trackingUserLocation"));
        } catch (Exception e) {
            trackingUserLocation = true;
        }
        try {
            trackingNetwork = parseBoolean(appInfo.getFeatureValue(TAG, "trackingNetwork"));
        } catch (Exception e) {
            trackingNetwork = false;
        }
        // Unlike the parsed settings, this value has no fallback and goes to
        // trackingNetworkURLFilter exactly as getFeatureValue returns it.
        trackingNetworkURLFilter = appInfo.getFeatureValue(TAG, "trackingNetworkURLFilter");
        try {
            trackingNetworkContinueWithInvalidCertificate = parseBoolean(appInfo.getFeatureValue(TAG, "trackingNetworkContinueWithInvalidCertificate"));
        } catch (Exception e) {
            trackingNetworkContinueWithInvalidCertificate = false;
        }
        try {
            crashWithScreenshot = parseBoolean(appInfo.getFeatureValue(TAG, "crashWithScreenshot"));
        } catch (Exception e) {
            crashWithScreenshot = false;
        }
        try {
            ignoreSignalCrash = parseBoolean(appInfo.getFeatureValue(TAG, "ignoreSignalCrash"));
        } catch (Exception e) {
            ignoreSignalCrash = false;
        }
        try {
            ignorePIPESignalCrash = parseBoolean(appInfo.getFeatureValue(TAG, "ignorePIPESignalCrash"));
        } catch (Exception e) {
            ignorePIPESignalCrash = false;
        }
        try {
            enableUserSignIn = parseBoolean(appInfo.getFeatureValue(TAG, "enableUserSignIn"));
        } catch (Exception e) {
            enableUserSignIn = false;
        }
        version = appInfo.getFeatureValue(TAG, "version");
        // Falls back to the installed package's versionName when the configured version is null or
        // empty; if that lookup fails, the value stays as read.
        if (TextUtils.isEmpty(version)) {
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        build = appInfo.getFeatureValue(TAG, "build");
        // Like the URL filter, channel is passed to the builder as returned, with no fallback.
        channel = appInfo.getFeatureValue(TAG, "channel");
        try {
            // A missing or non-integer remoteConfigDataMode gives 0, the same as its field
            // initializer.
            remoteConfigDataMode = Integer.parseInt(appInfo.getFeatureValue(TAG, "remoteConfigDataMode"));
        } catch (Exception e) {
            remoteConfigDataMode = 0;
        }
        try {
            BTGUserStepLogCapacityKey = Integer.parseInt(appInfo.getFeatureValue(TAG, "BTGUserStepLogCapacityKey"));
        } catch (Exception e) {
            BTGUserStepLogCapacityKey = 500;
        }
        try {
            BTGConsoleLogCapacityKey = Integer.parseInt(appInfo.getFeatureValue(TAG, "BTGConsoleLogCapacityKey"));
        } catch (Exception e) {
            BTGConsoleLogCapacityKey = 500;
        }
        try {
            BTGBugtagsLogCapacityKey = Integer.parseInt(appInfo.getFeatureValue(TAG, "BTGBugtagsLogCapacityKey"));
        } catch (Exception e) {
            BTGBugtagsLogCapacityKey = 500;
        }
        try {
            BTGNetworkLogCapacityKey = Integer.parseInt(appInfo.getFeatureValue(TAG, "BTGNetworkLogCapacityKey"));
        } catch (Exception e) {
            BTGNetworkLogCapacityKey = 500;
        }
    }

    /**
     * Forwards each activity resume to Bugtags after the superclass handler; together with
     * onActivityPause below, Bugtags sees both transitions for the same activity.
     */
    @Override
    public void onActivityResume(Activity activity, AppInfo appInfo) {
        super.onActivityResume(activity, appInfo);
        Bugtags.onResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity, AppInfo appInfo) {
        super.onActivityPause(activity, appInfo);
        Bugtags.onPause(activity);
    }
}
