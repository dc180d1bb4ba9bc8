package com.uzmap.pkg.uzmodules.MNStack;

/**
 * Where the stack menu starts and how it fans out: the start point and item height in pixels,
 * and the direction, one of right_up, right_down, left_up or left_down.
 */
public class Config {
    public int startX;
    public int startY;
    public int itemHeight;
    public String direction = "right_up";
}
