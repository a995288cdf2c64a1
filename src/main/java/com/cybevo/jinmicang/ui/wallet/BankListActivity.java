/*
 * Lists the user's saved payout accounts and works either as a picker or as a browser. flag, read
 * from the "flag" extra, picks the mode: nonzero returns the tapped account to the caller, and
 * zero opens AccountDetailsActivity for it. The list is fetched in every onResume, so returning
 * from AddBankActivity or AccountDetailsActivity shows current data. A long press asks for
 * confirmation and deletes through the presenter, which answers in loadDelBankAccount. The adapter
 * wraps the activity's own list, so every change goes into that list and is followed by a notify
 * call.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.BankListModel;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.presenter.BankPresenter;
import com.cybevo.jinmicang.presenter.contract.BankContract;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表
 */
public class BankListActivity extends BaseActivity<BankPresenter> implements BankContract.View {

    @BindView(R.id.bank_list_rv)
    RecyclerView recyclerView;
    private BankListAdapter adapter;
    /**
     * Shared with the adapter by reference. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing it.
     */
    private List<BankListModel.DataBean> list = new ArrayList<>();

    @Override
    protected void createPresenter() {
        mPresenter = new BankPresenter();
    }

    /**
     * Mode switch from the "flag" extra; it is 0 when absent, which means browse mode.
     */
    private int flag;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initViews also refreshes the list after a child screen adds
        // or deletes an account.
        mPresenter.getBankAccount();
    }

    @Override
    protected void initViews() {
        flag = getIntent().getIntExtra("flag", 0);
        initRecyc();
    }

    private void initRecyc() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankListAdapter(R.layout.item_bank_account, list);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.bank_list_btn)
    public void onClick() {
        startActivity(new Intent(this, AddBankActivity.class));
    }

    @Override
    public void loadBankAccount(BankListModel model) {
        // A null or empty result clears the rows and shows the empty state instead of keeping
        // stale accounts.
        if (model.getData() != null && model.getData().size() > 0) {
            list.clear();
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
            list.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        }
    }

    @Override
    public void loadAddBankAccount(String msg) {

    }

    @Override
    public void loadDelBankAccount(String msg, int position) {
        ToastUtil.getInstance().showToastCeneter(msg);
        // Example: deleting position 1 of 4 leaves 3 items. Row 1 is animated out, and the rows
        // from position 1 onward are marked changed so they rebind with their shifted positions.
        list.remove(position);
        adapter.notifyItemRemoved(position);// 删除局部删除
        adapter.notifyItemRangeChanged(position, list.size());// 刷新被删项之后的位置
    }

    private class BankListAdapter extends BaseQuickAdapter<BankListModel.DataBean, BaseViewHolder> {
        public BankListAdapter(int layoutResId, @Nullable List<BankListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankListModel.DataBean bean) {
            helper.setText(R.id.item_account_name, bean.getBank_name())
                    .setText(R.id.item_account_val, bean.getCard_code());
            Glide.with(BankListActivity.this).load(bean.getLogo()).into((ImageView) helper.getView(R.id.item_account_iv));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag != 0) {
                        // The position is read at tap time rather than bind time, so it stays
                        // correct after earlier rows are removed. The picker returns RESULT_OK
                        // with the account in the "bean" extra.
                        setResult(RESULT_OK, new Intent().putExtra("bean", list.get(helper.getAbsoluteAdapterPosition())));
                        finish();
                    } else {
                        startActivity(new Intent(BankListActivity.this, AccountDetailsActivity.class)
                                .putExtra("bean", list.get(helper.getAbsoluteAdapterPosition())));
                    }
                }
            });
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogModel model = new DialogModel();
                    model.setContent("您确定要删除此账户吗？");
                    CustomDialog.getInstance(BankListActivity.this).showAtCenter(model);
                    CustomDialog.getInstance(BankListActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.delBankAccount(list.get(helper.getAbsoluteAdapterPosition()).getId(), helper.getAbsoluteAdapterPosition());
                        }
                    });
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    return true;
                }
            });
        }
    }
}
