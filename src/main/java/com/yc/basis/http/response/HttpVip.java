/*
 * Membership requests: the plan and pay-type calls go through Gson parsers, while pay takes the
 * raw data and routes it to the WeChat or Alipay branch of a PayTypeListener.
 */
package com.yc.basis.http.response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yc.basis.entity.PayTypeEntity;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpUtils;

import java.util.List;

/**
 * 会员套餐、支付方式和下单
 */
public class HttpVip {

    public static final String WX = "wx";
    public static final String ZFB = "zfb";

    /**
     * success 收到 List&lt;VipEntity&gt;
     */
    public static void getVipList(BaseHttpListener listener) {
        // The TypeToken keeps the List<VipEntity> element type that a plain class literal would
        // lose.
        HttpUtils.post("vip/list", data -> new Gson().fromJson(data, new TypeToken<List<VipEntity>>() {
        }.getType()), listener);
    }

    /**
     * success 收到 PayTypeEntity
     */
    public static void getPayType(BaseHttpListener listener) {
        HttpUtils.post("vip/payType", data -> new Gson().fromJson(data, PayTypeEntity.class), listener);
    }

    /**
     * 下单：type 为 WX 时把 PayReq 参数交给 weChat，为 ZFB 时把订单串交给 aliPay
     */
    public static void pay(VipEntity vip, String type, PayTypeListener listener) {
        HttpUtils.post("vip/order", new BaseHttpListener() {
            @Override
            public void success(Object object) {
                // The default parser leaves data as a JsonElement, so an object reply is cast
                // directly.
                JsonObject data = (JsonObject) object;
                // Any type other than WX takes the Alipay branch, which reads the order string
                // from data.
                if (WX.equals(type)) {
                    listener.weChat(new Gson().fromJson(data, WeChatPayEntity.class));
                } else {
                    listener.aliPay(data.get("order").getAsString());
                }
            }

            @Override
            public void error(String error) {
                // No message is passed on, because HttpUtils has already toasted it.
                listener.error();
            }
        }, "vipId", vip.id, "type", type);
    }

    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        void aliPay(String url);

        void error();
    }
}
