/*
 * Bottom-anchored dialog offering QQ, WeChat or phone login, plus a cancel button. The static
 * login method builds and shows it. Each choice starts the matching login flow and then dismisses
 * the dialog; the result of the login is handled outside it.
 */
package com.yc.yoga.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.yoga.R;
import com.yc.yoga.pay.WeChatPay;
import com.yc.yoga.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener {


    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);

        // All four buttons share this dialog as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }


    public static void login(Context context) {
        LoginDialog dialog = new LoginDialog(context);
        dialog.myShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_qq:
                // The cast requires the dialog to be built with an Activity context; any other
                // context fails here when QQ is tapped.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                // Phone login goes to a separate screen instead of an SDK flow.
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
}
