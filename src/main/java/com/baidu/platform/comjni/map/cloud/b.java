/*
 * Callback for one cloud request: on success it stores the raw reply and parses it on the main
 * thread, posting there first if needed; a network error reports status -3 and any other failure
 * status 1.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {

    final a a_4;
    /** The type of the request this callback answers, fixed when it is sent. */
    final int type;
    b(a out, int type) {
        a_4 = out;
        this.type = type;
    }
    @Override
    public void onSuccess(final String str) {
        a_4.h = str;
        if (a_4.a()) {
            a_4.f(type, str);
        } else {
            a_4.g.post(new c(this, str));
        }
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            a_4.a(type, -3);
        } else {
            a_4.a(type, 1);
        }
    }

}
