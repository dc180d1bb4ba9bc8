package com.uzmap.pkg.uzmodules.UIListUpload.data;

/**
 * A button of a row, as parseBtnInfo reads it.
 */
public class ButtonInfo {
    public String title;
    public String bgColor;
    public String titleColor;
    public int width;
}
