/*
 * Progress bar that passes the platform horizontal style attribute as its default style for XML
 * inflation.
 */
package com.yc.yoga.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，setProgress 取 0 到 100
 */
public class MyProgressBar extends ProgressBar {

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
