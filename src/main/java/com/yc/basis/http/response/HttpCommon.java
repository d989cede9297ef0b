/*
 * Auth requests: the login parsers store the token and then the Gson-mapped user before success
 * runs, so listeners see saved state and receive the User. QQ and WeChat logins report through a
 * shared listener that posts LoginEventEntity instead of returning data.
 */
package com.yc.basis.http.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpUtils;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 短信、登录和用户信息。登录成功保存 token 和用户，success 收到 User。
 */
public class HttpCommon {

    public static void sms(String phone, BaseHttpListener listener) {
        // success gets the raw data element.
        HttpUtils.post("sms", listener, "phone", phone);
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        HttpUtils.post("login/mobile", HttpCommon::login, listener, "phone", phone, "code", code);
    }

    /**
     * QQ 和微信登录的结果发 LoginEventEntity（"1" 成功，"0" 失败）
     */
    private static final BaseHttpListener loginEvent = new BaseHttpListener() {
        @Override
        public void success(Object object) {
            EventBus.getDefault().post(new LoginEventEntity("1"));
        }

        @Override
        public void error(String error) {
            EventBus.getDefault().post(new LoginEventEntity("0"));
        }
    };

    public static void qqLogin(String openid, String accessToken) {
        // HttpUtils has already toasted any error before loginEvent posts "0".
        HttpUtils.post("login/qq", HttpCommon::login, loginEvent, "openid", openid, "access_token", accessToken);
    }

    public static void wxLogin(String code) {
        HttpUtils.post("login/wx", HttpCommon::login, loginEvent, "code", code);
    }

    /**
     * 重新读取当前用户（会员状态）并保存
     */
    public static void getUserInfo(BaseHttpListener listener) {
        // The parser saves the refreshed user before success receives it.
        HttpUtils.post("user/info", HttpCommon::saveUser, listener);
    }

    private static User login(JsonElement data) {
        JsonObject object = data.getAsJsonObject();
        // Expects data with token and user; the token is saved before the user.
        SPUtils.setToken(object.get("token").getAsString());
        return saveUser(object.get("user"));
    }

    private static User saveUser(JsonElement data) {
        // Gson maps the reply onto User by field name, and the stored user is replaced on each
        // call.
        User user = new Gson().fromJson(data, User.class);
        SPUtils.setUser(user);
        return user;
    }
}
