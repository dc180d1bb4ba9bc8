package com.dorrobex.UIListEdit.swipeList;

import com.uzmap.pkg.uzkit.UZUtility;

public class SwipeMenuLayout {
    /** The height a header row adds, in pixels. */
    public static final int HEADER_HEIGHT = UZUtility.dipToPix(24);
}
