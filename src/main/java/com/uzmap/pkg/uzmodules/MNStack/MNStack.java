/*
 * Builds a stack menu over the whole window from the call's options and reports taps back to the
 * open call. The options go into a Config that is published in Constans.mConfig before the
 * StackMenuLayout is built, because the layout reads it at construction. Each item becomes a
 * white, centred TextView, added to the layout in array order.
 */
package com.uzmap.pkg.uzmodules.MNStack;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stack menu: open {startPoint: {x, y}, itemHeight, direction, items: [{title}]} fans the
 * items out from the start point and replies {index} of the item picked.
 */
public class MNStack extends UZModule {

    public MNStack(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_open(final UZModuleContext moduleContext) {
        Config config = new Config();
        JSONObject startPoint = moduleContext.optJSONObject("startPoint");
        if (startPoint != null) {
            // Start point values are in dp and are converted to pixels; without startPoint both
            // stay 0.
            config.startX = UZUtility.dipToPix(startPoint.optInt("x"));
            config.startY = UZUtility.dipToPix(startPoint.optInt("y"));
        }
        // An absent itemHeight defaults to 40 dp, stored in pixels.
        config.itemHeight = UZUtility.dipToPix(moduleContext.optInt("itemHeight", 40));
        config.direction = moduleContext.optString("direction", config.direction);
        // This must be set before the StackMenuLayout below is created, or the layout would read
        // an earlier open's config or null.
        Constans.mConfig = config;

        FrameLayout parent = new FrameLayout(context());
        StackMenuLayout menu = new StackMenuLayout(context());
        parent.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        JSONArray items = moduleContext.optJSONArray("items");
        // A missing items array adds no entries, because the null check sits in the loop
        // condition.
        for (int i = 0; items != null && i < items.length(); i++) {
            TextView item = new TextView(context());
            item.setText(items.optJSONObject(i).optString("title"));
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(UZUtility.dipToPix(16), 0, UZUtility.dipToPix(16), 0);
            item.setBackgroundDrawable(Utils.createRoundedRectStateDrawable(0xff763f3f, 0xff4a2727));
            menu.addView(item);
        }
        menu.setOnItemClickListener(new StackMenuLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                try {
                    // Each pick replies {index} through the open call's context.
                    moduleContext.success(new JSONObject().put("index", index), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The parent and the menu both fill the window, so the menu lays out over the whole page.
        insertViewToCurWindow(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        menu.switchState(true, false, 0);
    }
}
