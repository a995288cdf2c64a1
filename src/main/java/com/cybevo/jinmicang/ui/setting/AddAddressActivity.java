/*
 * initViews reads flag and, when editing, fills the form from the parcelable bean and shows the
 * delete button. onClick dispatches on the clicked view's id to the region picker, the delete
 * confirmation, or save. Save checks the fields, builds a map and hands it to the presenter's add
 * or edit call. The presenter answers through loadAddRes or loadDelRes, and both show the message
 * and finish.
 */
package com.cybevo.jinmicang.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.AddressListModel;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.JsonBean;
import com.cybevo.jinmicang.presenter.AddressPresenter;
import com.cybevo.jinmicang.presenter.contract.AddressContract;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a delivery address, or edits or deletes one when opened with flag 1 (extras id and bean).
 * The region is picked province, city, then district from the bundled province.json; its area id
 * is sent and the server fills in the names. Opened from checkout with flag 2, it returns
 * RESULT_OK with addAddr=true so the checkout reloads.
 */
public class AddAddressActivity extends BaseActivity<AddressPresenter> implements AddressContract.View {
    @BindView(R.id.add_address_name)
    EditText nameEt;
    @BindView(R.id.add_address_mobile)
    EditText mobileEt;
    @BindView(R.id.add_address_addr)
    EditText addrEt;
    @BindView(R.id.add_address_region)
    TextView regionTv;
    @BindView(R.id.add_address_default)
    CheckBox defaultCbx;
    @BindView(R.id.add_address_del)
    Button delBtn;
    /**
     * 1 means edit and 2 means opened from checkout. Any other value, including the default 0 when
     * the extra is absent, adds a plain address.
     */
    private int flag;
    /**
     * Only read when flag is 1; it is sent with both edit and delete.
     */
    private int id;
    /** Area id of the picked district; 0 keeps the region an edited address already has. */
    private int areaId;
    /**
     * Parsed from province.json on the first region tap and reused on later taps.
     */
    private List<JsonBean> provinces;
    /**
     * Always the picker built last. The button lambdas in the picker layout read this field, so
     * they act on the picker that is currently showing.
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * Written by the select listener during returnData and read right after by the confirm button.
     */
    private int option;

    /**
     * Carries the confirmed index to the next level of the region chain.
     */
    private interface OnPick {
        void pick(int position);
    }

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
            // With flag 1 the intent must carry bean, since its getters are called without a null
            // check.
            AddressListModel.DataBean bean = getIntent().getParcelableExtra("bean");
            nameEt.setText(bean.getName());
            mobileEt.setText(bean.getMobile());
            regionTv.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getArea());
            addrEt.setText(bean.getAddress());
            // The bean stores the default marker as the string "1"; any other value leaves the box
            // unchecked.
            defaultCbx.setChecked("1".equals(bean.getDefaultX()));
            delBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.add_address_save, R.id.add_address_region, R.id.add_address_del})
    public void onClick(View v) {
        if (R.id.add_address_region == v.getId()) {
            chooseRegion();
            return;
        }
        if (R.id.add_address_del == v.getId()) {
            DialogModel model = new DialogModel();
            model.setContent("确认要删除该收货地址吗？");
            CustomDialog.getInstance(this).showAtCenter(model);
            CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View view) {
                    // The position passed is always 0, and loadDelRes ignores it.
                    mPresenter.delAddress(id, 0);
                }
            });
            return;
        }
        String name = nameEt.getText().toString();
        String mobile = mobileEt.getText().toString();
        String addr = addrEt.getText().toString();
        // Example: a new address with name, mobile and street filled but no region picked has
        // areaId 0 and flag 0, so the toast shows and nothing is sent. An edit with flag 1 passes
        // this check without a region pick.
        if (isEmpty(name) || isEmpty(mobile) || isEmpty(addr) || (0 == areaId && 1 != flag)) {
            ToastUtil.getInstance().showToast("请填写完整的收货信息");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", addr);
        // area_id is left out when no region was picked, and only an edit can get this far in that
        // state.
        if (areaId > 0) {
            map.put("area_id", areaId);
        }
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
        // Only flag 2 sets a result; other callers see the screen finish without one.
        if (2 == flag) {
            setResult(RESULT_OK, new Intent().putExtra("addAddr", true));
        }
        finish();
    }

    /**
     * 省市区选择
     */
    private void chooseRegion() {
        if (provinces == null) {
            provinces = new Gson().fromJson(CustomUtils.getInstance().getJson(this, "province.json"),
                    new TypeToken<List<JsonBean>>() {
                    }.getType());
        }
        List<String> names = new ArrayList<>();
        for (JsonBean p : provinces) {
            names.add(p.getName());
        }
        // Province index i leads to that province's cities, then index j to its districts, then
        // index k. areaId and the region text change only after the third confirm, so cancelling
        // at any level keeps the earlier choice.
        showPicker(names, i -> {
            JsonBean province = provinces.get(i);
            List<String> cities = new ArrayList<>();
            for (JsonBean.CityBean c : province.getCity()) {
                cities.add(c.getName());
            }
            showPicker(cities, j -> {
                JsonBean.CityBean city = province.getCity().get(j);
                List<String> areas = new ArrayList<>();
                for (JsonBean.CityBean.AreaBean a : city.getArea()) {
                    areas.add(a.getName());
                }
                showPicker(areas, k -> {
                    JsonBean.CityBean.AreaBean area = city.getArea().get(k);
                    areaId = area.getId();
                    regionTv.setText(province.getName() + " " + city.getName() + " " + area.getName());
                });
            });
        });
    }

    private void showPicker(final List<String> items, final OnPick onPick) {
        // Each list fills a single column, so only options1 matters here.
        pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> option = options1)
                .setLayoutRes(R.layout.pickerview_region, v -> {
                    v.findViewById(R.id.business_cancle).setOnClickListener(view -> pvOptions.dismiss());
                    v.findViewById(R.id.business_sublit).setOnClickListener(view -> {
                        // returnData makes the select listener store option, and onPick reads it
                        // afterwards. Reversing these steps would hand on the index from the
                        // previous pick.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                        onPick.pick(option);
                    });
                })
                .setSelectOptions(0)
                .build();
        pvOptions.setPicker(items);
        pvOptions.show();
    }

    @Override
    public void loadAddressList(AddressListModel result) {
    }

    @Override
    public void loadDelRes(String msg, int pos) {
        ToastUtil.getInstance().showToast(msg);
        finish();
    }
}
