/*
 * Shows and refreshes one custom notification whose expanded layout carries a title, two icons and
 * four text-and-count rows. jsmethod_sendNotification builds the RemoteViews, channel, manager and
 * builder and keeps them in fields; jsmethod_updateNotification reuses those same objects, so it
 * only works after a send has succeeded on the same module instance. Both post with ID 1, so an
 * update replaces the shown notification rather than adding another. Results go back as code 0
 * with a success message or code 1 with a failure message.
 */
package com.dorrobex.module;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dorrobex.sdk.notification.R;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class YJNotificationModule extends UZModule {
    /**
     * These four fields stay null until sendNotification runs on Android 8.0 or later;
     * updateNotification tests contentView to tell whether that has happened.
     */
    private NotificationManager manager;
    private Notification notification;
    private RemoteViews contentView;
    private NotificationCompat.Builder builder;

    public YJNotificationModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_sendNotification(UZModuleContext uzModuleContext) {
        // Only API 26 and up take this path, since NotificationChannel, used below, exists from
        // that level; older devices get code 1 and nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // A new RemoteViews on each send, so rows left out of this call show the layout's own
            // text, not values from an earlier send.
            contentView= new RemoteViews(activity().getPackageName(),R.layout.notification_normal);
            String channelId = uzModuleContext.optString("channelId","");
            String channelName = uzModuleContext.optString("channelName","");
            String title = uzModuleContext.optString("title","");
            String smallIcon = uzModuleContext.optString("smallIcon","");
            String bigIcon = uzModuleContext.optString("bigIcon","");
            JSONObject msgOneObj = uzModuleContext.optJSONObject("msgOne");//留言
            JSONObject msgTwoObj = uzModuleContext.optJSONObject("msgTwo");//业务
            JSONObject msgThreeObj = uzModuleContext.optJSONObject("msgThree");//退单
            JSONObject msgFourObj = uzModuleContext.optJSONObject("msgFour");//其他

            contentView.setTextViewText(R.id.tv_title,title);
            // Icons load only for paths starting with widget, which makeRealPath resolves; other
            // values leave the layout's image in place, and whatever getLocalImage returns is
            // passed to the view.
            if (smallIcon.startsWith("widget")){
                Bitmap smallBitmap = UZUtility.getLocalImage(uzModuleContext.makeRealPath(smallIcon));
                contentView.setImageViewBitmap(R.id.small_icon,smallBitmap);
            }
            if (bigIcon.startsWith("widget")){
                Bitmap bigBitmap = UZUtility.getLocalImage(uzModuleContext.makeRealPath(bigIcon));
                contentView.setImageViewBitmap(R.id.large_icon,bigBitmap);
            }
            // Each msg object fills one text and count pair; a missing text becomes empty and a
            // missing num shows 0, so {"text":"a"} shows a and 0.
            if (msgOneObj != null){
                String title_message = msgOneObj.optString("text","");
                String num = msgOneObj.optString("num","0");
                contentView.setTextViewText(R.id.tv_msg_title,title_message);
                contentView.setTextViewText(R.id.tv_msg_num,num);
            }
            if (msgTwoObj != null){
                String title_business = msgTwoObj.optString("text","");
                String num = msgTwoObj.optString("num","0");
                contentView.setTextViewText(R.id.tv_business_title,title_business);
                contentView.setTextViewText(R.id.tv_business_num,num);
            }
            if (msgThreeObj != null){
                String title_return = msgThreeObj.optString("text","");
                String num = msgThreeObj.optString("num","0");
                contentView.setTextViewText(R.id.tv_return_title,title_return);
                contentView.setTextViewText(R.id.tv_return_num,num);
            }
            if (msgFourObj != null){
                String title_other = msgFourObj.optString("text","");
                String num = msgFourObj.optString("num","0");
                contentView.setTextViewText(R.id.tv_other_title,title_other);
                contentView.setTextViewText(R.id.tv_other_num,num);
            }

            // Tapping the layout relaunches the current activity's class; FLAG_UPDATE_CURRENT with
            // request code 0 makes repeated sends reuse one PendingIntent and refresh its extras.
            Intent start = new Intent(context(), activity().getClass());
            PendingIntent pi = PendingIntent.getActivity(activity(), 0, start, PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.notification,pi);//设置点击通知跳转到主页
            // The channel has to exist before notify for the notification to appear on API 26 and
            // up, and the builder below is bound to this channelId.
            createNotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            manager = (NotificationManager)activity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Small icon, auto-cancel and the when time are set once here; updates reuse this
            // builder, so they keep the first send's when time.
            builder = new NotificationCompat.Builder(activity(), channelId);
            // 创建通知的方式
            notification  = builder
                    .setSmallIcon(R.drawable.uz_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)//打开程序后图标消失
                    .setCustomBigContentView(contentView)
                    .build();
            manager.notify(1, notification);
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("msg", "成功!");
                // An exception here lands in the empty catch, so the caller would receive no
                // callback.
                uzModuleContext.success(ret, true);
            } catch (JSONException e) {

            }
        }else {
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 1);
                ret.put("msg", "失败!");
                uzModuleContext.success(ret, true);
            } catch (JSONException e) {

            }
        }
    }

    public void jsmethod_updateNotification(UZModuleContext uzModuleContext) {
        // A null contentView means no send has built the view yet, so code 1 is returned and
        // nothing is posted.
        if (contentView != null){
            String title = uzModuleContext.optString("title","");
            String smallIcon = uzModuleContext.optString("smallIcon","");
            String bigIcon = uzModuleContext.optString("bigIcon","");
            JSONObject msgOneObj = uzModuleContext.optJSONObject("msgOne");//留言
            JSONObject msgTwoObj = uzModuleContext.optJSONObject("msgTwo");//业务
            JSONObject msgThreeObj = uzModuleContext.optJSONObject("msgThree");//退单
            JSONObject msgFourObj = uzModuleContext.optJSONObject("msgFour");//其他
            // The title is overwritten every time, with an empty string when absent; rows whose
            // msg object is absent keep what the earlier send or update set, because the same
            // RemoteViews is edited in place.
            contentView.setTextViewText(R.id.tv_title,title);
            if (smallIcon.startsWith("widget")){
                Bitmap smallBitmap = UZUtility.getLocalImage(uzModuleContext.makeRealPath(smallIcon));
                contentView.setImageViewBitmap(R.id.small_icon,smallBitmap);
            }
            if (bigIcon.startsWith("widget")){
                Bitmap bigBitmap = UZUtility.getLocalImage(uzModuleContext.makeRealPath(bigIcon));
                contentView.setImageViewBitmap(R.id.large_icon,bigBitmap);
            }
            if (msgOneObj != null){
                String title_message = msgOneObj.optString("text","");
                String num = msgOneObj.optString("num","0");
                contentView.setTextViewText(R.id.tv_msg_title,title_message);
                contentView.setTextViewText(R.id.tv_msg_num,num);
            }
            if (msgTwoObj != null){
                String title_business = msgTwoObj.optString("text","");
                String num = msgTwoObj.optString("num","0");
                contentView.setTextViewText(R.id.tv_business_title,title_business);
                contentView.setTextViewText(R.id.tv_business_num,num);
            }
            if (msgThreeObj != null){
                String title_return = msgThreeObj.optString("text","");
                String num = msgThreeObj.optString("num","0");
                contentView.setTextViewText(R.id.tv_return_title,title_return);
                contentView.setTextViewText(R.id.tv_return_num,num);
            }
            if (msgFourObj != null){
                String title_other = msgFourObj.optString("text","");
                String num = msgFourObj.optString("num","0");
                contentView.setTextViewText(R.id.tv_other_title,title_other);
                contentView.setTextViewText(R.id.tv_other_num,num);
            }
            // Rebuilding from the kept builder carries over the first send's small icon,
            // auto-cancel and channel; notify with ID 1 then replaces the shown notification.
            builder.setCustomBigContentView(contentView);
            notification  = builder.build();
            manager.notify(1, notification);
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("msg", "成功!");
                uzModuleContext.success(ret, true);
            } catch (JSONException e) {

            }
        }else {
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 1);
                ret.put("msg", "失败!");
                uzModuleContext.success(ret, true);
            } catch (JSONException e) {

            }
        }

    }
    /**
     * 創建通知通道
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Called with IMPORTANCE_HIGH from sendNotification; repeating an existing channel ID on
        // later sends does not change that channel's importance once created.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager)activity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
