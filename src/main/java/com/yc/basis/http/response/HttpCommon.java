package com.yc.basis.http.response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpUtils;
import com.yc.basis.utils.SPUtils;

/**
 * 短信、登录和用户信息。登录成功保存 token 和用户，success 收到 User。
 */
public class HttpCommon {

    public static void sms(String phone, BaseHttpListener listener) {
        HttpUtils.post("sms", listener, "phone", phone);
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        HttpUtils.post("login/mobile", login(listener), "phone", phone, "code", code);
    }

    public static void qqLogin(String openid, String accessToken, BaseHttpListener listener) {
        HttpUtils.post("login/qq", login(listener), "openid", openid, "access_token", accessToken);
    }

    public static void wxLogin(String code, BaseHttpListener listener) {
        HttpUtils.post("login/wx", login(listener), "code", code);
    }

    /**
     * 重新读取当前用户（会员状态）并保存
     */
    public static void getUserInfo(BaseHttpListener listener) {
        HttpUtils.post("user/info", new BaseHttpListener() {
            @Override
            public void success(Object object) {
                User user = new Gson().fromJson((JsonObject) object, User.class);
                SPUtils.setUser(user);
                listener.success(user);
            }

            @Override
            public void error(String error) {
                listener.error(error);
            }
        });
    }

    private static BaseHttpListener login(BaseHttpListener listener) {
        return new BaseHttpListener() {
            @Override
            public void success(Object object) {
                JsonObject data = (JsonObject) object;
                User user = new Gson().fromJson(data.get("user"), User.class);
                SPUtils.setToken(data.get("token").getAsString());
                SPUtils.setUser(user);
                listener.success(user);
            }

            @Override
            public void error(String error) {
                listener.error(error);
            }
        };
    }
}
