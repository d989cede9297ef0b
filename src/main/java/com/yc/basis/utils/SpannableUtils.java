/*
 * Wraps a string in a SpannableString and colours substrings of it. Call setTextColor any number
 * of times, then take the result from getSpannableString.
 */
package com.yc.basis.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {

    private String text;
    private SpannableString spannableString;

    public SpannableUtils(String text) {
        this.text = text;
        spannableString = new SpannableString(text);
    }

    /**
     * 给 text 中第一次出现的 part 上色
     */
    public void setTextColor(int color, String part) {
        // For text "ab ab" and part "ab" the span covers 0 to 2; an absent part leaves the text
        // uncoloured.
        int start = text.indexOf(part);
        if (start >= 0) {
            // With exclusive edges, text inserted at either end of the span is not coloured.
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }
}
