/*
 * Tests the UIListEdit module through Runner. open serves the examples folder, opens the page and
 * opens a list of four rows: a first row that each test supplies, a row whose image comes over
 * local http, a row with an empty imgPath, and a forbidden row. Each row's views are then read
 * through the ViewHolder stored as the row view's tag. With a header row, the tests pin down that
 * events report an index one below the list position, while getSelectedIndexs reports list
 * positions.
 */
package com.dorrobex.UIListEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorrobex.UIListEdit.ViewUtils.ViewHolder;
import com.dorrobex.runner.Runner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIListEditTest {
    /**
     * Class name, because Runner.call loads modules with Class.forName.
     */
    private static final String MODULE = UIListEdit.class.getName();
    /**
     * Centre-pixel colours the select icon is expected to show when selected and when not, as read
     * by center().
     */
    private static final int SELECTED = 0xff2ea043;
    private static final int UNSELECTED = 0xffc8c8c8;
    private final Runner host = new Runner();

    /**
     * first is the JSON of row 0. Port 0 lets serve pick a free port, which is then written into
     * row 1's imgPath. The one-second settle gives the http image time to load.
     */
    private void open(boolean header, String first) throws Exception {
        int port = host.serve(0, new File("examples"));
        host.open(new File("examples"));
        host.call(MODULE, "open", "{header: " + header + ", rect: {x: 0, y: 0, w: 320, h: 414},"
                + " styles: {item: {height: 60, placeholderImg: 'widget://icon2.png'}, forbidden: {bgColor: '#cfcfcf'}},"
                + " data: [" + first + ", {title: 'a', subTitle: 'sa', label: 'la', jobTitle: 'ja', remark: 'ra',"
                + " imgPath: 'http://localhost:" + port + "/icon.png'}, {title: 'b', imgPath: ''},"
                + " {title: 'c', imgPath: 'widget://img.png', forbidden: true}]}");
        host.settle(1000);
    }

    private ListView list() {
        // Assumes the list is the page's first child.
        return (ListView) host.page.getChildAt(0);
    }

    private ViewHolder holder(int row) {
        // A child index equals a data position only while every row is on screen and unscrolled.
        // Here 4 rows of 60 fill 240 of the 414-high rect.
        return (ViewHolder) list().getChildAt(row).getTag();
    }

    private static int center(ImageView view) {
        // Assumes the image view holds a BitmapDrawable; any other drawable fails the cast.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void rowsShowTheirDataAndTheHeaderRow() throws Exception {
        open(true, "{title: 'head', showData: false}");
        // Header row with showData false: the placeholder text shows and the title is hidden but
        // still takes up space.
        assertEquals(View.VISIBLE, holder(0).noKeyPersonTxt.getVisibility());
        assertEquals("No key person yet", holder(0).noKeyPersonTxt.getText().toString());
        assertEquals(View.INVISIBLE, holder(0).mTitleTv.getVisibility());
        assertEquals("a", holder(1).mTitleTv.getText().toString());
        assertEquals("sa", holder(1).mSubTitleTv.getText().toString());
        assertEquals("la", holder(1).labelTxt.getText().toString());
        assertEquals("ja", holder(1).jobTitle.getText().toString());
        assertTrue(holder(1).jobTitle.getBackground() != null);
        assertEquals("ra", holder(1).mRemarkTv.getText().toString());
        // Rows 1 and 2 are told apart by the centre pixel of their images. Row 1 loads over local
        // http; row 2 has an empty imgPath.
        assertEquals(0xff1e5ac8, center(holder(1).mItemIv));
        assertEquals(0xfff08c14, center(holder(2).mItemIv));
        // The forbidden row takes forbidden.bgColor: '#cfcfcf' is read as the opaque colour
        // 0xffcfcfcf.
        assertEquals(0xffcfcfcf, ((ColorDrawable) holder(3).mFrontView.getBackground()).getColor());
    }

    @Test
    public void headerRowWithShowDataShowsItsData() throws Exception {
        open(true, "{title: 'head', showData: true}");
        assertEquals(View.GONE, holder(0).noKeyPersonTxt.getVisibility());
        assertEquals("head", holder(0).mTitleTv.getText().toString());
        // Once the header row shows data, its left layout is removed from the layout rather than
        // only hidden.
        assertEquals(View.GONE, holder(0).leftLayout.getVisibility());
    }

    @Test
    public void selectModeTogglesAndAgreesWithWhatIsShown() throws Exception {
        open(true, "{title: 'head'}");
        host.call(MODULE, "setMode", "{mode: 'select'}");
        assertEquals(View.VISIBLE, holder(1).selectIcon.getVisibility());
        assertEquals(View.GONE, holder(1).deleteIcon.getVisibility());
        // holder(2) sits below the header, so the event says index 1, while getSelectedIndexs
        // below reports position 2.
        host.tap(holder(2).selectIcon);
        assertEquals("{\"eventType\":\"selected\",\"index\":1}", host.last("open").toString());
        // The icon's picture must change along with the selection state, not only the callback.
        assertEquals(SELECTED, center(holder(2).selectIcon));
        host.call(MODULE, "getSelectedIndexs", "{}");
        assertEquals("[2]", host.last("getSelectedIndexs").getJSONArray("indexs").toString());
        host.tap(holder(2).selectIcon);
        assertEquals("{\"eventType\":\"unselected\",\"index\":1}", host.last("open").toString());
        assertEquals(UNSELECTED, center(holder(2).selectIcon));
        host.call(MODULE, "setSelectedAll", "{}");
        assertEquals(SELECTED, center(holder(1).selectIcon));
        host.call(MODULE, "getSelectedIndexs", "{}");
        // Selecting all covers all four list positions, the header included.
        assertEquals("[0,1,2,3]", host.last("getSelectedIndexs").getJSONArray("indexs").toString());
        host.call(MODULE, "setUnSelectedAll", "{}");
        assertEquals(UNSELECTED, center(holder(1).selectIcon));
        host.call(MODULE, "getSelectedIndexs", "{}");
        assertEquals(0, host.last("getSelectedIndexs").getJSONArray("indexs").length());
    }

    @Test
    public void deleteModeRemovesTheTappedRowButNotAForbiddenOne() throws Exception {
        open(false, "{title: 'first'}");
        host.call(MODULE, "setMode", "{mode: 'delete'}");
        assertEquals(View.VISIBLE, holder(1).deleteIcon.getVisibility());
        // Without a header, tapping position 1 deletes 'a' and reports index 1. 'b' moves up,
        // leaving 3 rows.
        host.tap(holder(1).deleteIcon);
        assertEquals("{\"eventType\":\"deleted\",\"index\":1}", host.last("open").toString());
        assertEquals(3, list().getChildCount());
        assertEquals("b", holder(1).mTitleTv.getText().toString());
        // Cleared so that the asserts below see only callbacks from the next taps.
        host.results.clear();
        // Position 2 now holds the forbidden row 'c'. Neither the delete tap nor the select tap
        // may send a callback or change the row count.
        host.tap(holder(2).deleteIcon);
        host.call(MODULE, "setMode", "{mode: 'select'}");
        host.tap(holder(2).selectIcon);
        assertTrue(host.results.isEmpty());
        assertEquals(3, list().getChildCount());
    }

    @Test
    public void deleteBelowAHeaderReportsTheIndexThatSelectDoes() throws Exception {
        open(true, "{title: 'head'}");
        host.call(MODULE, "setMode", "{mode: 'delete'}");
        host.tap(holder(1).deleteIcon);
        // The header shift also applies to delete: position 1 reports index 0.
        assertEquals("{\"eventType\":\"deleted\",\"index\":0}", host.last("open").toString());
    }

    @Test
    public void dataEditsChangeTheRows() throws Exception {
        open(false, "{title: 'first'}");
        // Inserting at 1 gives first, new, a, b, c, so appending below puts 'last' at position 5.
        host.call(MODULE, "insertData", "{index: 1, data: [{title: 'new'}]}");
        assertEquals("new", holder(1).mTitleTv.getText().toString());
        host.call(MODULE, "appendData", "{data: [{title: 'last'}]}");
        assertEquals("last", holder(5).mTitleTv.getText().toString());
        // Deleting index 0 removes 'first', so 'new' moves to position 0.
        host.call(MODULE, "deleteItem", "{index: 0}");
        assertEquals("new", holder(0).mTitleTv.getText().toString());
        // setData replaces every row rather than adding to them.
        host.call(MODULE, "setData", "{data: [{title: 'only'}]}");
        assertEquals(1, list().getChildCount());
        host.call(MODULE, "deleteAllData", "{}");
        assertEquals(0, list().getChildCount());
    }
}
