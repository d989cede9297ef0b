/*
 * Form POST helper: each call starts a new thread that builds the form, sends it and reads the
 * JSON reply. Results return through a main-looper Handler, so listener callbacks may touch views.
 * A zero code hands data to the parser and then to success; any other code, or any exception,
 * toasts the message and calls error.
 */
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yc.basis.R;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 请求后台服务器：子线程 POST 表单（自动带上 token），结果 {"code":0,"msg":"","data":...}
 * 在主线程回调，code 非 0 时提示 msg。服务器地址取系统属性 basis.server，没有则取 R.string.base_url。
 */
public class HttpUtils {

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void post(String path, BaseHttpListener listener, String... params) {
        // Identity parser, so success receives the raw data element.
        post(path, data -> data, listener, params);
    }

    /**
     * @param parser 在主线程把 data 转成交给 success 的对象
     * @param params 键值交替：key1, value1, key2, value2 ...
     */
    public static void post(String path, Parser parser, BaseHttpListener listener, String... params) {
        new Thread() {
            @Override
            public void run() {
                String error;
                try {
                    // token comes first; keys go in as they are and only values are URL-encoded.
                    // For example, params "phone", "138 0" give token=…&phone=138+0.
                    StringBuilder form = new StringBuilder("token=" + URLEncoder.encode(SPUtils.getToken(), "UTF-8"));
                    for (int i = 0; i < params.length; i += 2) {
                        form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                    }
                    // path is appended with no separator, so the base address must end with the
                    // slash the paths leave out.
                    String baseUrl = System.getProperty("basis.server", MyApplication.context.getString(R.string.base_url));
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                    // Connect and read each wait 10 s; a timeout lands in the catch as 网络错误.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // setDoOutput makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
                    if (json.get("code").getAsInt() == 0) {
                        JsonElement data = json.get("data");
                        // The parser runs here on the main thread, outside the try, so its
                        // exceptions do not reach error().
                        handler.post(() -> listener.success(parser.parse(data)));
                        return;
                    }
                    error = json.get("msg").getAsString();
                } catch (Exception e) {
                    error = "网络错误";
                }
                // Copied into a final local because error is assigned on several paths and the
                // lambda needs an effectively final value.
                String msg = error;
                handler.post(() -> {
                    Toaster.toast(msg);
                    listener.error(msg);
                });
            }
        }.start();
    }

    public interface Parser {
        Object parse(JsonElement data);
    }
}
