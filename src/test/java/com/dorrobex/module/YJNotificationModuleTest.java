/*
 * Checks YJNotificationModule's sendNotification. It must post notification 1 on the given
 * channel, with a big view that carries both icons. The file also checks that updateNotification
 * rewrites only the title and rows it is given and keeps the rest of the last sent notification.
 * host.notifications() gives each posted notification as one summary line: the id, then the title
 * and each row's text and number. That lets a single list equality check the whole content. A code
 * of 0 marks success, and 1 marks an update made before any send.
 */
package com.dorrobex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ImageView;

import com.dorrobex.runner.Runner;
import com.dorrobex.sdk.notification.R;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YJNotificationModuleTest {
    private static final String MODULE = YJNotificationModule.class.getName();
    private static final String SEND = "{channelId: 'orders', channelName: 'Orders', title: 'Today',"
            + " smallIcon: 'widget://icon.png', bigIcon: 'widget://icon2.png',"
            + " msgOne: {text: 'Messages', num: 3}, msgTwo: {text: 'Business', num: 1},"
            + " msgThree: {text: 'Returns', num: 0}, msgFour: {text: 'Other', num: 5}}";
    private final Runner host = new Runner();

    @Before
    public void open() {
        host.open(new File("examples"));
    }

    @Test
    public void sendPostsNotificationOneWithItsBigView() throws Exception {
        host.call(MODULE, "sendNotification", SEND);
        assertEquals(0, host.last("sendNotification").getInt("code"));
        assertEquals(Collections.singletonList("1: Today | Messages | 3 | Business | 1 | Returns | 0 | Other | 5 |"),
                host.notifications());
        // Read from the NotificationManager to reach the channel id and the RemoteViews of the big
        // view, which the summary lines do not carry.
        Notification posted = host.activity.getSystemService(NotificationManager.class).getActiveNotifications()[0].getNotification();
        assertEquals("orders", posted.getChannelId());
        // apply inflates the RemoteViews with host.page as parent, so the icon ImageViews can be
        // found by their R ids. A non-null drawable in each shows both icon paths loaded.
        View big = posted.bigContentView.apply(host.activity, host.page);
        assertNotNull(((ImageView) big.findViewById(R.id.small_icon)).getDrawable());
        assertNotNull(((ImageView) big.findViewById(R.id.large_icon)).getDrawable());
    }

    @Test
    public void updateChangesTheGivenRowsAndKeepsTheOthers() throws Exception {
        host.call(MODULE, "sendNotification", SEND);
        // Only title and msgOne are given. The expected line keeps Business 1, Returns 0 and Other
        // 5 from the send, and it remains one notification with id 1.
        host.call(MODULE, "updateNotification", "{title: 'Later', msgOne: {text: 'Messages', num: 4}}");
        assertEquals(0, host.last("updateNotification").getInt("code"));
        assertEquals(Collections.singletonList("1: Later | Messages | 4 | Business | 1 | Returns | 0 | Other | 5 |"),
                host.notifications());
    }

    @Test
    public void updateBeforeAnySendFailsAndPostsNothing() throws Exception {
        host.call(MODULE, "updateNotification", "{title: 'Later'}");
        assertEquals(1, host.last("updateNotification").getInt("code"));
        // An empty notifications() list shows that the failed update posts nothing at all.
        assertTrue(host.notifications().isEmpty());
    }
}
