package com.uzmap.pkg.uzmodules.UIListUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.dorrobex.runner.Runner;
import com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils.ViewHolder;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIListUploadTest {
    private static final String MODULE = UIListUpload.class.getName();
    private final Runner host = new Runner();
    private int port;

    @Before
    public void open() throws Exception {
        // The http image URLs below are built from the port that serve returns.
        port = host.serve(0, new File("examples"));
        host.open(new File("examples"));
        host.call(MODULE, "open", "{rect: {x: 0, y: 0, w: 320, h: 414}, styles: {spaceHeight: 4,"
                + " item: {topHeight: 24, bottomHeight: 70, placeholderImg: 'widget://icon.png', imgWidth: 48,"
                + " imgHeight: 48}, forbidden: {bgColor: '#cfcfcf', titleColor: '#888888'}}, data: ["
                + item("one", "7", "New", "widget://icon2.png", false) + ","
                + item("two", "150", "", "http://localhost:" + port + "/img.png", false) + ","
                + item("three", "0", "Done", "http://localhost:" + port + "/none.png", true) + "]}");
        // Tests read rows right after setup, so the rows they see depend on this settle.
        host.settle(1000);
    }

    /**
     * Builds one row's JSON with every text derived from title. For example, title one gives name
     * n-one, condition c-one, subTitle s-one and time t-one, which rowsShowTheirDataAndStyles
     * reads back.
     */
    private static String item(String title, String badge, String status, String imgPath, boolean forbidden) {
        return "{name: 'n-" + title + "', condition: 'c-" + title + "', conditionColor: '#00ff00', title: '" + title
                + "', subTitle: 's-" + title + "', time: 't-" + title + "', badge: '" + badge + "', status: '" + status
                + "', statusBgColor: '#ff8800', imgPath: '" + imgPath + "', forbidden: " + forbidden + "}";
    }

    /**
     * ListView children are the laid-out rows, so these tests rely on every row, up to the five in
     * dataEditsChangeTheRows, being laid out within the 414-high list.
     */
    private View row(int i) {
        return ((ListView) host.page.getChildAt(0)).getChildAt(i);
    }

    private ViewHolder holder(int row) {
        return (ViewHolder) row(row).getTag();
    }

    /**
     * Samples the centre pixel of the row's image, so the images of different rows can be told
     * apart by a single colour.
     */
    private int pixel(int row) {
        Bitmap shown = ((BitmapDrawable) holder(row).mItemIv.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void rowsShowTheirDataAndStyles() throws Exception {
        assertEquals(3, ((ListView) host.page.getChildAt(0)).getChildCount());
        assertEquals("n-one", holder(0).nameText.getText().toString());
        assertEquals("c-one", holder(0).conditionText.getText().toString());
        assertEquals(0xff00ff00, holder(0).conditionText.getCurrentTextColor());
        assertEquals("one", holder(0).mTitleTv.getText().toString());
        assertEquals("s-one", holder(0).mSubTitleTv.getText().toString());
        assertEquals("t-one", holder(0).mRemarkTv.getText().toString());
        assertEquals("New", holder(0).mStatusTv.getText().toString());
        // Row two's empty status hides the status view.
        assertEquals(View.GONE, holder(1).mStatusTv.getVisibility());
        assertEquals("7", holder(0).badgeText.getText().toString());
        // A badge of 150 is shown as 99+, and row three's badge of 0 hides the badge entirely.
        assertEquals("99+", holder(1).badgeText.getText().toString());
        assertEquals(View.GONE, holder(2).badgeText.getVisibility());
        assertEquals(0xfff08c14, pixel(0));
        assertEquals(0xff1e5ac8, pixel(2));
        // A forbidden row takes bgColor on its front view and titleColor on its title. Each
        // six-digit colour gains the alpha byte ff.
        assertEquals(0xffcfcfcf, ((ColorDrawable) holder(2).mFrontView.getBackground()).getColor());
        assertEquals(0xff888888, holder(2).mTitleTv.getCurrentTextColor());
    }

    @Test
    public void httpImagesArriveInTheBackground() throws Exception {
        // A further 1.5 s, on top of setup's second, lets row two's http image arrive. It is then
        // expected in the row and cached as a file under cacheDir/images.
        host.settle(1500);
        assertEquals(0xffe6c828, pixel(1));
        assertTrue(new File(host.activity.getCacheDir(), "images").list().length > 0);
    }

    @Test
    public void tappingTheTimeSendsClickRemarkButNotOnAForbiddenRow() throws Exception {
        host.tap(holder(1).mRemarkTv);
        // The event arrives on the open call's result, with index as the row and btnIndex -1.
        assertEquals("{\"eventType\":\"clickRemark\",\"index\":1,\"btnIndex\":-1}", host.last("open").toString());
        // Cleared so that an empty list afterwards proves the forbidden row sent nothing.
        host.results.clear();
        host.tap(holder(2).mRemarkTv);
        assertTrue(host.results.isEmpty());
    }

    @Test
    public void dataEditsChangeTheRows() throws Exception {
        // insertData at index 1 puts the new row before two, so the rows run one, new, two, three.
        // appendData then makes last the fifth row, index 4. Deleting index 0 moves new to the
        // top. setData replaces all rows with one, and deleteAllData leaves none.
        host.call(MODULE, "insertData", "{index: 1, data: [" + item("new", "", "", "", false) + "]}");
        assertEquals("new", holder(1).mTitleTv.getText().toString());
        host.call(MODULE, "appendData", "{data: [" + item("last", "", "", "", false) + "]}");
        assertEquals("last", holder(4).mTitleTv.getText().toString());
        host.call(MODULE, "deleteItem", "{index: 0}");
        assertEquals("new", holder(0).mTitleTv.getText().toString());
        host.call(MODULE, "setData", "{data: [" + item("only", "", "", "", false) + "]}");
        assertEquals(1, ((ListView) host.page.getChildAt(0)).getChildCount());
        assertEquals("only", holder(0).mTitleTv.getText().toString());
        host.call(MODULE, "deleteAllData", "{}");
        assertEquals(0, ((ListView) host.page.getChildAt(0)).getChildCount());
    }
}
