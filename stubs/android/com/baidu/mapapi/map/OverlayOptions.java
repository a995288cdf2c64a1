// Stand-in for Baidu map SDK (not served by any registry): the description of an overlay to add.
package com.baidu.mapapi.map;

public class OverlayOptions {
}
