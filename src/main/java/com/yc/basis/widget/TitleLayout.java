/*
 * Title bar view that inflates its layout into itself on construction, keeps the title text view,
 * and pads itself for the status bar; setTitleText replaces the title later.
 */
package com.yc.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.satusbar.StatusBarUtil;

/**
 * 标题栏：返回键 ll_title_back 和标题，顶部让出状态栏
 */
public class TitleLayout extends FrameLayout {

    private TextView title;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout, so the findViewById on the next
        // line can find the title.
        LayoutInflater.from(context).inflate(R.layout.basis_title, this);
        title = findViewById(R.id.tv_title_title);
        StatusBarUtil.setStatusBarHeight(this);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
