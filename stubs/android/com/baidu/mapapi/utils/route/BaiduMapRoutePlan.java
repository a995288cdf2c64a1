// Stand-in for Baidu map SDK (not served by any registry): route planning through the Baidu Maps app; none is started here, so there is nothing to finish.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    public static void finish(Context context) {
    }
}
