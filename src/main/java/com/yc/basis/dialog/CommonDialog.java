/*
 * Confirm dialog whose initView runs from the base constructor, so setDesc and setOk work right
 * after construction.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * 提示框：一段说明，取消和确定两个按钮，确定回调 BaseDialogListener.ok 后关闭
 */
public class CommonDialog extends BaseDialog {

    private TextView desc, ok;
    private BaseDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.basis_dialog_common);
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> myDismiss());
        // Dismisses first, then calls ok with null; cancel only dismisses. The listener is read on
        // each tap, so it may be set any time before then.
        ok.setOnClickListener(v -> {
            myDismiss();
            if (listener != null) listener.ok(null);
        });
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        this.listener = listener;
    }
}
