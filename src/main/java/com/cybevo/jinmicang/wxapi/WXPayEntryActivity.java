/*
 * Receives WeChat's payment reply intent, decodes it through IWXAPI and turns a pay response into
 * one of two RxBus events or a failure toast. onCreate and onNewIntent both pass the intent to
 * handleIntent, which reports back through onResp. onResp finishes the activity whatever the
 * outcome. A response of any other type closes the screen without posting or showing anything.
 */
package com.cybevo.jinmicang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns here after a payment; the outcome goes to the paying screen as the RxBus event
 * "pay_success" or "pay_cancle".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent returns false when the intent is not one it can decode; the screen then
        // closes immediately.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay commands are answered; any other response type skips straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                RxBus.getInstance().post(new MsgEvent("pay_success"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                RxBus.getInstance().post(new MsgEvent("pay_cancle"));
            } else {
                // Errors other than a user cancel get only this toast, so bus listeners receive no
                // event for a failed payment.
                ToastUtil.getInstance().showToast("支付失败");
            }
        }
        finish();
    }
}
