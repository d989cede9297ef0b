/*
 * HttpUtils calls these on the main thread; error gets the server msg or 网络错误.
 */
package com.yc.basis.http;

public interface BaseHttpListener {
    void success(Object object);

    void error(String error);
}
