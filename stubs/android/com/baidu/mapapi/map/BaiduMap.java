// Stand-in for Baidu map SDK (not served by any registry): the map model behind a MapView; it keeps nothing.
package com.baidu.mapapi.map;

public class BaiduMap {

    public Overlay addOverlay(OverlayOptions options) {
        return new Marker();
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
