/*
 * Posted by HttpCommon and QqUtils, and received by MeBasisFragment to refresh the user display.
 */
package com.yc.basis.entity;

/**
 * 登录结果事件：flag "1" 成功，"0" 失败
 */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
