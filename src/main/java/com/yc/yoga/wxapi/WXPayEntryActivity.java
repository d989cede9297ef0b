/*
 * Activity the WeChat SDK starts with a payment response. The intent goes to handleIntent, onResp
 * turns a pay response into a PayEntity event, and the activity finishes.
 */
package com.yc.yoga.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.PayEntity;
import com.yc.yoga.pay.WeChatPay;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：errCode 0 为支付成功
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // Other response types post nothing but still finish. Any non-zero errCode, including a
        // user cancel, maps to the failure text.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new PayEntity(resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功" : "支付失败"));
        }
        finish();
    }
}
