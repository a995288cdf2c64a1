// Stand-in for Baidu map SDK cloud search (not served by any registry): a cloud reverse-geocoding result; only its status is read.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {
    public int status;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
