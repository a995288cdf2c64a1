package com.cybevo.jinmicang.ui.setting;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.AddressListModel;
import com.cybevo.jinmicang.presenter.AddressPresenter;
import com.cybevo.jinmicang.presenter.contract.AddressContract;
import com.cybevo.jinmicang.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a delivery address, or edits one when opened with flag 1 (extras id and bean). Opened from
 * checkout with flag 2, it returns RESULT_OK with addAddr=true so the checkout reloads.
 */
public class AddAddressActivity extends BaseActivity<AddressPresenter> implements AddressContract.View {
    @BindView(R.id.add_address_name)
    EditText nameEt;
    @BindView(R.id.add_address_mobile)
    EditText mobileEt;
    @BindView(R.id.add_address_addr)
    EditText addrEt;
    @BindView(R.id.add_address_default)
    CheckBox defaultCbx;
    private int flag;
    private int id;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AddressPresenter();
    }

    @Override
    protected void initViews() {
        flag = getIntent().getIntExtra("flag", 0);
        if (1 == flag) {
            myTitleBar.setTitle("编辑收货地址");
            id = getIntent().getIntExtra("id", 0);
            AddressListModel.DataBean bean = getIntent().getParcelableExtra("bean");
            nameEt.setText(bean.getName());
            mobileEt.setText(bean.getMobile());
            addrEt.setText(bean.getFormatted_address());
            defaultCbx.setChecked("1".equals(bean.getDefaultX()));
        }
    }

    @OnClick(R.id.add_address_save)
    public void onClick() {
        String name = nameEt.getText().toString();
        String mobile = mobileEt.getText().toString();
        String addr = addrEt.getText().toString();
        if (isEmpty(name) || isEmpty(mobile) || isEmpty(addr)) {
            ToastUtil.getInstance().showToast("请填写完整的收货信息");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("formatted_address", addr);
        map.put("default", defaultCbx.isChecked() ? "1" : "0");
        if (1 == flag) {
            map.put("id", id);
            mPresenter.editAddress(map);
        } else {
            mPresenter.addAddress(map);
        }
    }

    @Override
    public void loadAddRes(String msg) {
        ToastUtil.getInstance().showToast(msg);
        if (2 == flag) {
            setResult(RESULT_OK, new Intent().putExtra("addAddr", true));
        }
        finish();
    }

    @Override
    public void loadAddressList(AddressListModel result) {
    }

    @Override
    public void loadDelRes(String msg, int pos) {
    }
}
