/*
 * Builds WeChat SDK requests. getApi registers the app id and rejects devices without WeChat. pay
 * copies a server-issued order entity into a PayReq, and weChatLogin asks for user-info
 * authorization. The responses arrive asynchronously in other activities.
 */
package com.yc.yoga.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.utils.Toaster;

/**
 * 微信支付和微信登录，结果回到 wxapi 包下的 WXPayEntryActivity / WXEntryActivity
 */
public class WeChatPay {

    /**
     * 微信开放平台申请的 AppID
     */
    public static final String APP_ID = "wx0000000000000000";

    private static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        // Returns null after a toast when WeChat is missing; both callers check for null and then
        // stop without sending.
        if (!api.isWXAppInstalled()) {
            Toaster.toast("您还未安装微信客户端");
            return null;
        }
        return api;
    }

    public static void pay(Activity activity, WeChatPayEntity entity) {
        IWXAPI api = getApi(activity);
        if (api == null) return;
        // Each field is copied unchanged from the entity, so the server's signature must already
        // cover exactly these values.
        PayReq req = new PayReq();
        req.appId = entity.appId;
        req.partnerId = entity.partnerId;
        req.prepayId = entity.prepayId;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.nonceStr;
        req.timeStamp = entity.timeStamp;
        req.sign = entity.sign;
        api.sendReq(req);
    }

    public static void weChatLogin(Context context) {
        IWXAPI api = getApi(context);
        if (api == null) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK echoes the state value back in the auth response.
        req.state = "login";
        api.sendReq(req);
    }
}
