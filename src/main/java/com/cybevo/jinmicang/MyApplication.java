/*
 * Application entry point that sets up app-wide libraries when the process starts and keeps shared
 * session state in static fields. onCreate stores the instance and then runs init, which installs
 * the RxJava error handler, the nine-grid image loader, a per-process WebView directory, default
 * pull-to-refresh header and footer, and the toast helper. A video caching proxy is created lazily
 * on first request, while the selected region, coordinates and login uid are held in memory.
 */
package com.cybevo.jinmicang;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.RoundedCornersTransformation;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.tiktok.MyFileNameGenerator;
import com.danikula.videocache.HttpProxyCacheServer;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class MyApplication extends BaseApplication {
    private static MyApplication instance;
    public static String curToken;
    //选择的地区相关
    public static String province = "省";//省
    public static String city = "市";//市
    public static String area = "选择地区";//区
    public static int areaId;
    public static double lat;
    public static double lng;
    private String loginUid;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init, since init hands instance to the toast helper.
        instance = this;

        init();
    }

    private void init(){
        // With a global handler, RxJava errors that reach no subscriber are logged instead of
        // rethrown, which would otherwise crash the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable it) throws Exception {
                TLog.error("onRxJavaErrorHandler ---->: " + it);
            }
        });
        NineGridView.setImageLoader(new NineGlideImageLoader());

        configWebViewCacheDirWithAndroidP();

        initSmartRefreshLayout();
        ToastUtil.getInstance().init(instance);
    }

    private void configWebViewCacheDirWithAndroidP() {
        // Since Android P, processes of one app may not share a WebView data directory; every
        // process whose name differs from the package name gets its own suffix. This must run
        // before any WebView is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(BaseApplication.context());
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private HttpProxyCacheServer proxy;
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        // Created on first call and reused; the application context is cast, so this works only
        // with MyApplication as the application class.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }
    /**
     * Cache limit is 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }

    /**
     * Finds the current process by matching its pid among running app processes; null when the
     * context is null or no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    //图片加载
    private class NineGlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // Each image is center-cropped first, then given corners of radius 6 dp converted to
            // pixels, with margin 0.
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(CustomUtils.dp2px(6.0F), 0);
            RoundedCornersTransformation roundedCornersTransformation1 = new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
            MultiTransformation transformation1 = new MultiTransformation(new CenterCrop(), roundedCornersTransformation);

            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(transformation1))
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returns no cached bitmap for any URL.
            return null;
        }
    }

    private void initSmartRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Applies to every SmartRefreshLayout that sets no header of its own: primary
                // color first, white as the accent.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        // A static field, so the emptied finish text holds for every footer in the app.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void cleanLoginInfo() {
        // areaId is the only region field reset here; names and coordinates keep their values.
        areaId = 0;
        BaseApplication.clear();
    }

    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        // Never returns null: if the package cannot be found, an empty PackageInfo with default
        // fields is returned.
        return pi == null ? new PackageInfo() : pi;
    }

    public String getLoginUid() {
        // Held only in memory; null until setLoginUid is called.
        return loginUid;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }
}
