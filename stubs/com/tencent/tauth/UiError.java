/*
 * Stand-in for the QQ SDK's com.tencent.tauth.UiError (not served): a failed QQ call.
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
