/*
 * Receives the intent that WeChat's SDK sends back to the app and lets IWXAPI decode it into onReq
 * or onResp calls. Both onCreate and onNewIntent hand the current intent to handleIntent. onResp
 * posts the authorization code on the shared RxBus only for a successful SendAuth response, and it
 * finishes the activity in every case.
 */
package com.cybevo.jinmicang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns here after a login request; the authorization code goes to LoginActivity as the
 * RxBus event "getCode".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent returns false when it does not recognise the intent, so the activity closes
        // at once instead of waiting for a callback.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this reply, not the one
        // that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied login, or any response that is not a SendAuth one, posts nothing
        // and only closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getInstance().post(new MsgEvent("getCode", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
