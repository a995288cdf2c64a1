/*
 * Shows a saved payout account passed in as the "bean" parcelable extra and lets the user delete
 * it. The delete button opens a confirmation dialog, and confirming calls the presenter's
 * delBankAccount, which reports back through loadDelBankAccount. The other BankContract.View
 * callbacks are empty because this screen only deletes.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.BankListModel;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.presenter.BankPresenter;
import com.cybevo.jinmicang.presenter.contract.BankContract;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.ToastUtil;

/**
 * 账户详情
 */
public class AccountDetailsActivity extends BaseActivity<BankPresenter> implements BankContract.View {

    @BindView(R.id.bank_choose)
    TextView chooseTv;
    @BindView(R.id.bank_account)
    TextView accountTv;
    @BindView(R.id.bank_name)
    TextView nameTv;
    @BindView(R.id.bank_mobile)
    TextView mobileTv;
    private BankListModel.DataBean bean;

    @Override
    protected void createPresenter() {
        mPresenter = new BankPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_account_details;
    }

    @Override
    protected void initViews() {
        // The "bean" extra is required: BankListActivity supplies it, and the lines below read
        // from it without a null check.
        bean = getIntent().getParcelableExtra("bean");
        chooseTv.setText(bean.getBank_name());
        accountTv.setText(bean.getCard_code());
        nameTv.setText(bean.getRealname());
        mobileTv.setText(bean.getMobile());
    }

    @OnClick(R.id.bank_btn)
    public void onClick() {
        DialogModel model = new DialogModel();
        model.setContent("您确定要删除此账户吗？");
        CustomDialog.getInstance(this).showAtCenter(model);
        CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View v) {
                // Position 0 only fills the contract's parameter; this screen holds a single
                // account, and loadDelBankAccount ignores the position.
                mPresenter.delBankAccount(bean.getId(), 0);
            }
        });
    }

    @Override
    public void loadDelBankAccount(String msg, int position) {
        ToastUtil.getInstance().showToastCeneter(msg);
        // Finishing after 1000 ms leaves the toast on screen first. BankListActivity then
        // refetches in onResume, so the deleted account disappears there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void loadBankAccount(BankListModel model) {

    }

    @Override
    public void loadAddBankAccount(String msg) {

    }
}
