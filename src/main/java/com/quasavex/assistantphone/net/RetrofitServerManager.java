package com.quasavex.assistantphone.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the event and forum APIs. A request's "base_url" header (ApiConstant.MODEL_EVENT_HEADER
 * or MODEL_FORUM_HEADER) picks the host at call time, so a change of ApiConstant.EVENT_BASE__URL or
 * FORUM_BASE_URL takes effect without rebuilding the client.
 */
public class RetrofitServerManager {

    private static volatile RetrofitServerManager sInstance;

    private final Retrofit mRetrofit;

    private RetrofitServerManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(RetrofitServerManager::switchBaseUrl)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiConstant.eventBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitServerManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitServerManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitServerManager();
                }
            }
        }
        return sInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    private static Response switchBaseUrl(okhttp3.Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String model = request.header(ApiConstant.BASE_URL);
        if (model == null) {
            return chain.proceed(request);
        }
        HttpUrl base = HttpUrl.parse(ApiConstant.MODEL_FORUM.equals(model) ? ApiConstant.FORUM_BASE_URL : ApiConstant.eventBaseUrl());
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().removeHeader(ApiConstant.BASE_URL).url(url).build());
    }
}
