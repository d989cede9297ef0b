/*
 * QQ login: a lazily created singleton acts as the SDK listener. Success forwards openid and
 * access_token to HttpCommon.qqLogin, whose shared listener posts the LoginEventEntity; error and
 * cancel post "0" here directly.
 */
package com.yc.basis.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * QQ 登录：拿到 openid 和 access_token 后到服务器登录，结果发 LoginEventEntity（"1" 成功，"0" 失败）
 */
public class QqUtils implements IUiListener {

    /**
     * QQ 互联申请的 AppId
     */
    private static final String APP_ID = "100000000";
    private static QqUtils instance;
    private Tencent tencent;

    public static QqUtils getInstance() {
        if (instance == null) {
            instance = new QqUtils();
        }
        return instance;
    }

    public void login(Activity activity) {
        if (tencent == null) {
            // Created once, on the first login, with the application context.
            tencent = Tencent.createInstance(APP_ID, MyApplication.context);
        }
        tencent.login(activity, "all", this);
    }

    @Override
    public void onComplete(Object o) {
        JSONObject json = (JSONObject) o;
        // optString does not throw on a missing key; the server login decides the outcome.
        HttpCommon.qqLogin(json.optString("openid"), json.optString("access_token"));
    }

    @Override
    public void onError(UiError uiError) {
        // Only errors toast; a cancel posts "0" silently.
        Toaster.toast("QQ登录失败:" + uiError.errorMessage);
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }

    @Override
    public void onCancel() {
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
