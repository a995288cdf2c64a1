/*
 * Middle step of the region picker: lists the cities of the province chosen in LocationActivity.
 * The province arrives as an index in the intent extra "position". mHandler runs the same
 * background parse of province.json as LocationActivity, and the city list of the province at that
 * index is then shown. Tapping a city opens LocationAreaActivity with that city's districts.
 * Tapping the located row requests the area id for the region in LocationActivity's static fields.
 */
package com.cybevo.jinmicang.ui.location;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.JsonBean;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LocationCityActivity extends BaseActivity {
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.location_rv)
    RecyclerView recyclerView;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private Thread thread;
    private boolean isLoaded = false;
    /**
     * Filled on the worker thread with the chosen province's cities; the adapter must be built
     * only after MSG_LOAD_SUCCESS.
     */
    private List<JsonBean.CityBean> cityBean = new ArrayList<>();
    private JsonBeanAdapter adapter;
    /**
     * Index into the parsed province array; it is valid only while it matches the order used by
     * LocationActivity's list.
     */
    private int position;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_location;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        locationTv.setText(LocationActivity.province + " " + LocationActivity.city + " " + LocationActivity.area);
        // Defaults to 0, the first province, when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        //获取数据
        if (!isLoaded) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Reusing the thread field keeps the parse from starting twice if
                    // MSG_LOAD_DATA arrives again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initRecyc();
                        }
                    });
                    break;
                case MSG_LOAD_FAILED:
                    ToastUtil.getInstance().showToast("Parse Failed");
                    break;
            }
        }
    };

    private void initRecyc() {
        adapter = new JsonBeanAdapter(R.layout.item_location, cityBean);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires getArea to return an ArrayList of Parcelable elements at run
                // time, because the list travels in the intent as a parcelable list.
                startActivity(new Intent(LocationCityActivity.this, LocationAreaActivity.class).putParcelableArrayListExtra("areaBean", (ArrayList<? extends Parcelable>) cityBean.get(position).getArea())
                        .putExtra("province", getIntent().getStringExtra("province")).putExtra("city", cityBean.get(position).getName()));
            }
        });
    }

    @OnClick({R.id.location_ll})
    public void onClick(View view) {
        new MyLoader().getAreaId(LocationActivity.province, LocationActivity.city, LocationActivity.area)
                .compose(this.bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        int code = object.get("code").getAsInt();
                        object.get("msg").getAsString();
                        // As in the other region screens, only code 1 stores the area id and
                        // region and restarts MainActivity.
                        if (1 == code) {
                            MyApplication.areaId = object.get("data").getAsJsonObject().get("area_id").getAsInt();
                            MyApplication.province = LocationActivity.province;
                            MyApplication.city = LocationActivity.city;
                            MyApplication.area = LocationActivity.area;
                            startActivity(new Intent(LocationCityActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.getInstance().showToast("Request Failed");
                    }
                });
    }

    /**
     * Bound to location_iv. Unlike LocationActivity, this screen does not request a location here.
     */
    @OnClick(R.id.location_iv)
    public void onClick() {
        // Only shows a toast through showToastCeneter.
        ToastUtil.getInstance().showToastCeneter("定位");
    }

    /**
     * Runs on the worker thread; an empty asset returns without sending any message, so the list
     * stays empty.
     */
    private void initJsonData() {
        String resultStr = CustomUtils.getInstance().getJson(this, "province.json");
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        // For example, position 2 takes the third province in file order and keeps only its city
        // list.
        cityBean = parseData(resultStr).get(position).getCity();
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Same parser as in LocationActivity; after a failure it sends MSG_LOAD_FAILED and returns the
     * entries read so far.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Inside this activity the simple name JsonBeanAdapter means this inner adapter, which shows
     * one city name per row.
     */
    public class JsonBeanAdapter extends BaseQuickAdapter<JsonBean.CityBean, BaseViewHolder> {

        public JsonBeanAdapter(int layoutId, List<JsonBean.CityBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, JsonBean.CityBean cityBean) {
            baseViewHolder.setText(R.id.item_location_tv, cityBean.getName());
        }
    }
}
