/*
 * Runs an Alipay recharge in two steps: doRecharge asks the server for an order for the amount,
 * and pay() hands its pay_info string to PayTask. The request is bound to the activity lifecycle,
 * request failures are shown through the activity, and the payment result is posted back to the
 * main thread before rechargeResult is called.
 */
package com.cybevo.jinmicang.alipay;

import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.ui.wallet.RechargeActivity;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Alipay recharge: asks the server for an order string for the amount, pays it with PayTask on a
 * worker thread, and reports the outcome to the activity's rechargeResult on the main thread.
 */
public class AliPay {
    private final RechargeActivity mActivity;
    /**
     * Moves the payment result from the worker thread back to the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AliPay(RechargeActivity activity) {
        mActivity = activity;
    }

    public void initPay(String money) {
        new MyLoader().doRecharge(money, "alipay").compose(mActivity.bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // A code of 1 means data.pay_info holds the order string; any other code
                        // shows the server's msg as a toast.
                        if (1 == jsonObject.get("code").getAsInt()) {
                            pay(jsonObject.get("data").getAsJsonObject().get("pay_info").getAsString());
                        } else {
                            ToastUtil.getInstance().showToast(jsonObject.get("msg").getAsString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mActivity.showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    private void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus "9000" counts as paid; the memo is passed along in
                        // either case.
                        mActivity.rechargeResult("9000".equals(payResult.getResultStatus()), payResult.getMemo());
                    }
                });
            }
        }).start();
    }
}
