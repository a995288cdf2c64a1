/*
 * Runs a cash-withdrawal form. On setup it asks the presenter for fee settings and the balance,
 * which arrive in loadInitCash and fill the fee label, the balance text and the fields the fee
 * preview reads. Picking an account opens BankListActivity through an activity-result launcher,
 * and the returned account id must be nonzero before the withdraw button passes the id and typed
 * amount to the presenter's doCash. On every edit the fee under the amount is recomputed, either
 * as a percentage or as a flat per-transaction fee, depending on the fee type. loadCashRes shows
 * the reply message and closes the screen.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.BankListModel;
import com.cybevo.jinmicang.model.CashModel;
import com.cybevo.jinmicang.model.CashRecordModel;
import com.cybevo.jinmicang.presenter.CashPresenter;
import com.cybevo.jinmicang.presenter.contract.CashContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;

import java.math.BigDecimal;

/**
 * Implements the cash contract view, but only loadInitCash and loadCashRes act here;
 * loadCashRecord has an empty body on this screen.
 */
public class CashActivity extends BaseActivity<CashPresenter> implements CashContract.View {

    @BindView(R.id.cash_account_tv)
    TextView accountTv;
    @BindView(R.id.cash_account_cl)
    ConstraintLayout accountCl;
    @BindView(R.id.cash_bank_iv)
    ImageView iv;
    @BindView(R.id.cash_bank_name)
    TextView nameTv;
    @BindView(R.id.cash_card)
    TextView cardTv;
    @BindView(R.id.balance_money)
    TextView balanceTv;
    @BindView(R.id.cash_et)
    EditText et;
    @BindView(R.id.rash_rate)
    TextView rateTv;
    @BindView(R.id.cash_fee)
    TextView feeTv;

    private ActivityResultLauncher<Intent> launcher;
    /**
     * Id of the chosen withdrawal account. It stays 0 until an account comes back from the list
     * screen, and the withdraw click refuses to proceed while it is 0.
     */
    private int accoundId;
    /**
     * Balance string from loadInitCash, copied into the amount field by the withdraw-all button;
     * null until that load arrives.
     */
    private String totalMoney;
    /**
     * Fee mode from the server. Only the exact value "servicefee" selects the percentage fee; any
     * other value, including null before loading, selects the flat fee.
     */
    private String feeType;
    /**
     * Percentage rate as a decimal string; set only in percentage mode.
     */
    private String servicefee;
    /**
     * Flat fee text, set only outside percentage mode and shown as-is after the yen sign.
     */
    private String aloneFeeMoney;

    @Override
    protected void createPresenter() {
        mPresenter = new CashPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initViews() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves the fee label as it was rather than resetting it.
                if (TextUtils.isEmpty(et.getText())) {
                    return;
                }
                if ("servicefee".equals(feeType)) {
                    // Percentage fee: amount times rate, divided by 100, then rounded half-up to 2
                    // places. For example, 200 at rate 0.6 gives 1.2. A non-numeric or partial
                    // amount leaves the fee text as it was.
                    try {
                        BigDecimal bigDecimal = new BigDecimal(et.getText().toString()).multiply(new BigDecimal(servicefee)).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                        feeTv.setText("¥" + bigDecimal.doubleValue());
                    } catch (NumberFormatException e) {
                        return;
                    }
                } else {
                    // Flat mode shows the same fee for any non-empty amount, without parsing the
                    // amount.
                    feeTv.setText("¥" + aloneFeeMoney);
                }

            }
        });
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // registration has to stay in the setup path and not move into a click handler.
        initLuncher();
        // Asks for fee settings and the balance; the reply comes back through loadInitCash.
        mPresenter.initCash();
    }

    private void initLuncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only an OK result that carries data is used, so a cancelled pick keeps any
                // account chosen earlier.
                if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                    BankListModel.DataBean bean = result.getData().getParcelableExtra("bean");
                    if (bean != null) {
                        // Hides the prompt text and shows the account card; both are click targets
                        // that reopen the list.
                        accountTv.setVisibility(View.GONE);
                        accountCl.setVisibility(View.VISIBLE);
                        accoundId = bean.getId();
                        nameTv.setText(bean.getBank_name());
                        cardTv.setText(bean.getCard_code());
                        Glide.with(CashActivity.this).load(bean.getLogo()).into(iv);
                    }
                }
            }
        });
    }


    @Override
    public void loadInitCash(CashModel model) {
        if (model != null) {
            String text = "";
            feeType = model.getData().getCashfeetype();
            if ("servicefee".equals(feeType)) {
                servicefee = model.getData().getServicefee();
                // For example, a servicefee of "0.6" gives the label 提现金额（费率0.6%）.
                text = "提现金额（费率" + model.getData().getServicefee() + "%）";
            } else {
                aloneFeeMoney = model.getData().getAlonefee();
                text = "提现金额（单笔收费" + model.getData().getAlonefee() + "）";
            }
            // The span runs from index 4 to the end, so the first four characters keep their size
            // and the bracketed fee part is set to size 12.
            rateTv.setText(CustomUtils.setSizeSpan(text, 12, 4, text.length()));
            totalMoney = model.getData().getMoney();
            balanceTv.setText(" ，可用余额¥" + model.getData().getMoney() + "， ");
        }
    }

    @OnClick({R.id.cash_account_cl, R.id.cash_account_tv, R.id.cash_btn, R.id.cash_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_account_cl:
            case R.id.cash_account_tv:
                // The list screen is opened with flag 1, and its pick returns through the launcher
                // callback registered in initLuncher.
                Intent intent = new Intent(this, BankListActivity.class).putExtra("flag", 1);
                launcher.launch(intent);
                break;
            case R.id.cash_all:
                // Setting the text fires the text watcher, so the fee preview updates for the full
                // balance.
                et.setText(totalMoney);
                break;
            case R.id.cash_btn:
                if (accoundId == 0) {
                    ToastUtil.getInstance().showToastCeneter("请选择提现账户");
                    return;
                }
                // The amount goes to the presenter as the typed string; the reply arrives in
                // loadCashRes.
                mPresenter.doCash(accoundId, et.getText().toString());
                break;
        }
    }

    @Override
    public void loadCashRecord(CashRecordModel model) {

    }

    @Override
    public void loadCashRes(String msg) {
        ToastUtil.getInstance().showToastCeneter(msg);
        // The screen closes after any withdraw reply message is shown.
        finish();
    }

}
