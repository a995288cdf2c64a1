/*
 * Collects a new payout account. The user picks an account type from a bottom list dialog, fills
 * in the account number, real name and mobile, and submits. initViews fills a table from displayed
 * names to codes. onClick either opens the chooser, whose callback stores the chosen name and its
 * code, or sends the entered values to the presenter's addBankAccount. On success
 * loadAddBankAccount shows a toast and closes, and the list screen refetches on return.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.BankListModel;
import com.cybevo.jinmicang.presenter.BankPresenter;
import com.cybevo.jinmicang.presenter.contract.BankContract;
import com.cybevo.jinmicang.utils.CustomListDialog;
import com.cybevo.jinmicang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加账户
 */
public class AddBankActivity extends BaseActivity<BankPresenter> implements BankContract.View {

    @BindView(R.id.bank_choose)
    TextView chooseTv;
    @BindView(R.id.bank_account)
    EditText accountEt;
    @BindView(R.id.bank_name)
    EditText nameEt;
    @BindView(R.id.bank_mobile)
    EditText mobileEt;
    /**
     * Display name to the code sent as "bank_code"; its keys are the only choices the chooser
     * offers.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Code for the chosen name; it stays null until the user picks an entry and is sent as it is.
     */
    private String bankCode;

    @Override
    protected void createPresenter() {
        mPresenter = new BankPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected void initViews() {
        map.put("支付宝账户", "ALIPAY");
        map.put("微信账户", "WECHAT");
        map.put("工商银行", "ICBC");
        map.put("农业银行", "ABC");
        map.put("邮储银行", "PSBC");
        map.put("建设银行", "CCB");
        map.put("招商银行", "CMB");
        map.put("中国银行", "BOC");
        map.put("交通银行", "COMM");
        map.put("浦发银行", "SPDB");
        map.put("广发银行", "GDB");
        map.put("民生银行", "CMBC");
        map.put("平安银行", "PAB");
        map.put("光大银行", "CEB");
        map.put("兴业银行", "CIB");
        map.put("中信银行", "CITIC");
    }

    @OnClick({R.id.bank_choose, R.id.bank_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.bank_choose == id) {
            List<String> list = new ArrayList<>();
            for (String key : map.keySet()) {
                list.add(key);
            }
            // HashMap keys come in hash order, not insertion order. The list shown is therefore
            // that hash order reversed, not the order written in initViews.
            Collections.reverse(list);
            CustomListDialog.getInstance(this).showAtBottom(list);
            CustomListDialog.getInstance(this).setOnDialogClickLinstener(new CustomListDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View view, String name) {
                    chooseTv.setText(name);
                    bankCode = map.get(name);
                }
            });
        } else if (R.id.bank_btn == id) {
            // This local map holds the request parameters and hides the name-to-code field of the
            // same name within this branch.
            Map<String, Object> map = new HashMap<>();
            map.put("bank_code", bankCode);
            map.put("card_code", accountEt.getText().toString());
            map.put("realname", nameEt.getText().toString());
            map.put("mobile", mobileEt.getText().toString());
            mPresenter.addBankAccount(map);
        }
    }

    @Override
    public void loadAddBankAccount(String msg) {
        ToastUtil.getInstance().showToastCeneter(msg);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list dialog that onClick showed, once the activity is destroyed.
        CustomListDialog.getInstance(this).destoryDialog();
    }

    @Override
    public void loadBankAccount(BankListModel model) {

    }

    @Override
    public void loadDelBankAccount(String msg, int position) {

    }
}
