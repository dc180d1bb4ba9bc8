/*
 * Opens an editable list at a given rect and then edits it in place. open builds a Config, records
 * the header flag in Constants.map under that Config's hashCode, and creates the single
 * CustomListAdapter that every other method goes through. So open must run first, or mAdapter is
 * still null. The data methods parse their items with a fresh Config, which reads data the same
 * way open does.
 */
package com.dorrobex.UIListEdit;

import android.widget.FrameLayout;
import android.widget.ListView;

import com.dorrobex.UIListEdit.adapter.CustomListAdapter;
import com.dorrobex.UIListEdit.constants.Constants;
import com.dorrobex.UIListEdit.data.Config;
import com.dorrobex.UIListEdit.data.ItemData;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The editable list: open {rect, data, styles, header} shows the rows at the rect on the page
 * (with header true, row 0 is a header row) and keeps the open call's context for the rows'
 * events; the other methods switch the mode, select, and edit the rows, taking items as open does.
 */
public class UIListEdit extends UZModule {
    /**
     * Set by open and replaced by each later open; after that, the other methods act only on the
     * newest list.
     */
    private CustomListAdapter mAdapter;

    public UIListEdit(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_open(UZModuleContext moduleContext) {
        Config config = new Config(moduleContext, context());
        // Config does not override hashCode, so the key is this object's identity hash. Configs
        // built by the data methods get no entry. A missing header key stores false.
        Constants.map.put(config.hashCode(), moduleContext.optBoolean("header"));
        mAdapter = new CustomListAdapter(context(), moduleContext, items(config), config, getWidgetInfo());
        ListView listView = new ListView(context());
        listView.setDivider(null);
        listView.setAdapter(mAdapter);
        // rect values are in dp and are converted to pixels here; the margins place the list
        // inside the window's frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UZUtility.dipToPix(config.w),
                UZUtility.dipToPix(config.h));
        params.leftMargin = UZUtility.dipToPix(config.x);
        params.topMargin = UZUtility.dipToPix(config.y);
        insertViewToCurWindow(listView, params);
    }

    public void jsmethod_setMode(UZModuleContext moduleContext) {
        // An absent mode falls back to MODE_NORMAL.
        mAdapter.setMode(moduleContext.optString("mode", CustomListAdapter.MODE_NORMAL));
    }

    public void jsmethod_setSelectedAll(UZModuleContext moduleContext) {
        mAdapter.setSelectedAll();
    }

    public void jsmethod_setUnSelectedAll(UZModuleContext moduleContext) {
        mAdapter.setUnSelectedAll();
    }

    /** Replies {indexs: [...]}, the adapter positions of the selected rows. */
    public void jsmethod_getSelectedIndexs(UZModuleContext moduleContext) {
        try {
            moduleContext.success(new JSONObject().put("indexs", new JSONArray(mAdapter.getSelectedIndexs())), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_setData(UZModuleContext moduleContext) {
        mAdapter.setData(items(new Config(moduleContext, context())));
    }

    public void jsmethod_insertData(UZModuleContext moduleContext) {
        ArrayList<ItemData> items = items(new Config(moduleContext, context()));
        for (int i = 0; i < items.size(); i++) {
            // Items go to consecutive positions so their order is kept: index 2 with three items
            // puts them at 2, 3 and 4. A missing index counts as 0.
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
        return config.itemDatas == null ? new ArrayList<ItemData>() : config.itemDatas;
    }
}
