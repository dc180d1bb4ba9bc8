/*
 * Turns the options of one module call into the list's settings: rect, parsed rows and styles.
 * Each key is read with the current value as its fallback, so an absent key changes nothing.
 * UIListEdit builds one Config for open and a new one for every data method, which uses only
 * itemDatas.
 */
package com.dorrobex.UIListEdit.data;

import android.content.Context;
import android.text.TextUtils;

import com.dorrobex.UIListEdit.ViewUtils.ViewUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the open parameters once into public fields: rect and data, styles.borderColor and
 * borderWidth, styles.item.<name> into item<Name> and styles.forbidden.<name> into
 * forbiden<Name>. Sizes in dp unless said otherwise; anything absent keeps its default.
 */
public class Config {
    public int x = 0;
    public int y = 0;
    /**
     * w and h have no literal default; the constructor seeds them from ViewUtil's screen width and
     * height before it reads rect.
     */
    public int w;
    public int h;
    /**
     * Null when the call has no data array; the modules turn that into an empty list.
     */
    public ArrayList<ItemData> itemDatas;

    public int borderColor = 0xffdddddd;
    public float borderWidth = 1;

    public int itemBgColor = 0xffffffff;
    public int itemActiveBgColor = 0xfff5f5f5;
    public int itemHeight = 80;
    public int itemImgWidth = 40;
    public int itemImgHeight = 40;
    /** Pixels. */
    public int itemImgCorner = 0;
    public String itemPlaceholderImg = "";
    public String itemTitleAlign = "left";
    public int itemTitleSize = 15;
    public int itemTitleColor = 0xff000000;
    /** Pixels. */
    public int itemTitleMaxWidth = UZUtility.dipToPix(150);
    public String itemSubTitleAlign = "left";
    public int itemSubTitleSize = 12;
    public int itemSubTitleColor = 0xff666666;
    public int itemJobTitleSize = 11;
    public int itemJobTitleColor = 0xff666666;
    public int itemLabelSize = 11;
    public int itemLabelColor = 0xff2a7ae2;
    public int itemRemarkSize = 12;
    public int itemRemarkColor = 0xff999999;
    public int itemRemarkIconWidth = 16;
    public String itemSelectedIcon = "";
    public String itemNormalIcon = "";
    public String itemDeleteIcon = "";
    /** Pixels. */
    public int itemSelectedIconSize = UZUtility.dipToPix(20);
    /** Pixels. */
    public int itemDeleteIconSize = UZUtility.dipToPix(20);

    public String forbidenBgColor = "#C0C0C0";
    public String forbidenTitleColor = "#808080";
    public String forbidenSubTitleColor = "#808080";
    public String forbidenRemarkColor = "#808080";

    public Config(UZModuleContext moduleContext, Context context) {
        w = ViewUtil.getScreenWidth(context);
        h = ViewUtil.getScreenHeight(context);
        JSONObject rect = moduleContext.optJSONObject("rect");
        // Each rect key overrides only its own field, so {x: 10} keeps y at 0 and keeps w and h at
        // the screen size.
        if (rect != null) {
            x = rect.optInt("x", x);
            y = rect.optInt("y", y);
            w = rect.optInt("w", w);
            h = rect.optInt("h", h);
        }
        JSONArray data = moduleContext.optJSONArray("data");
        // Rows keep the array's order, and each element is read by ItemData.
        if (data != null) {
            itemDatas = new ArrayList<ItemData>();
            for (int i = 0; i < data.length(); i++) {
                itemDatas.add(new ItemData(data.optJSONObject(i)));
            }
        }
        JSONObject styles = moduleContext.optJSONObject("styles");
        // Without styles every style field keeps its default; rect and data have already been read
        // by this point.
        if (styles == null) {
            return;
        }
        borderColor = color(styles, "borderColor", borderColor);
        // optDouble allows fractional widths such as 0.5, which are kept as a float.
        borderWidth = (float) styles.optDouble("borderWidth", borderWidth);
        JSONObject item = styles.optJSONObject("item");
        if (item != null) {
            itemBgColor = color(item, "bgColor", itemBgColor);
            itemActiveBgColor = color(item, "activeBgColor", itemActiveBgColor);
            itemHeight = item.optInt("height", itemHeight);
            itemImgWidth = item.optInt("imgWidth", itemImgWidth);
            itemImgHeight = item.optInt("imgHeight", itemImgHeight);
            // Converted to pixels at parse time. The fallback is the raw dp value 0 rather than
            // the field, because the field already holds pixels and would be converted twice.
            itemImgCorner = UZUtility.dipToPix(item.optInt("imgCorner", 0));
            itemPlaceholderImg = item.optString("placeholderImg", itemPlaceholderImg);
            itemTitleAlign = item.optString("titleAlign", itemTitleAlign);
            itemTitleSize = item.optInt("titleSize", itemTitleSize);
            itemTitleColor = color(item, "titleColor", itemTitleColor);
            // The fallback of 150 is in dp and matches the field's initial dipToPix(150), so an
            // absent key gives the same pixel width.
            itemTitleMaxWidth = UZUtility.dipToPix(item.optInt("titleMaxWidth", 150));
            itemSubTitleAlign = item.optString("subTitleAlign", itemSubTitleAlign);
            itemSubTitleSize = item.optInt("subTitleSize", itemSubTitleSize);
            itemSubTitleColor = color(item, "subTitleColor", itemSubTitleColor);
            itemJobTitleSize = item.optInt("jobTitleSize", itemJobTitleSize);
            itemJobTitleColor = color(item, "jobTitleColor", itemJobTitleColor);
            itemLabelSize = item.optInt("labelSize", itemLabelSize);
            itemLabelColor = color(item, "labelColor", itemLabelColor);
            itemRemarkSize = item.optInt("remarkSize", itemRemarkSize);
            itemRemarkColor = color(item, "remarkColor", itemRemarkColor);
            itemRemarkIconWidth = item.optInt("remarkIconWidth", itemRemarkIconWidth);
            itemSelectedIcon = item.optString("selectedIcon", itemSelectedIcon);
            itemNormalIcon = item.optString("normalIcon", itemNormalIcon);
            itemDeleteIcon = item.optString("deleteIcon", itemDeleteIcon);
            // Both icon sizes follow the same dp-to-pixel rule, with a 20 dp fallback that matches
            // their initial values.
            itemSelectedIconSize = UZUtility.dipToPix(item.optInt("selectedIconSize", 20));
            itemDeleteIconSize = UZUtility.dipToPix(item.optInt("deleteIconSize", 20));
        }
        JSONObject forbidden = styles.optJSONObject("forbidden");
        if (forbidden != null) {
            // Unlike the item colors, the forbidden colors stay as CSS strings and are not parsed
            // here.
            forbidenBgColor = forbidden.optString("bgColor", forbidenBgColor);
            forbidenTitleColor = forbidden.optString("titleColor", forbidenTitleColor);
            forbidenSubTitleColor = forbidden.optString("subTitleColor", forbidenSubTitleColor);
            forbidenRemarkColor = forbidden.optString("remarkColor", forbidenRemarkColor);
        }
    }

    /**
     * An absent or empty value returns the fallback, so {titleColor: ""} keeps the default rather
     * than passing an empty string to parseCssColor.
     */
    private static int color(JSONObject json, String name, int fallback) {
        String css = json.optString(name);
        return TextUtils.isEmpty(css) ? fallback : UZUtility.parseCssColor(css);
    }
}
