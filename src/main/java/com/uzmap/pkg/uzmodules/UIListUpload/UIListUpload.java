/*
 * Shows a list of rows at a rect and lets the page replace, insert, append and delete rows. open
 * builds the Config and the single CustomListAdapter that the other methods share, so open must
 * run first. Each data method parses its items with a new Config, reading data just as open does.
 */
package com.uzmap.pkg.uzmodules.UIListUpload;

import android.widget.FrameLayout;
import android.widget.ListView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzmodules.UIListUpload.adapter.CustomListAdapter;
import com.uzmap.pkg.uzmodules.UIListUpload.data.Config;
import com.uzmap.pkg.uzmodules.UIListUpload.data.ItemData;

import java.util.ArrayList;

/**
 * The upload list: open shows the rows at the rect on the page and keeps the open call's context
 * for the rows' events; the other methods edit the rows, taking items as open does.
 */
public class UIListUpload extends UZModule {
    private CustomListAdapter mAdapter;

    public UIListUpload(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_open(UZModuleContext moduleContext) {
        Config config = new Config(moduleContext, context());
        mAdapter = new CustomListAdapter(context(), moduleContext, items(config), config, getWidgetInfo());
        ListView listView = new ListView(context());
        // Config's showScrollBar decides whether the vertical scroll bar appears.
        listView.setVerticalScrollBarEnabled(config.showScrollBar);
        listView.setDivider(null);
        listView.setAdapter(mAdapter);
        // rect is in dp and is converted to pixels for both the size and the margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UZUtility.dipToPix(config.w),
                UZUtility.dipToPix(config.h));
        params.leftMargin = UZUtility.dipToPix(config.x);
        params.topMargin = UZUtility.dipToPix(config.y);
        insertViewToCurWindow(listView, params);
    }

    public void jsmethod_setData(UZModuleContext moduleContext) {
        mAdapter.setData(items(new Config(moduleContext, context())));
    }

    public void jsmethod_insertData(UZModuleContext moduleContext) {
        ArrayList<ItemData> items = items(new Config(moduleContext, context()));
        for (int i = 0; i < items.size(); i++) {
            // Consecutive positions keep the items' order: index 1 with two items inserts them at
            // 1 and 2. A missing index counts as 0.
            mAdapter.insertData(moduleContext.optInt("index") + i, items.get(i));
        }
    }

    public void jsmethod_appendData(UZModuleContext moduleContext) {
        mAdapter.appendData(items(new Config(moduleContext, context())));
    }

    public void jsmethod_deleteItem(UZModuleContext moduleContext) {
        mAdapter.deleteItem(moduleContext.optInt("index"));
    }

    public void jsmethod_deleteAllData(UZModuleContext moduleContext) {
        mAdapter.deleteAllData();
    }

    private static ArrayList<ItemData> items(Config config) {
        // An absent data key gives an empty list instead of null.
        return config.itemDatas == null ? new ArrayList<ItemData>() : config.itemDatas;
    }
}
