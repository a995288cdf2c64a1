/*
 * Runs a top-up screen that takes an amount and a payment method from a radio group. It then
 * either starts an Alipay payment through the AliPay helper or fetches WeChat payment parameters
 * from the server in doRecharge. The WeChat API object is created and registered in initViews, and
 * a success reply is turned into a PayReq and sent through it. Completion is observed on the
 * RxBus, where a "pay_success" message, like a successful rechargeResult call, shows a toast,
 * opens WalletActivity and finishes. The bus subscription is held in a CompositeDisposable that is
 * disposed in onDestroy.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.alipay.AliPay;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RechargeActivity extends BaseActivity {


    @BindView(R.id.recharge_et)
    EditText moneyEt;
    @BindView(R.id.recharge_rgp)
    RadioGroup radioGroup;

    /**
     * WeChat API handle created in initViews and used by doRecharge to send the payment request.
     */
    private IWXAPI api;
    private AliPay mAliPayUtils;
    /**
     * Holds the RxBus subscription so onDestroy can dispose it, which stops events from reaching a
     * finished activity.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        // Must be created before initRxBus, because onSubscribe adds the subscription to it.
        compositeDisposable=new CompositeDisposable();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");  //  AppID
        mAliPayUtils = new AliPay(this);
        initRxBus();
    }

    private void initRxBus() {
        // Only onNext acts, and only on the pay_success message; errors, completion and other
        // messages are ignored.
        RxBus.getInstance().toObservable(MsgEvent.class).subscribe(new Observer<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                if ("pay_success".equals(msgEvent.getMsg())){
                    ToastUtil.getInstance().showToast("支付成功");
                    startActivity(new Intent(RechargeActivity.this,WalletActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick(R.id.recharge_btn)
    public void onClick() {
        String moneyStr = moneyEt.getText().toString();
        // Only emptiness is checked here; the amount string is passed on unparsed.
        if (TextUtils.isEmpty(moneyStr)) {
            ToastUtil.getInstance().showToast("请输入充值金额");
            return;
        }
        // If neither button is checked, getCheckedRadioButtonId returns -1 and the click does
        // nothing.
        if (R.id.recharge_rbtn_ali == radioGroup.getCheckedRadioButtonId()) {
            mAliPayUtils.initPay(moneyStr);
        } else if (R.id.recharge_rbtn_wx == radioGroup.getCheckedRadioButtonId()) {
            doRecharge(moneyStr);
        }
    }

    public void doRecharge(String money) {
        // Requests WeChat payment parameters for the amount. The loading view is shown on
        // subscribe and hidden in doFinally, which runs after success, error or disposal.
        new MyLoader().doRecharge(money, "wx").compose(bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideLoading();
            }
        }).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                // A code of 1 means success; any other code shows msg as a toast.
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                if (1 == code) {
                    // data and pay_info are read only on success, as a failure reply may lack them.
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    JsonObject pay_info = data.get("pay_info").getAsJsonObject();
                    PayReq payReq = new PayReq();
                    payReq.appId = pay_info.get("appid").getAsString();
                    payReq.partnerId = pay_info.get("partnerid").getAsString();
                    payReq.prepayId = pay_info.get("prepayid").getAsString();
                    payReq.packageValue = pay_info.get("package").getAsString();
                    payReq.nonceStr = pay_info.get("noncestr").getAsString();
                    // The timestamp is read as a number and turned into a string because
                    // PayReq.timeStamp is a String field.
                    payReq.timeStamp = pay_info.get("timestamp").getAsLong() + "";
                    payReq.sign = pay_info.get("sign").getAsString();
                    // No payment outcome is handled here; success is picked up later through the
                    // RxBus pay_success message.
                    api.sendReq(payReq);
                } else {
                    ToastUtil.getInstance().showToast(msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Request errors end here, as does any exception thrown in the success consumer,
                // such as a missing JSON field, because RxJava routes it to this error consumer.
                showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }

    /**
     * Handles a payment result passed in by a caller. A failure is only logged, and success acts
     * like the pay_success event.
     */
    public void rechargeResult(boolean isSuccess, String msg) {
        Log.e("充值结果----", isSuccess + msg);
        if (isSuccess) {
            ToastUtil.getInstance().showToast("支付成功");
            startActivity(new Intent(this, WalletActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes once; the null check covers the case where initViews never created the
        // container.
        if (compositeDisposable!=null&&!compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }
}
