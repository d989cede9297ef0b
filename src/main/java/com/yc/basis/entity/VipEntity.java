/*
 * A plan from vip/list; its id is sent as vipId when ordering.
 */
package com.yc.basis.entity;

public class VipEntity {
    public String id;
    public String name;
    public String zfbMoney;
    public String wxMoney;
}
