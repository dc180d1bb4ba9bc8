/*
 * Checks MNStack's open. Four items must fan out from a start point in each of four directions.
 * Tapping an item must report its index and hide the menu, and tapping elsewhere must hide the
 * menu and report nothing. Each test builds its own Runner through open(direction), because one
 * test opens the menu four times. menu() reaches the item container as the first child of the
 * first child of host.page.
 */
package com.uzmap.pkg.uzmodules.MNStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.runner.Runner;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MNStackTest {
    private static final String MODULE = MNStack.class.getName();

    private Runner open(String direction) throws Exception {
        Runner host = new Runner();
        host.open(new File("examples"));
        host.call(MODULE, "open", "{startPoint: {x: 150, y: 200}, itemHeight: 40, direction: '" + direction + "',"
                + " items: [{title: 'a'}, {title: 'b'}, {title: 'c'}, {title: 'd'}]}");
        return host;
    }

    private static ViewGroup menu(Runner host) {
        return (ViewGroup) ((ViewGroup) host.page.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void itemsFanOutInEachDirection() throws Exception {
        String[] directions = {"right_up", "right_down", "left_up", "left_down"};
        // For each direction, the signs of the x and y steps. Right steps x up and up steps y down
        // on screen, so right_up is {1, -1}.
        int[][] signs = {{1, -1}, {1, 1}, {-1, -1}, {-1, 1}};
        for (int d = 0; d < directions.length; d++) {
            ViewGroup menu = menu(open(directions[d]));
            assertEquals(4, menu.getChildCount());
            for (int i = 0; i < 4; i++) {
                View item = menu.getChildAt(i);
                // Item i sits i steps of 15 dp across and i steps of 40 dp (the itemHeight)
                // vertically from the start point, plus a 5 dp offset on top. For example,
                // right_down item 2 has left dip(150) + 2 * dip(15) and top dip(200) + 2 * dip(40)
                // + dip(5). Each dp value is converted on its own, so the sum of rounded pixels is
                // compared. Passing directions[d] as the message names the failing direction.
                assertEquals(directions[d], UZUtility.dipToPix(150) + signs[d][0] * i * UZUtility.dipToPix(15), item.getLeft());
                assertEquals(directions[d], UZUtility.dipToPix(200) + signs[d][1] * i * UZUtility.dipToPix(40)
                        + UZUtility.dipToPix(5), item.getTop());
                assertEquals(View.VISIBLE, item.getVisibility());
            }
        }
    }

    @Test
    public void tappingAnItemSendsItsIndexAndHidesTheMenu() throws Exception {
        Runner host = open("right_up");
        // Index 2 is the third item, 'c'. Its index arrives on the result of the open call.
        host.tap(menu(host).getChildAt(2));
        assertEquals(2, host.last("open").getInt("index"));
        // After the tap, both the menu and the view that holds it are gone.
        assertEquals(View.GONE, menu(host).getVisibility());
        assertEquals(View.GONE, host.page.getChildAt(0).getVisibility());
    }

    @Test
    public void tappingOutsideHidesTheMenuWithNoIndex() throws Exception {
        Runner host = open("right_up");
        // A point away from the items.
        host.tap(10, 300);
        // No result arrives at all, not even one without an index.
        assertTrue(host.results.isEmpty());
        assertEquals(View.GONE, menu(host).getVisibility());
    }
}
