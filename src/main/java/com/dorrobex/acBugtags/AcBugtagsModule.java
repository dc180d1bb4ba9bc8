/*
 * Exposes Bugtags SDK calls to the app's JavaScript as jsmethod_ methods on a UZModule. Most
 * methods read named parameters from the UZModuleContext with opt getters and defaults, then pass
 * them straight to a static Bugtags call. The query methods collect their results in a HashMap and
 * hand it back through MouleUtil.succes on the same context. The module keeps no fields of its
 * own; all state lives behind the static Bugtags API, which the application listener starts.
 */
package com.dorrobex.acBugtags;

import com.dorrobex.acBugtags.Utils.MouleUtil;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsCallback;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import io.bugtags.platform.BugtagsRemoteConfig;

import java.io.IOException;
import java.util.HashMap;

public class AcBugtagsModule extends UZModule {


    public AcBugtagsModule(UZWebView webView) {
        super(webView);
    }

    /**
     * Replies through MouleUtil.succes with no data and does not touch Bugtags.
     */
    public void jsmethod_test(final UZModuleContext jsParams) {
        MouleUtil.succes(jsParams);
    }

    //申注：配置 Bugtags 邀请交互方式，需要在引入 Bugtags 库之后，等 Bugtags 启动方法之前设置，否则将无效。
    public void jsmethod_setInvocationEvent(UZModuleContext jsParam) {
        // Falls back to 2 when invocationEvent is absent, the same default that the application
        // listener uses.
        int invocationEvent = jsParam.optInt("invocationEvent", 2);
        Bugtags.setInvocationEvent(invocationEvent);
    }

    //返回当前设置的邀请交互方式
    public void jsmethod_currentInvocationEvent(UZModuleContext jsParam) {
        int invocationEvent = Bugtags.currentInvocationEvent();
        // Returns the value under the invocationEvent key, the same name that
        // jsmethod_setInvocationEvent reads.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("invocationEvent", invocationEvent);
        MouleUtil.succes(jsParam, map, false);
    }

    //传递日志，比如App运行状态，方便 Bugtags 平台查看 BUG 发现时所处环境
    public void jsmethod_log(UZModuleContext jsParam) {
        String content = jsParam.optString("content");
        Bugtags.log(content);
    }

    //闪退收集，申明周期：初始化 Bugtags 之前
    public void jsmethod_setTrackingCrashes(UZModuleContext jsParam) {
        boolean trackingCrashes = jsParam.optBoolean("trackingCrashes", true);
        Bugtags.setTrackingCrashes(trackingCrashes);
    }

    //用户操作步骤收集  申明周期：初始化 Bugtags 之前
    public void jsmethod_setTrackingUserSteps(UZModuleContext jsParam) {
        boolean trackingUserSteps = jsParam.optBoolean("trackingUserSteps", true);
        Bugtags.setTrackingUserSteps(trackingUserSteps);
    }

    //控制台日志收集
    public void jsmethod_setTrackingConsoleLog(UZModuleContext jsParam) {
        boolean trackingConsoleLog = jsParam.optBoolean("trackingConsoleLog", true);
        Bugtags.setTrackingConsoleLog(trackingConsoleLog);
    }

    //获取地理位置 申明周期：初始化 Bugtags 之前
    public void jsmethod_setTrackingUserLocation(UZModuleContext jsParam) {
        boolean trackingUserLocation = jsParam.optBoolean("trackingUserLocation", true);
    }

    //在 Bugtags 后台自定义数据，包括邀请弹窗自定义信息等和 Crash 自定义信息等
    public void jsmethod_setUserData(UZModuleContext jsParam) {
        String key = jsParam.optString("key");
        String data = jsParam.optString("data");
        Bugtags.setUserData(key, data);
    }

    //删除自定义数据
    public void jsmethod_removeUserDataForKey(UZModuleContext jsParam) {
        String key = jsParam.optString("key");
        Bugtags.removeUserData(key);
    }

    //删除所有自定义数据 代理方法管理中定义的 Key-Data 将不再自动上传到 Bugtags 后台
    public void jsmethod_removeAllUserData(UZModuleContext jsParam) {
        Bugtags.removeAllUserData();
    }

    //传递错误信息，方便 Bugtags 平台查看
    public void jsmethod_sendException(UZModuleContext jsParam) {
        String content = jsParam.optString("reason");
        // The reason text becomes the message of an Exception created here, so the reported stack
        // trace points into this method rather than into the JavaScript caller.
        Exception e = new Exception(content);
        Bugtags.sendException(e);
    }

    //传递反馈信息，并支持附加图片
    public void jsmethod_sendFeedback(UZModuleContext jsParam) {
        String content = jsParam.optString("content");
        String image = jsParam.optString("image");
        // makeRealPath resolves the script-supplied path before it is opened. If guessInputStream
        // throws IOException, the exception is printed and sendFeedback is never called, because
        // the stream is built before the call.
        image = makeRealPath(image);
        try {
            Bugtags.sendFeedback(content, UZUtility.guessInputStream(image));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //记录用户操作步骤
    public void jsmethod_addUserStep(UZModuleContext jsParam) {
        String content = jsParam.optString("content");
        Bugtags.addUserStep(content);

    }

    // 设置仅在 WiFi 下发送反馈 耗流量
    public void jsmethod_setUploadDataOnlyViaWiFi(UZModuleContext jsParam) {
        boolean onlyViaWiFi = jsParam.optBoolean("onlyViaWiFi", false);
        Bugtags.setUploadDataOnlyViaWiFi(onlyViaWiFi);
    }

    //通过接口唤起 Bugtags
    public void jsmethod_invoke(UZModuleContext jsParam) {
        Bugtags.invoke();

    }

    public void jsmethod_remoteConfig(UZModuleContext jsParam) {

        String key = jsParam.optString("key");

        // type selects the getter: 0, the default, reads a string into stringForKey, 1 reads a
        // boolean into boolForKey, and 2 reads an integer into integerForKey. For example, type 2
        // returns a map with the single entry integerForKey.
        int type = jsParam.optInt("type", 0);
        BugtagsRemoteConfig remoteConfig = Bugtags.remoteConfig();
        HashMap<String, Object> map = new HashMap<String, Object>();
        switch (type) {
            case 0:

                String value = remoteConfig.getString(key);
                map.put("stringForKey", value);
                break;
            case 1:
                boolean boolValue = remoteConfig.getBoolean(key);
                map.put("boolForKey", boolValue);

                break;
            case 2:

                int intValue = remoteConfig.getInteger(key);
                map.put("integerForKey", intValue);
                break;
        }
        // A type outside 0 to 2 matches no case, so an empty map is still sent back through
        // succes.
        MouleUtil.succes(jsParam, map, false);
    }

    public void jsmethod_sync(UZModuleContext jsParam) {
        boolean contentForce = jsParam.optBoolean("force");
        Bugtags.sync(contentForce);
    }

    /**
     * Both callbacks keep the same UZModuleContext and report through it each time they fire, so
     * one call from JavaScript can receive several replies that differ only in eventType,
     * beforeSending or afterSending.
     */
    public void jsmethod_addtListener(final UZModuleContext uzModuleContext) {
        //假如客户端主动发送崩溃信息后，这里提供了before和after的事件回调
        Bugtags.setAfterSendingCallback(new BugtagsCallback(){
            @Override
            public void run(){
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("eventType", "afterSending");
                MouleUtil.succes(uzModuleContext, map, false);
            }
        });
        Bugtags.setBeforeSendingCallback(new BugtagsCallback(){
            @Override
            public void run(){
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("eventType", "beforeSending");
                MouleUtil.succes(uzModuleContext, map, false);
            }
        });
    }

}
