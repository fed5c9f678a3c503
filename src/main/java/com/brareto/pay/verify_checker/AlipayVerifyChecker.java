/*
 * Runs an Alipay payment for a prepared order string and reports the result to a VerifyCallback.
 * The blocking PayTask.pay call runs on the RxJava io scheduler. Its raw result string is wrapped
 * in a PayResult, and the callback is then invoked on the Android main thread. Status "9000"
 * passes. "8000" fails with code 1, "6001" fails with code 2, and any other status fails with code
 * 100.
 */
package com.brareto.pay.verify_checker;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brareto.pay.model.PayResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通过支付宝支付购买
 *
 */
public class AlipayVerifyChecker implements VerifyChecker {
    private final Activity activity;
    private final String    payInfo;

    AlipayVerifyChecker(Activity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void checkQualification(VerifyCallback callback) {
        // PayTask.pay blocks until the Alipay flow returns, so it is kept off the main thread.
        Schedulers.io().scheduleDirect(() -> {
            PayTask alipay = new PayTask(activity);
            String result = alipay.pay(payInfo, true);

            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            // Hopping back to the main thread lets callback handlers touch views directly.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    callback.onPassed();
                } else {
                    // 100 stays as the code for every status not matched below, paired with the
                    // generic failure text.
                    int code = 100;
                    String tips = "";
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        code = 1;
                        tips = "支付结果确认中";
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        code = 2;
                        tips = "取消支付";
                    } else {
                        // 其他值判断为支付失败
                        tips = "支付失败";
                    }
                    callback.onFailed(code, tips);
                }
            });

        });
    }
}
