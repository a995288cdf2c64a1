/*
 * Shows one place on an embedded Baidu map and offers routes to it in an external map app. The
 * place is fetched by the id in the launching intent. initViews reads the id, starts getData and
 * wires the navigation button. getData fills the title and address views and the two coordinate
 * fields, and calls initBaiduMap to drop a marker and centre the map only when both coordinates
 * are non-zero. When a popup entry is picked, the button handler reads those same fields and the
 * address text. It then builds a deep link for an installed app, or opens a download page for one
 * that is missing.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.CustomPopUpWindow;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;

public class LocationActivity extends BaseActivity {

    @BindView(R.id.location_root)
    ConstraintLayout root;
    @BindView(R.id.location_map)
    MapView mMapView;
    @BindView(R.id.location_title)
    TextView titleTv;
    @BindView(R.id.location_content)
    TextView contentTv;
    @BindView(R.id.location_open_map)
    ImageView openIv;

    /**
     * Place id taken from the intent extra "id". It is 0 when the extra is absent and is passed
     * unchanged to the location request.
     */
    private int sId;
    /**
     * 当前地点坐标
     */
    private double mCurrentLantitude;
    private double mCurrentLongitude;

    /**
     * 用于显示地图状态的相关方法
     */
    private BaiduMap mBaiduMap = null;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_location_shop;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        sId = getIntent().getIntExtra("id" ,0);
        // The request is started before the click listener is attached. The listener reads the
        // coordinate fields only when tapped, so a tap before the response arrives sees their
        // initial 0.0 values.
        getData();
        openIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Insertion order is kept, so the popup lists the apps in the order checked below.
                // Each of the three checks adds exactly one key: the plain key when the package is
                // installed, or the same key with a "no" suffix when it is not. The map therefore
                // always holds three entries.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                if (CustomUtils.isAvilible(LocationActivity.this, "com.tencent.map")) {
                    map.put("tencent","腾讯地图");
                    TLog.error("腾讯地图客户端已经安装");
                } else {
                    map.put("tencentno","腾讯地图（安装）");
                    TLog.error("没有安装腾讯地图客户端");
                }

                if (CustomUtils.isAvilible(LocationActivity.this, "com.baidu.BaiduMap")) {
                    map.put("baidu","百度地图");
                    TLog.error("百度地图客户端已经安装");
                } else {
                    map.put("baiduno","百度地图（安装）");
                    TLog.error("没有安装百度地图客户端");
                }
                if (CustomUtils.isAvilible(LocationActivity.this, "com.autonavi.minimap")) {
                    map.put("autonavi","高德地图");
                    TLog.error("高德地图客户端已经安装");
                } else {
                    map.put("autonavino","高德地图（安装）");
                    TLog.error("没有安装高德地图客户端");
                }
                TLog.error("map--------"+map.size()+"---"+map);
                // The map values are the labels shown in the popup. The key of the chosen entry is
                // reported to the listener set next, and that key is what the switch compares
                // against.
                CustomPopUpWindow.getInstance(LocationActivity.this).showListPopwindow("", map, root);
                CustomPopUpWindow.getInstance(LocationActivity.this).set_OnItemOnClickListener(new CustomPopUpWindow.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(String item) {
                        TLog.error(item);
                        // Keys ending in "no" open that app's download page in a browser. Plain
                        // keys open a route-planning deep link to this place, and any other key
                        // falls through to the toast.
                        switch (item) {
                            case "tencentno":
                                Intent intent1 = new Intent("android.intent.action.VIEW",
                                        android.net.Uri.parse("https://mapdownload.map.qq.com/"));
                                startActivity(intent1);
                                break;
                            // The link asks for a bus route, with the encoded address as the
                            // destination name and "latitude,longitude" as the destination
                            // coordinate. For example, coordinates 36.65 and 117.0 give
                            // "tocoord=36.65,117.0".
                            case "tencent":
                                // 腾讯地图
                                StringBuffer stringBuffer = new StringBuffer("qqmap://map/").append("routeplan?")
                                        .append("type=").append("bus")
                                        // 终点
                                        .append("&to=" + encodeParam(contentTv.getText().toString()))
                                        // 终点坐标
                                        .append("&tocoord=" + mCurrentLantitude + "," + mCurrentLongitude)
                                        .append("&referer="+"我爱泉城");
                                // The address text is encoded before it is joined into the URI, so
                                // characters such as & or # in it do not change how the link is parsed.
                                Intent tencentIntent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
                                startActivity(tencentIntent);
                                break;
                            case "baiduno":
                                Intent intent2 = new Intent("android.intent.action.VIEW",
                                        android.net.Uri.parse("https://map.baidu.com/zt/client/index/"));
                                startActivity(intent2);
                                break;
                            case "baidu":
                                // The destination joins the encoded address as its name and the
                                // coordinates after "|latlng:". This is why encodeParam also
                                // escapes "|", since a bar inside the address would otherwise
                                // split the destination field. The coordinates are declared as
                                // gcj02 and the mode as transit.
                                String uri = "baidumap://map/direction?destination=name:"
                                        + encodeParam(contentTv.getText().toString()) + "|latlng:" + mCurrentLantitude + "," + mCurrentLongitude
                                        + "&coord_type=gcj02&mode=transit&sy=0&src=andr.baidu.openAPIdemo";
                                Intent baiduIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                                startActivity(baiduIntent);
                                break;
                            case "autonavino":
                                Intent intent3 = new Intent("android.intent.action.VIEW", android.net.Uri.parse("http://wap.amap.com/"));
                                startActivity(intent3);
                                break;
                            case "autonavi":
                                // 高德地图
                                String dlat = mCurrentLantitude + "";
                                String dlon = mCurrentLongitude + "";
                                String dname = encodeParam(contentTv.getText().toString() + "");
                                // The start point is labelled as the user's own position, so the
                                // route runs from the current location to dlat/dlon, with the
                                // encoded address as the destination name.
                                String url = "amapuri://route/plan/?sourceApplication=softname&sname=我的位置&did=&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + dname + "&dev=0&t=1";
                                Intent autonaviIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                startActivity(autonaviIntent);
                                break;
                            default:
                                ToastUtil.getInstance().showToast("未安装地图");
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Percent-encodes the characters that would end or split a link parameter (% & # + |); the
     * rest of the text, Chinese included, stays as it is.
     */
    private static String encodeParam(String text) {
        // "%" is replaced first so that the escapes added afterwards are not escaped again. For
        // example, "50%&B" becomes "50%25&B" and then "50%25%26B". In the reverse order, the "%26"
        // would later turn into "%2526".
        return text.replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B").replace("|", "%7C");
    }

    private void getData(){
        // The loading indicator is shown on subscribe and hidden in doFinally, so it clears after
        // success, a server error or a failure alike. The request is also composed with this
        // activity's bindLifecycle transformer.
        new MyLoader().getLocation(sId)
                .compose(this.bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // A code of 1 means success, with an object in "data". Any other code is
                        // read with a message string in "data" instead, which is passed to
                        // showErrorMsg.
                        int code = jsonObject.get("code").getAsInt();
                        if (1 == code) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            titleTv.setText(data.get("name").getAsString());
                            contentTv.setText(data.get("address").getAsString());
                            // Coordinates arrive as strings. If parsing throws, the exception
                            // message is toasted and the field keeps its earlier value. When
                            // latitude parses but longitude does not, only latitude changes.
                            try {
                                mCurrentLantitude = Double.parseDouble(data.get("latitude").getAsString());
                                mCurrentLongitude = Double.parseDouble(data.get("longitude").getAsString());
                            }catch (Exception e){
                                ToastUtil.getInstance().showToast(e.getMessage());
                            }
                            // If either coordinate is exactly zero, whether sent that way or left
                            // at 0.0 after a parse failure, map setup is skipped and the user is
                            // asked to go back and retry.
                            if (0 != mCurrentLantitude && 0 != mCurrentLongitude){
                                initBaiduMap();
                            } else {
                                ToastUtil.getInstance().showToast("位置信息获取失败，请返回重试。");
                            }
                        } else {
                            String msg = jsonObject.get("data").getAsString();
                            showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request and parsing failures are turned into a ResponeThrowable by
                        // ExceptionHandle and shown through showErr.
                        ExceptionHandle.ResponeThrowable e = ExceptionHandle.handleException(throwable);
                        showErr(e);
                    }
                });
    }

    private void initBaiduMap(){
        // Adds a drop-animated marker at the fetched point and animates the camera to centre on it
        // at zoom 16.
        mBaiduMap = mMapView.getMap();
        LatLng llA = new LatLng(mCurrentLantitude, mCurrentLongitude);
        BitmapDescriptor bdGround = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        MarkerOptions ooGround = new MarkerOptions().position(llA)
                .animateType(MarkerOptions.MarkerAnimateType.drop)
                .icon(bdGround);
        mCurrentMarker = (Marker) (mBaiduMap.addOverlay(ooGround));
        // 设置地图中心点以及缩放级别
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(llA).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private Marker mCurrentMarker;

    @Override
    protected void onDestroy() {
        // Route-planning state is released and the map view destroyed before super.onDestroy runs.
        // The map call is skipped when the field is null.
        BaiduMapRoutePlan.finish(this);
        if (mMapView != null){
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
