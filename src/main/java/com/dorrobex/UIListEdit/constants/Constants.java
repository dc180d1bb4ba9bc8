package com.dorrobex.UIListEdit.constants;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /** Row height in pixels, set by the newest adapter. */
    public static int LIST_ITEM_HEIGHT;
    /** Config hashCode: whether row 0 of that list is a header row. */
    public static Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
}
