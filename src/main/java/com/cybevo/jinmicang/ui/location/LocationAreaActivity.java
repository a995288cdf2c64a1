/*
 * Last step of the region picker: lists the districts of one city and ends the flow. The district
 * list is handed over by LocationCityActivity as the parcelable extra "areaBean". The header shows
 * the region located by LocationActivity. Tapping a district stores the picked province and city
 * and that district's name, id and coordinates in MyApplication and restarts MainActivity as a
 * fresh task. Tapping the located row
 * instead requests the area id for the located region, as LocationActivity does.
 */
package com.cybevo.jinmicang.ui.location;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.JsonBean;
import com.cybevo.jinmicang.ui.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LocationAreaActivity extends BaseActivity {
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.location_rv)
    RecyclerView recyclerView;

    private JsonBeanAdapter adapter;
    /**
     * initViews replaces this with the list from the intent before initRecyc runs, because the
     * adapter keeps whatever list reference it is given.
     */
    private List<JsonBean.CityBean.AreaBean> areaBean = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_location;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        // Reads LocationActivity's static fields, so it shows "null" parts if no fix has arrived
        // yet.
        locationTv.setText(LocationActivity.province + " " + LocationActivity.city + " " + LocationActivity.area);
        areaBean = getIntent().getParcelableArrayListExtra("areaBean");
        initRecyc();
    }

    private void initRecyc() {
        adapter = new JsonBeanAdapter(R.layout.item_location, areaBean, LocationAreaActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The province and city picked on the earlier screens come with the district list.
                MyApplication.province = getIntent().getStringExtra("province");
                MyApplication.city = getIntent().getStringExtra("city");
                MyApplication.area = areaBean.get(position).getName();
                MyApplication.areaId = areaBean.get(position).getId();
                // AreaBean holds the coordinates as strings; parseDouble throws if the text is not
                // a number.
                MyApplication.lat = Double.parseDouble(areaBean.get(position).getLat());
                MyApplication.lng = Double.parseDouble(areaBean.get(position).getLng());
                startActivity(new Intent(LocationAreaActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @OnClick({R.id.location_ll})
    public void onClick(View view) {
        // Uses the located region rather than the district list, so the result does not depend on
        // which district is shown.
        new MyLoader().getAreaId(LocationActivity.province, LocationActivity.city, LocationActivity.area)
                .compose(this.bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        int code = object.get("code").getAsInt();
                        object.get("msg").getAsString();
                        // The id, province, city and area are stored only when the server answers
                        // with code 1; other codes and request errors leave MyApplication
                        // unchanged.
                        if (1 == code) {
                            MyApplication.areaId = object.get("data").getAsJsonObject().get("area_id").getAsInt();
                            MyApplication.province = LocationActivity.province;
                            MyApplication.city = LocationActivity.city;
                            MyApplication.area = LocationActivity.area;
                            startActivity(new Intent(LocationAreaActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Inside this activity the simple name JsonBeanAdapter means this inner adapter, which shows
     * one district name per row.
     */
    public class JsonBeanAdapter extends BaseQuickAdapter<JsonBean.CityBean.AreaBean, BaseViewHolder> {

        public JsonBeanAdapter(int layoutId, List<JsonBean.CityBean.AreaBean> data, Context context) {
            super(layoutId, data);
            // mContext is the BaseQuickAdapter field; here it is set to the activity that is
            // passed in.
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, JsonBean.CityBean.AreaBean cityBean) {
            baseViewHolder.setText(R.id.item_location_tv, cityBean.getName());
        }
    }
}
