/*
 * Lets the user choose a region, starting from a province list or from the device's own position.
 * The location path asks for location permission and then runs a single Baidu location fix. The
 * fix's province, city and district go into static fields and the header text. Separately,
 * mHandler drives a background parse of the bundled province.json: MSG_LOAD_DATA starts the worker
 * thread once, MSG_LOAD_SUCCESS builds the list, and MSG_LOAD_FAILED shows a toast. Tapping a
 * province opens LocationCityActivity with that province's index. Tapping the located row asks the
 * server for an area id and, on code 1, stores the region in MyApplication and restarts
 * MainActivity.
 */
package com.cybevo.jinmicang.ui.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.JsonBeanAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.JsonBean;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LocationActivity extends BaseActivity {
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.location_rv)
    RecyclerView recyclerView;

    /**
     * Message codes understood only by this activity's mHandler; LocationCityActivity declares the
     * same values for its own handler.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Kept so that a repeated MSG_LOAD_DATA does not start a second parsing thread.
     */
    private Thread thread;
    /**
     * Set only on MSG_LOAD_SUCCESS; initViews checks it before asking for the data again.
     */
    private boolean isLoaded = false;
    /**
     * The worker thread replaces this whole list, not just its contents, so the adapter has to be
     * built after MSG_LOAD_SUCCESS. A list built earlier would keep pointing at the old empty
     * list.
     */
    private List<JsonBean> list1 = new ArrayList<>();
    private JsonBeanAdapter adapter;
    /**
     * The last located region, written by the location listener. LocationCityActivity and
     * LocationAreaActivity read it statically for their header and their area-id request. It stays
     * null until a fix with a district arrives.
     */
    public static String province;
    public static String city;
    public static String area;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_location;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        // The permission prompt and the location fix complete asynchronously; the JSON load below
        // starts at once without waiting for them.
        getPermission();
        //获取数据
        if (!isLoaded) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    }

    @SuppressLint("CheckResult")
    public void getPermission() {
        // granted is true only when every permission in this array is granted.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions).subscribe(granted -> {
            if (granted) { // All requested permissions are granted
                // A denial only shows a toast; no location is requested and the header stays
                // unchanged.
                getLocation();
            } else {
                ToastUtil.getInstance().showToast("已拒绝权限申请");
            }
        });
    }

    public void getLocation() {
        try {
            // Each call builds a new client, so tapping location_iv again stops the previous
            // client and replaces the reference to it.
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            final LocationClient client = new LocationClient(BaseApplication.context());
            mLocationClient = client;
            // 高精度单次定位，需要地址、位置描述和POI信息，坐标系 gcj02
            LocationClientOption mLocationClientOption = new LocationClientOption();
            mLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // A scan span of 0 asks for one fix rather than periodic updates; the listener also
            // stops the client after the first usable result.
            mLocationClientOption.setScanSpan(0);
            mLocationClientOption.setIsNeedAddress(true);
            mLocationClientOption.setOpenGps(true);
            mLocationClientOption.setCoorType("gcj02");
            mLocationClientOption.setLocationNotify(false);
            mLocationClientOption.setIsNeedLocationDescribe(true);
            mLocationClientOption.setIsNeedLocationPoiList(true);
            mLocationClientOption.setEnableSimulateGps(false);
            mLocationClient.setLocOption(mLocationClientOption);
            mLocationClient.start();
            // The client reports results only through this listener.
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (location != null) {
                        // A result without a district is ignored and the client is not stopped, so
                        // it keeps reporting until a result with a district arrives.
                        if (location.getDistrict() != null) {
                            province = location.getProvince();
                            city = location.getCity();
                            area = location.getDistrict();
                            locationTv.setText(location.getProvince() + " " + location.getCity() + " " + location.getDistrict());
                            TLog.error("location------" + location);
                            // The address string is built for the log only; it is not stored
                            // anywhere.
                            String address = location.getProvince() + "-" + location.getCity() + "-" + location.getDistrict();
                            TLog.error("location------" + address);
                            TLog.error("location------" + location.getLocationDescribe());
                            // These coordinates are logged from MyApplication; this listener never
                            // sets them.
                            TLog.error("location------" + MyApplication.lat);
                            TLog.error("location------" + MyApplication.lng);
                            // Stopping here makes the request one-shot once a complete region is
                            // known.
                            client.stop();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while creating or configuring the client is shown to the user as a toast
            // with its message.
            ToastUtil.getInstance().showToast(e.getMessage());
            e.printStackTrace();
        }
    }

    public LocationClient mLocationClient = null;

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * The Handler is built during field initialisation, so it uses the main looper; the worker
     * thread reaches the UI only by sending messages here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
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
                    // initRecyc touches views, so it runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initRecyc();
                        }
                    });
                    break;
                case MSG_LOAD_FAILED:
                    // Sent by parseData when parsing breaks off. initJsonData still sends
                    // MSG_LOAD_SUCCESS afterwards, so the list then shows the entries read before
                    // the error.
                    ToastUtil.getInstance().showToast("Parse Failed");
                    break;
            }
        }
    };

    /**
     * The click passes the row index into list1, which follows the order of province.json.
     * LocationCityActivity parses the same file again and uses that index to find the province, so
     * both screens must read the same file.
     */
    private void initRecyc() {
        adapter = new JsonBeanAdapter(R.layout.item_location, list1, LocationActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(LocationActivity.this, LocationCityActivity.class).putExtra("position", position).putExtra("province", list1.get(position).getName()));
            }
        });
    }

    @OnClick({R.id.location_iv, R.id.location_ll})
    public void onClick(View view) {
        if (R.id.location_iv == view.getId()) {
            getPermission();
        } else if (R.id.location_ll == view.getId()) {
            // Sends the static located region, which is still null if no fix has arrived.
            new MyLoader().getAreaId(province, city, area).compose(this.bindLifecycle())
                    .subscribe(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject object) throws Exception {
                            // Only code 1 acts: data.area_id becomes the app's area id. Any other
                            // code, or a failed request, leaves everything unchanged.
                            int code = object.get("code").getAsInt();
                            object.get("msg").getAsString();
                            if (1 == code) {
                                MyApplication.areaId = object.get("data").getAsJsonObject().get("area_id").getAsInt();
                                MyApplication.province = province;
                                MyApplication.city = city;
                                MyApplication.area = area;
                                // CLEAR_TASK together with NEW_TASK empties the back stack, so
                                // MainActivity becomes the only activity of the new task.
                                startActivity(new Intent(LocationActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Runs on the worker thread. An empty or missing asset returns without sending any message, so
     * the list is never shown and isLoaded stays false.
     */
    private void initJsonData() {
        String resultStr = CustomUtils.getInstance().getJson(this, "province.json");
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        list1 = parseData(resultStr);
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each element of the JSON array is mapped by Gson to one JsonBean in file order; for example,
     * an array of three province objects gives three beans at indices 0 to 2.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // If an element is not an object, optJSONObject returns null and toString then
                // throws; that ends the loop in the catch below.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}
