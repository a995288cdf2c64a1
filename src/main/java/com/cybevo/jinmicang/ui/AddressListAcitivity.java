/*
 * Shows the user's addresses in a pull-to-refresh list and, when opened with flag 1, acts as a
 * picker that returns the tapped address. onResume resets to page 1 and asks AddressPresenter for
 * the list. loadAddressList then clears or appends to the shared list field depending on curPage
 * and turns load-more on or off. An item's edit button opens AddAddressActivity with that address,
 * the add button opens it empty, and returning from it reloads the list through onResume.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivityForDatabinding;
import com.cybevo.jinmicang.databinding.ActivityAddressListBinding;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.AddressListModel;
import com.cybevo.jinmicang.presenter.AddressPresenter;
import com.cybevo.jinmicang.presenter.contract.AddressContract;
import com.cybevo.jinmicang.ui.setting.AddAddressActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AddressListAcitivity extends BaseActivityForDatabinding<ActivityAddressListBinding, AddressPresenter> implements AddressContract.View {
    /**
     * Backing list shared by the adapter and the click handlers; initRecyc replaces it just before
     * building the adapter, so the adapter and this field hold the same instance.
     */
    private List<AddressListModel.DataBean> list=new ArrayList<>();
    private AddressAdapter adapter;
    /**
     * Page last requested: reset to 1 on resume and refresh, incremented on load-more, and checked
     * by loadAddressList to choose between replacing and appending.
     */
    private int curPage;
    /**
     * Read from the launching intent; 1 makes item taps return the address with RESULT_OK and
     * makes the title bar back button report RESULT_CANCELED.
     */
    private int flag;//1：选择
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void createPresenter() {
        mPresenter = new AddressPresenter();
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the extra is absent, which leaves the list in plain browse mode.
        flag = getIntent().getIntExtra("flag",0);
        myTitleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == flag)
                    setResult(RESULT_CANCELED);
                finish();
            }
        });
        initRecyc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume picks up addresses added or edited in
        // AddAddressActivity.
        curPage = 1;
        mPresenter.getAddressList(curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a first page arrives with data, at which point loadAddressList
        // enables it.
        smartRefreshLayout.setEnableLoadMore(false);
        // Blocking the content during refresh and load keeps taps off rows while the list is being
        // replaced, because the click handlers index into list by position.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is increased before the request; if that page comes back empty,
                // loadAddressList shows a toast and disables load-more without rolling curPage
                // back.
                curPage++;
                mPresenter.getAddressList(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                mPresenter.getAddressList(curPage);
            }
        });
        list = new ArrayList<>();
        adapter = new AddressAdapter(R.layout.item_address, list);
        binding.addressRv.setLayoutManager(new LinearLayoutManager(this));
        binding.addressRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (1 == flag) {
                    // Passes the DataBean itself as the "bean" extra, so that type must be one an
                    // Intent can carry.
                    setResult(RESULT_OK, new Intent().putExtra("bean", list.get(position)));
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fires only for the edit view registered in convert, and passes flag 1 plus the
                // address id and bean to AddAddressActivity.
                startActivity(new Intent(AddressListAcitivity.this, AddAddressActivity.class)
                        .putExtra("flag", 1)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("bean", list.get(position)));
            }
        });
    }

    @OnClick(R.id.address_list_btn)
    public void onClick() {//新增
        startActivity(new Intent(this, AddAddressActivity.class));
    }

    @Override
    public void loadAddressList(AddressListModel model) {
        // Both spinners are stopped first, so neither stays active whichever request this response
        // answers.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null or empty data list counts as no results.
        if (model.getData() != null && model.getData().size() > 0) {
            // Page 1 replaces the list and later pages append. Example: after two pages of 10
            // rows, a refresh sets curPage to 1, and the 10 returned rows replace all 20.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page clears old rows and shows the no-data state; an empty later page
            // means the end was reached.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadAddRes(String result) {
    }

    @Override
    public void loadDelRes(String result, int position) {

    }

    /**
     * Always reports RESULT_CANCELED before closing, whatever the flag.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_address_list;
    }

    /**
     * Binds one address row: name, phone and formatted address, with a tag in front of the address
     * when it is the default.
     */
    private class AddressAdapter extends BaseQuickAdapter<AddressListModel.DataBean, BaseViewHolder> {
        public AddressAdapter(int layoutResId, List<AddressListModel.DataBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressListModel.DataBean item) {
            TagTextView tv = helper.getView(R.id.item_address_addr);
            // The default marker is the string "1"; any other value, including null, shows plain
            // text.
            if ("1".equals(item.getDefaultX())) {
                List<String> list = new ArrayList<>();
                list.add("默认");
                tv.setContentStartTagBg(item.getFormatted_address(), list);
            } else {
                tv.setText(item.getFormatted_address());
            }
            helper.setText(R.id.item_address_name, item.getName())
                    .setText(R.id.item_address_tel, item.getMobile());
            // Registering the edit view routes its taps to the item-child listener set in
            // initRecyc.
            helper.addOnClickListener(R.id.item_address_edit);
        }
    }
}
