/*
 * Builds one row from a JSON object. Most strings come from optString, so an absent key gives an
 * empty string rather than null. Button arrays are turned into ButtonInfo objects through readBtns
 * and Utils.parseBtnInfo, and are appended to lists that exist before the constructor body runs.
 * The setters later swap in whole lists.
 */
package com.uzmap.pkg.uzmodules.UIListUpload.data;

import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the list, read from the keys of the same names.
 */
public class ItemData {
    public String imgPath;
    public String imgTitle;
    public String imgbackgroudColor;
    public String name;
    public String condition;
    public String conditionColor;
    public String title;
    public String subTitle;
    public String status;
    public int statusBgColor;
    public String time;
    public String icon;
    public String badge;
    public boolean forbidden;
    /**
     * These lists start empty rather than null. A row with no leftBtns or rightBtns key still has
     * lists that can be iterated, and readBtns can append to them straight away.
     */
    public ArrayList<ButtonInfo> leftBtns = new ArrayList<ButtonInfo>();
    public ArrayList<ButtonInfo> rightBtns = new ArrayList<ButtonInfo>();

    public ItemData(JSONObject data) {
        imgPath = data.optString("imgPath");
        imgTitle = data.optString("imgTitle");
        imgbackgroudColor = data.optString("imgbackgroudColor");
        name = data.optString("name");
        condition = data.optString("condition");
        // Unlike the other strings, an absent conditionColor falls back to "#000" instead of the
        // empty string.
        conditionColor = data.optString("conditionColor", "#000");
        title = data.optString("title");
        subTitle = data.optString("subTitle");
        status = data.optString("status");
        statusBgColor = UZUtility.parseCssColor(data.optString("statusBgColor"));
        time = data.optString("time");
        icon = data.optString("icon");
        badge = data.optString("badge");
        // An absent or non-boolean forbidden reads as false, so rows are allowed unless they say
        // otherwise.
        forbidden = data.optBoolean("forbidden");
        readBtns(data.optJSONArray("leftBtns"), leftBtns);
        readBtns(data.optJSONArray("rightBtns"), rightBtns);
    }

    private static void readBtns(JSONArray array, ArrayList<ButtonInfo> btns) {
        // A null array (key absent or not an array) adds nothing. The null check sits in the loop
        // condition, so it is tested before length() is reached.
        for (int i = 0; array != null && i < array.length(); i++) {
            btns.add(Utils.parseBtnInfo(array.optJSONObject(i)));
        }
    }

    /**
     * Stores the caller's list object itself rather than copying into it, so later changes to that
     * list show in this row.
     */
    public void setLeftBtns(ArrayList<ButtonInfo> leftBtns) {
        this.leftBtns = leftBtns;
    }

    public void setRightBtns(ArrayList<ButtonInfo> rightBtns) {
        this.rightBtns = rightBtns;
    }
}
