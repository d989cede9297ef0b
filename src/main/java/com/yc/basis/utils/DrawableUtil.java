/*
 * Sets only a left drawable by resource id; the zeros clear the other three sides.
 */
package com.yc.basis.utils;

import android.widget.TextView;

public class DrawableUtil {

    public static void drawableLeft(TextView view, int id) {
        view.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }
}
