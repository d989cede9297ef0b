package com.yc.basis.entity;

/**
 * 服务器返回的用户信息。vipId 为空即不是会员，time 为会员到期时间（毫秒），1000 以下表示不限期。
 */
public class User {
    public String name;
    public String photo;
    public String vipId;
    public long time;
}
