/*
 * Gson fills this from vip/payType, and BasisVipActivity shows or hides each payment row by its
 * flag.
 */
package com.yc.basis.entity;

/**
 * 服务器开启的支付方式
 */
public class PayTypeEntity {
    public boolean isWxPay;
    public boolean isZfbPay;
}
