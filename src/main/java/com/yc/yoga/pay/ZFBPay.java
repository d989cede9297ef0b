/*
 * Starts an Alipay payment and reports its outcome over EventBus. startAlipay stores the activity
 * and order string in static fields and then runs payRunnable on a new thread, because payV2
 * blocks until the payment UI finishes. The raw result map goes back through mHandler. There it is
 * wrapped in PayResult, and a PayEntity holding either the success text or the failure text is
 * posted.
 */
package com.yc.yoga.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {

    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Both statics are read when the worker thread runs, so they hold whatever the latest
     * startAlipay call set.
     */
    private static Activity myActivity;
    private static String orderInfo = "";
    //必须异步调用
    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(myActivity);
            //呼起支付宝支付
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // The result map travels as msg.obj, tagged SDK_PAY_FLAG, so the handler can tell it
            // apart from other messages.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    //是否支付成功
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Any status other than "9000", including a missing one, is reported as a
                    // failure.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。*/
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        // 支付失败
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * order must be the signed order string that Alipay expects. The activity is needed to build
     * PayTask on the worker thread.
     */
    public static void startAlipay(Activity activity, String order) {
        myActivity = activity;
        orderInfo = order;
        new Thread(payRunnable).start();
    }

}
