package com.cybevo.jinmicang.http;

import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.base.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the shared Retrofit instance. It is built with the token stored at that moment, sent as
 * the "token" header of every request; setGetInstance(null) drops it so the next getInstance()
 * builds it again with the current token.
 */
public class RetrofitManager {

    private static Retrofit getInstance;

    public static synchronized Retrofit getInstance() {
        if (getInstance == null) {
            final String token = BaseApplication.get("token", "");
            MyApplication.curToken = token;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request().newBuilder()
                                .header("token", token)
                                .build();
                        return chain.proceed(request);
                    })
                    .build();
            getInstance = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return getInstance;
    }

    public static synchronized void setGetInstance(Retrofit retrofit) {
        getInstance = retrofit;
    }
}
