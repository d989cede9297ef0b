/*
 * Web page screen: initView sets the layout so that the base setContentView finds titleLayout.
 * initData then sets the title from the title extra and loads the url extra.
 */
package com.yc.basis.ui;

import android.view.View;
import android.webkit.WebView;

import com.yc.basis.R;
import com.yc.basis.base.BasisBaseActivity;

/**
 * 显示一个网页，标题和地址来自 intent 的 title、url
 */
public class WebActivity extends BasisBaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.basis_web);
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void baseClick(View v) {

    }
}
