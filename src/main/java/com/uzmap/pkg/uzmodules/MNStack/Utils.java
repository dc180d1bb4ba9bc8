/*
 * Static helpers that build StateListDrawable backgrounds showing one color while pressed and
 * another otherwise, either as flat colors or as rounded rectangles.
 */
package com.uzmap.pkg.uzmodules.MNStack;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class Utils {


    /**
     * Creates a color state drawable: pressed color when pressed, normal color otherwise.
     */
    public static StateListDrawable addStateDrawable(int normalColor, int pressedColor) {
        // StateListDrawable uses the first matching state set. Pressed comes before focused, so a
        // pressed and focused view shows the pressed color, and the empty set goes last as the
        // catch-all.
        StateListDrawable bg = new StateListDrawable();

        ColorDrawable press = new ColorDrawable(pressedColor);
        bg.addState(new int[]{android.R.attr.state_pressed}, press);

        ColorDrawable focus = new ColorDrawable(normalColor);
        bg.addState(new int[]{android.R.attr.state_focused}, focus);

        ColorDrawable normal = new ColorDrawable(normalColor);
        bg.addState(new int[]{}, normal);
        return bg;

    }

    /**
     * 创建圆角矩形
     */
    public static StateListDrawable createRoundedRectStateDrawable(int normalColor,
                                                                   int pressedColor) {

        // Radii are raw pixels, not dip, so the visible rounding varies with screen density; 40 in
        // each x/y pair rounds all four corners equally.
        float[] radii = new float[]{40, 40, 40, 40, 40, 40, 40, 40};

        ShapeDrawable normalDrawable = new ShapeDrawable(new RoundRectShape(
                radii, null, null));
        normalDrawable.getPaint().setColor(normalColor);

        ShapeDrawable pressedDrawable = new ShapeDrawable(new RoundRectShape(
                radii, null, null));
        pressedDrawable.getPaint().setColor(pressedColor);

        // Same order rule as addStateDrawable, with pressed first and the empty set last;
        // normalDrawable serves both the focused and the default entries.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_focused},
                normalDrawable);
        drawable.addState(new int[]{}, normalDrawable);

        return drawable;
    }
}
