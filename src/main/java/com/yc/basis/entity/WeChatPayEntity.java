/*
 * Gson fills this from the vip/order data by field name, so the reply keys must match these names.
 */
package com.yc.basis.entity;

/**
 * 服务器下单后返回的微信 PayReq 参数
 */
public class WeChatPayEntity {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
