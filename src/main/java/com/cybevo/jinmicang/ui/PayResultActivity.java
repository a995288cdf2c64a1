package com.cybevo.jinmicang.ui;

import android.content.Intent;

import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;

/**
 * Opened only after a payment went through; says so and leads back to the home screen.
 */
public class PayResultActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
    }

    @OnClick(R.id.pay_result_home)
    public void onClick() {
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
