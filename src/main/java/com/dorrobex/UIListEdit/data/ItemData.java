/*
 * Holds one row parsed from a JSON object. Every key is optional: an absent boolean reads as false
 * and an absent string as the empty string.
 */
package com.dorrobex.UIListEdit.data;

import org.json.JSONObject;

/**
 * One row of the list, read from the keys of the same names.
 */
public class ItemData {
    public boolean isSelected;
    public boolean forbidden;
    public boolean showData;
    public String imgPath;
    public String title;
    public String subTitle;
    public String label;
    public String jobTitle;
    public String remark;
    public String icon;

    /**
     * data must not be null, since each field is read from it directly.
     */
    public ItemData(JSONObject data) {
        isSelected = data.optBoolean("isSelected");
        forbidden = data.optBoolean("forbidden");
        showData = data.optBoolean("showData");
        imgPath = data.optString("imgPath");
        title = data.optString("title");
        subTitle = data.optString("subTitle");
        label = data.optString("label");
        jobTitle = data.optString("jobTitle");
        remark = data.optString("remark");
        icon = data.optString("icon");
    }
}
