// Stand-in for Baidu map SDK cloud search (not served by any registry): the request handler's contract, implemented by the project's a.java.
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {
    void a(CloudListener listener);

    boolean a(String url);

    boolean b(String url);

    boolean c(String url);
}
