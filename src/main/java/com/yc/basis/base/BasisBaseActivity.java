/*
 * Base for activities: onCreate makes the status bar transparent with dark text, then calls
 * initView, where subclasses set their layout, then initData. The setContentView override wires
 * the shared title bar and back button. showLoadLayout and removeLoadLayout lay one reusable
 * loading view over the content, and onClick, including layout onClick="onClick", forwards to
 * baseClick.
 */
package com.yc.basis.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yc.basis.R;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.widget.TitleLayout;

/**
 * 页面基类：onCreate 里依次调用 initView、initData；点击统一交给 baseClick，
 * 布局里可以写 android:onClick="onClick"。
 */
public abstract class BasisBaseActivity extends Activity implements View.OnClickListener {

    protected TitleLayout titleLayout;
    protected View backLayout;
    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent comes first because it replaces the decor flags; setTextBlack then adds the
        // light-status-bar flag on top.
        StatusBarUtil.setTranslucentStatus(this);
        setTextBlack(true);
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the layout-id overload sets these, and either is null when the layout lacks the id.
        titleLayout = findViewById(R.id.title_layout);
        backLayout = findViewById(R.id.ll_title_back);
        if (backLayout != null) {
            backLayout.setOnClickListener(v -> finish());
        }
    }

    /**
     * 状态栏文字是否黑色
     */
    protected void setTextBlack(boolean b) {
        StatusBarUtil.setStatusBarDarkTheme(this, b);
    }

    protected void showLoadLayout() {
        if (loadLayout == null) {
            loadLayout = getLayoutInflater().inflate(R.layout.basis_load, null);
        }
        // The parent check keeps a second call from adding the same view twice, which addView
        // would reject.
        if (loadLayout.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadLayout);
        }
    }

    protected void removeLoadLayout() {
        if (loadLayout != null && loadLayout.getParent() != null) {
            ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
        }
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);
}
