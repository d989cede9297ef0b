/*
 * Keeps the login token, the signed-in user as Gson JSON, and two boolean flags in one private
 * preferences file opened through the application context. isLogin and isVip derive their answers
 * from those stored values on each call.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

/**
 * 登录信息和开关，存在 SharedPreferences。会员只看服务器返回并保存的用户信息。
 */
public class SPUtils {

    /**
     * The file is looked up on every call, so MyApplication.context must already be set before any
     * accessor runs.
     */
    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static User getUser() {
        // Gson returns null for the empty string stored when no user was saved or setUser(null)
        // ran, so callers must handle a null user.
        return new Gson().fromJson(sp().getString("user", ""), User.class);
    }

    public static void setUser(User user) {
        sp().edit().putString("user", user == null ? "" : new Gson().toJson(user)).apply();
    }

    /**
     * 有会员 id 且未到期（time 1000 以下不限期）
     */
    public static boolean isVip() {
        User user = getUser();
        // Example: time 0 passes as unlimited; a past timestamp such as now minus 1000 ms fails;
        // now plus one day passes.
        return user != null && !DataUtils.isEmpty(user.vipId)
                && (user.time <= 1000 || user.time > System.currentTimeMillis());
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }
}
