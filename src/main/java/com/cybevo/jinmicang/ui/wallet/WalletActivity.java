/*
 * Wallet home screen that shows the user's balance and opens recharge, withdrawal, bank card and
 * record screens. createPresenter makes a UcenterPresenter. onResume asks it for user info again
 * each time, so the balance refreshes when the user comes back from another screen. The presenter
 * answers through loadUserInfo or showErrorMsg. Every button first checks login.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.UcenterModel;
import com.cybevo.jinmicang.presenter.UcenterPresenter;
import com.cybevo.jinmicang.presenter.contract.UcenterContract;
import com.cybevo.jinmicang.ui.BillRecordActivity;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity<UcenterPresenter> implements UcenterContract.View {

    @BindView(R.id.wallet_money)
    TextView moneyTv;

    protected void initViews() {

    }

    @Override
    protected void createPresenter() {
        mPresenter = new  UcenterPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the balance stays current.
        mPresenter.getUserInfo();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_wallet;
    }

    @OnClick({R.id.wallet_recharge, R.id.wallet_cash, R.id.wallet_bank_ll, R.id.wallet_bill_record, R.id.wallet_recharge_record, R.id.wallet_cash_record})
    public void onClick(View view) {
        // A logged-out user is sent to login whichever of the six buttons is pressed.
        if(!isLogin()){
            toLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.wallet_recharge: //充值
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.wallet_cash: //提现
                startActivity(new Intent(this,CashActivity.class));
                break;
            case R.id.wallet_bank_ll: //银行卡
                startActivity(new Intent(this,BankListActivity.class));
                break;
            case R.id.wallet_bill_record: //账单明细
                startActivity(new Intent(this,BillRecordActivity.class));
                break;
            case R.id.wallet_recharge_record://充值明细
                startActivity(new Intent(this,RechargeRecordActivity.class));
                break;
            case R.id.wallet_cash_record://提现明细
                startActivity(new Intent(this,CashRecordActivity.class));
                break;
        }

    }

    /**
     * Required by UcenterContract.View; this screen does nothing with it.
     */
    @Override
    public void loadGuessYouLike(GuessYouLikeModel guessYouLikeModel) {

    }

    @Override
    public void loadUserInfo(UcenterModel ucenterModel) {
        // Only userinfo is null-checked; when it is absent the balance text is left as it was.
        if(ucenterModel.getData().getUserinfo()!=null){
            moneyTv.setText(ucenterModel.getData().getUserinfo().getMoney());
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // The message "401" counts as an expired login, so stored login info is cleared and login
        // opened. Other messages show nothing here, because super is not called.
        if("401".equals(msg)){
            MyApplication.getInstance().cleanLoginInfo();
            toLogin();
        }
    }
}
