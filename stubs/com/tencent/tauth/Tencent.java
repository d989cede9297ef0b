/*
 * Stand-in for the QQ SDK's com.tencent.tauth.Tencent (the QQ SDK is not served by any registry).
 * Only the members the app calls. There is no QQ app here: login answers at once with an openid
 * (the same for this app on this device) and a fresh access_token, so the app goes on to log in
 * at its back-end with them.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("openid", UUID.nameUUIDFromBytes((appId + activity.getPackageName()).getBytes()).toString());
            json.put("access_token", UUID.randomUUID().toString());
            listener.onComplete(json);
        } catch (JSONException e) {
            UiError error = new UiError();
            error.errorMessage = e.getMessage();
            listener.onError(error);
        }
        return 0;
    }
}
