// Stand-in for Baidu map SDK (not served by any registry): a marker image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
