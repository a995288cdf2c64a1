/*
 * Builds the home screen: a row of category tabs linked to a ViewPager, plus search, QR-scan and
 * location buttons. initViews asks MainPresenter for the home data, and loadMainData turns the
 * categories into titles and then into pages through initIndicator. getPermission and getLocation
 * find the device's district through the Baidu location client, store it in MyApplication, and
 * then getAreaId turns it into a server area id before reloading the home data. A scanned QR code
 * is read as JSON in onActivityResult and opens a goods or group goods details screen. onResume
 * shows the stored area name again each time the fragment comes back.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.MyPagerAdapter;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.BannerModel;
import com.cybevo.jinmicang.model.CategoryModel;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.MainModel;
import com.cybevo.jinmicang.model.TabLayoutModel;
import com.cybevo.jinmicang.presenter.MainPresenter;
import com.cybevo.jinmicang.presenter.contract.MainContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.SearchActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.location.LocationActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.ScaleTransitionPagerTitleView;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.common.Constant;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONObject;

public class FragmentMain extends BaseFragment<MainPresenter> implements MainContract.View {

    /**
     * Tab titles with category ids; the page at each index belongs to the title at the same index.
     */
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    private MyPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in a field only so onDestroy can stop a location request that is still running.
     */
    private LocationClient locationClient;
    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R.id.fg_main_vp)
    ViewPager viewPager;
    @BindView(R.id.fg_main_location)
    TextView locationTv;

    @Override
    protected void createPresenter() {
        mPresenter = new MainPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.error("fgmain---onResume---" + MyApplication.areaId + "-" + MyApplication.area);
        // The area text is set again on every resume, so a change to MyApplication.area made while
        // another screen was open shows when this one returns.
        locationTv.setText(MyApplication.area);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // Stopping the client here means no later location result can write to the destroyed
            // fragment's views.
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        mPresenter.getMainData();
    }

    public void getPermission() {
        RxPermissions rxPermissions = new RxPermissions(FragmentMain.this);
        // Storage and both location permissions are asked for together, and granted is true only
        // if all of them are allowed.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // An area id of 0 means none is known yet, so the device location is
                        // looked up first; otherwise the home data is loaded right away.
                        if (MyApplication.areaId == 0)
                            getLocation();
                        else
                            mPresenter.getMainData();
                    } else {
                        ToastUtil.getInstance().showToast("已拒绝权限申请");
                        // Even when permission is refused, the home data is still loaded with
                        // whatever area is already stored.
                        mPresenter.getMainData();
                    }
                });
    }

    public void getLocation() {
        try {
            LocationClient mLocationClient = new LocationClient(getActivity());
            locationClient = mLocationClient;
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
            // Requests repeat every 10 seconds until a result with a district arrives or the
            // fragment is destroyed; the client is then stopped.
            option.setScanSpan(1000 * 10);//可选，设置发起定位请求的间隔，int类型，单位ms
            option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
            option.setOpenGps(true);//可选，设置是否使用gps，默认false
            // Coordinates are requested in the GCJ-02 system, so the stored lat and lng use that
            // system.
            option.setCoorType("gcj02");
            option.setLocationNotify(false);//可选，设置是否当gps有效时按照1S1次频率输出GPS结果，默认false
            option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要 包含缺省 县
            option.setIsNeedLocationPoiList(true);//可选，设置是否需要poi信息，默认为不需要
            option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要
            mLocationClient.setLocOption(option);
            mLocationClient.start();
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                    if (location == null) {
                        return;
                    }

                    // A result with no district is skipped, so the client keeps retrying at the
                    // scan interval.
                    if (location.getDistrict() != null) {
                        MyApplication.lat = location.getLatitude();
                        MyApplication.lng = location.getLongitude();
                        MyApplication.province = location.getProvince();
                        MyApplication.city = location.getCity();
                        MyApplication.area = location.getDistrict();
                        locationTv.setText(MyApplication.area);
                        TLog.error("location------*" + location);
                        TLog.error("location------*" + location.getProvince() + "-" + location.getCity() + "-" + location.getDistrict());
                        TLog.error("location------*" + location.getLocationDescribe());
                        TLog.error("location------*" + MyApplication.lat);
                        TLog.error("location------*" + MyApplication.lng);
                        // The client is stopped after the first result that has a district, so
                        // province, city and area are stored only once per getLocation call.
                        mLocationClient.stop();
                        getAreaId();

                    }
                }
            });
        } catch (Exception e) {
            // Any failure while setting up the location client is shown to the user as a toast
            // with the exception's message.
            ToastUtil.getInstance().showToast(e.getMessage());
            e.printStackTrace();
        }
    }

    public void getAreaId() {
        // The province, city and district stored by the location callback are sent to the server
        // to look up the matching area id.
        new MyLoader().getAreaId(MyApplication.province, MyApplication.city, MyApplication.area)
                .compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        // Only code 1 counts as success; any other code leaves areaId as it is and
                        // does not reload the data.
                        if (1 == code) {
                            // The id is read from data.area_id; storing a non-zero value means
                            // getPermission will not start a new location lookup next time.
                            MyApplication.areaId = jsonObject.get("data").getAsJsonObject().get("area_id").getAsInt();
                            mPresenter.getMainData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the area lookup are swallowed, so the home data is not reloaded
                    // when it fails.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void initIndicator() {
        // Old pages are cleared first because loadMainData can run more than once, for example
        // again after the area id arrives.
        fragments.clear();
        for (int i = 0; i < mTitleDataList.size(); i++) {
            // One content page is made per category, in the same order as the titles, each given
            // that category's id.
            fragments.add(new FragmentMainContent().newInstance(mTitleDataList.get(i).getId()));
        }

        adapter = new MyPagerAdapter(getFragmentManager(), fragments, mTitleDataList);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mTitleDataList, so titles and pages stay the same in
                // number.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.WHITE);
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index).getcName());
                colorTransitionPagerTitleView.setTextSize(16);
                // The index is captured per title, so tapping a title moves the pager to its own
                // page.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            // 设置联动渐变颜色过度的色弹条
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.white));
                indicator.setRoundRadius(5);// 指示器圆角弧度
                indicator.setLineHeight(4);// 指示器高度
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding the indicator to the pager keeps the tab highlight in step with swipes.
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.setCurrentItem(0);  // 启动时默认选中第○个
    }

    @OnClick({R.id.fg_main_search, R.id.fg_main_zxing, R.id.fg_main_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fg_main_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.fg_main_zxing:
                // Skipped when CustomUtils.isFastClick reports a repeat tap, so quick double taps
                // do not start two permission requests or scanners.
                if (!CustomUtils.isFastClick()) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    // The scanner opens only if the camera and both storage permissions are all
                    // granted.
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    Intent zxingIntent = new Intent(getActivity(), CaptureActivity.class);
                                    ZxingConfig config = new ZxingConfig();
                                    config.setPlayBeep(true);//是否播放扫描声音 默认为true
                                    config.setShake(true);//是否震动  默认为true
                                    config.setDecodeBarCode(true);//是否扫描条形码 默认为true
                                    config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色 默认为白色
                                    config.setFrameLineColor(R.color.colorAccent);//设置扫描框边框颜色 默认无色
                                    config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色 默认白色
                                    config.setFullScreenScan(true);//是否全屏扫描  默认为true  设为false则只会在扫描框中扫描
                                    zxingIntent.putExtra(Constant.INTENT_ZXING_CONFIG, config);
                                    // The scan result comes back to onActivityResult under
                                    // REQUEST_CODE_SCAN.
                                    startActivityForResult(zxingIntent, REQUEST_CODE_SCAN);
                                } else {
                                    ToastUtil.getInstance().showToast("已拒绝权限申请");
                                }
                            });
                }
                break;
            case R.id.fg_main_location:
                // Opens the area picker; any change it makes to MyApplication.area is shown by
                // onResume on return.
                startActivity(new Intent(getActivity(), LocationActivity.class));
                break;

        }
    }

    /**
     * Request code that links the scanner launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0X01;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The scanned text is read from the "codedContent" extra and must be a JSON
                    // object.
                    String content = data.getStringExtra("codedContent");
                    String type;
                    int goodsId;
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        type = jsonObject.optString("type");
                        // optString gives "" and optInt gives 0 when a key is missing, so a code
                        // with no type matches no case and nothing opens.
                        goodsId = jsonObject.optInt("goods_id");
                        // For example {"type":"group","goods_id":12} opens the group goods details
                        // screen with id 12; any other type value does nothing.
                        switch (type) {
                            case "goods":
                                startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", goodsId));
                                break;
                            case "group":
                                startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", goodsId));
                                break;
                        }
                    } catch (Exception e) {
                        // Text that is not valid JSON makes the JSONObject constructor throw, and
                        // the user sees this toast instead.
                        ToastUtil.getInstance().showToast("暂不支持该二维码");
                    }
                }
            }
        }
    }

    @Override
    public void loadMainData(MainModel model) {
        if (model.getData() != null) {
            // An empty category list leaves the current tabs and pages as they are.
            if (model.getData().getCategory().size() > 0) {
                mTitleDataList.clear();
                for (int j = 0; j < model.getData().getCategory().size(); j++) {
                    // Each category becomes a title that holds its id and name, and initIndicator
                    // later uses that id for the content page.
                    mTitleDataList.add(new TabLayoutModel(model.getData().getCategory().get(j).getId(), model.getData().getCategory().get(j).getName()));
                }

                if (mTitleDataList.size() > 0)
                    initIndicator();

            }
        }
    }

    /**
     * The home screen uses only loadMainData; the other MainContract callbacks have empty bodies.
     */
    @Override
    public void loadGoodsList(GoodsModel model) {

    }

    @Override
    public void loadGroupGoodsList(GoodsModel model) {

    }

    @Override
    public void loadBanners(BannerModel model) {

    }

    @Override
    public void loadChildrenCategory(CategoryModel model) {

    }

}
