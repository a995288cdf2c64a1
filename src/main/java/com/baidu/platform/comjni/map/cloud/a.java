/*
 * Sends cloud search, detail search and cloud reverse-geocoding requests and hands each parsed
 * result to one registered listener. A request method records the type and token flag, e() builds
 * the signed URL, and d() queues it on the shared client with a callback b fixed to that type.
 * Replies are parsed by f() on the main thread, and failures reach the listener through a(type,
 * status) as empty results. The lock guards the listener, so replacing it never overlaps a
 * delivery.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求处理器，负责处理云检索、详情检索和云逆地理编码请求
 */
public class a implements ICloudCenter {
    /**
     * Raw text of the latest successful reply, written by the callback before parsing.
     */
    String h;
    private CloudListener c;
    protected final Lock a = new ReentrantLock();

    // 当前请求类型：10001 云检索，10002 详情检索，10003 云逆地理编码
    private int b;

    // 是否在请求中附带 token
    private boolean d = true;
    // 是否在请求中附带签名
    private boolean e = true;
    /**
     * One client serves every request; each callback keeps the type of its own request, so a later
     * request does not change how an earlier, still pending response is parsed.
     */
    private AsyncHttpClient f = new AsyncHttpClient();

    Handler g = new Handler(Looper.getMainLooper());

    @Override
    public void a(CloudListener l) {
        a.lock();
        try {
            c = l;
        } finally {
            a.unlock();
        }
    }

    @Override
    public boolean a(String url) {
        // Type and token flag are set first because e() reads d and reports a missing token under
        // b; the two search types send no token.
        b = 10001;
        d = false;
        return d(e(url));
    }

    @Override
    public boolean b(String url) {
        b = 10002;
        d = false;
        return d(e(url));
    }

    @Override
    public boolean c(String url) {
        b = 10003;
        d = true;
        return d(e(url));
    }

    /**
     * False only when e() built no URL; true means the request was queued, not that it succeeded.
     */
    private boolean d(String url) {
        if (url == null) {
            return false;
        }
        f.get(url, new b(this, b));
        return true;
    }

    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Appends the token if d is set, then phone info, then the signature; returns null for empty
     * input or when no auth token exists, after telling the listener with status -4.
     */
    private String e(String url) {
        if (url == null || url.equals("")) {
            return null;
        }
        String token = HttpClient.getAuthToken();
        if (token == null) {
            a(b, -4);
            return null;
        }
        if (d) {
            url = url + "&token=" + AppMD5.encodeUrlParamsValue(token);
        }
        url += HttpClient.getPhoneInfo();
        if (e) {
            Uri uri = Uri.parse(url);
            // The signature covers the encoded query built so far, token and phone info included,
            // so it has to be appended last.
            String query = uri.buildUpon().build().getEncodedQuery();
            String sig = AppMD5.getSignMD5String(query);
            url = url + "&sign=" + sig;
        }
        return url;
    }

    /**
     * Unparsable JSON is only logged and the listener hears nothing; a parse error inside a result
     * is logged and the partly filled result still goes out with its own status. Unknown types are
     * ignored.
     */
    final void f(int type, String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (type) {
            case 10001: {
                CloudSearchResult csResult = new CloudSearchResult();
                try {
                    csResult.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetSearchResult(csResult, csResult.status);
                } finally {
                    a.unlock();
                }

                break;
            }
            case 10002: {
                DetailSearchResult dsResult = new DetailSearchResult();
                try {
                    dsResult.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetDetailSearchResult(dsResult, dsResult.status);
                } finally {
                    a.unlock();
                }
                break;
            }
            case 10003: {
                CloudRgcResult csResult = new CloudRgcResult();
                try {
                    csResult.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetCloudRgcResult(csResult, csResult.status);
                } finally {
                    a.unlock();
                }
                break;
            }
        }
    }

    /**
     * Reports a failure as an empty result of the given request type carrying the given status
     * code.
     */
    void a(int type, int statusCode) {
        // Example: no auth token during a detail search arrives as (10002, -4) and yields
        // onGetDetailSearchResult with an empty DetailSearchResult and -4.
        switch (type) {
            case 10001: {
                CloudSearchResult csResult = new CloudSearchResult();
                a.lock();
                try {
                    c.onGetSearchResult(csResult, statusCode);
                } finally {
                    a.unlock();
                }
                break;
            }
            case 10002: {
                DetailSearchResult csResult = new DetailSearchResult();
                a.lock();
                try {
                    c.onGetDetailSearchResult(csResult, statusCode);
                } finally {
                    a.unlock();
                }
                break;
            }
            case 10003: {
                CloudRgcResult csResult = new CloudRgcResult();
                a.lock();
                try {
                    c.onGetCloudRgcResult(csResult, statusCode);
                } finally {
                    a.unlock();
                }
                break;
            }
        }
    }
}
