package com.unionpay.mobile.android.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Row backgrounds for the card list. Corner bits follow the order of
 * GradientDrawable.setCornerRadii: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left
 * (3 = top, 12 = bottom, 15 = all, 0 = none).
 */
public class DrawableUtils {

    /**
     * These are ARGB ints written in decimal. They are negative because the alpha byte sets the
     * top bit.
     */
    public static final int normalColor = -787971;
    public static final int pressedColor = -12607521;

    /**
     * Background of a list's only row: all corners rounded, the normal colour when true, the
     * pressed colour when false.
     */
    public static Drawable singleItemBackground(boolean normal) {
        return roundedBackground(normal ? normalColor : pressedColor, 15);
    }

    public static Drawable roundedBackground(int argbColor, int cornerMask) {
        // The radius is 8dp and is not rounded: at density 3.0 it is 24px.
        float r = 8 * Resources.getSystem().getDisplayMetrics().density;
        float[] radii = new float[8];
        // Bit i sets pair 2i and 2i+1, the x and y radius of one corner. Mask 3 fills radii[0..3]
        // and leaves the bottom corners square.
        for(int i = 0; i < 4; i++) {
            if((cornerMask & (1 << i)) != 0) {
                radii[2 * i] = r;
                radii[2 * i + 1] = r;
            }
        }
        GradientDrawable d = new GradientDrawable();
        d.setColor(argbColor);
        d.setCornerRadii(radii);
        return d;
    }

    /**
     * The pressed drawable while pressed, the other one in every other state.
     */
    public static Drawable selector(Drawable normal, Drawable pressed) {
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[] {android.R.attr.state_pressed}, pressed);
        // A StateListDrawable uses the first state that matches, and the empty set matches every
        // state. It must come last, or the pressed drawable never shows.
        s.addState(new int[0], normal);
        return s;
    }
}
