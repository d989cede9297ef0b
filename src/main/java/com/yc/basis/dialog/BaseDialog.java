/*
 * Base dialog without a title bar: the constructor requests FEATURE_NO_TITLE before initView,
 * because window features must be requested before content is set.
 */
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 弹窗基类：构造时调用 initView
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs before the subclass constructor body and field initializers, so any
        // initializer on a subclass field overwrites what initView stored there.
        initView();
    }

    protected abstract void initView();

    /**
     * 宽度铺满屏幕
     */
    protected void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void myShow() {
        show();
    }

    public void myDismiss() {
        dismiss();
    }
}
