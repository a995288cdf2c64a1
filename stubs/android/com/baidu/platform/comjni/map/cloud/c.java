// Stand-in for Baidu map SDK cloud search (not served by any registry): hands a response body from b.java to its a.f on the main thread.
package com.baidu.platform.comjni.map.cloud;

class c implements Runnable {
    private final b callback;
    private final String body;

    c(b callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        callback.a_4.f(callback.type, body);
    }
}
