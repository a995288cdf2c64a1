// Stand-in for Baidu map SDK (not served by any registry): a marker on a map.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
}
