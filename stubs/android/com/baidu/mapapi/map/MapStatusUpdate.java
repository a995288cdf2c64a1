// Stand-in for Baidu map SDK (not served by any registry): a change of the map camera.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
