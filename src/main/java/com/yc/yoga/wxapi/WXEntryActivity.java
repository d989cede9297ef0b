/*
 * Activity the WeChat SDK starts with an auth response. onCreate passes its intent to
 * handleIntent, which calls onResp; onResp starts the server login or reports failure, then
 * finishes the activity.
 */
package com.yc.yoga.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.response.HttpCommon;
import com.yc.yoga.pay.WeChatPay;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调：拿 code 到服务器登录，结果发 LoginEventEntity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeChatPay.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth response goes on to the server login. Cancel, denial or any other
        // response type posts flag "0" at once.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HttpCommon.wxLogin(((SendAuth.Resp) resp).code);
        } else {
            EventBus.getDefault().post(new LoginEventEntity("0"));
        }
        // Finishes after every response, whichever branch ran.
        finish();
    }
}
