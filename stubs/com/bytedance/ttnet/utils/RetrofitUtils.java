// Stand-in for the maker's HTTP service factory: builds com.bytedance.retrofit2.Retrofit instances for base URLs (run on OkHttp) and holds the interceptors every call goes through.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RetrofitUtils {
    private static final List<Interceptor> sInterceptors = new CopyOnWriteArrayList<>();
    private static final Map<String, Retrofit> sSsRetrofits = new ConcurrentHashMap<>();

    /** Adds an interceptor that every call of every Retrofit goes through (in the order added). */
    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !sInterceptors.contains(interceptor)) {
            sInterceptors.add(interceptor);
        }
    }

    public static List<Interceptor> getInterceptors() {
        return new ArrayList<>(sInterceptors);
    }

    /** converterFactory and callAdapterFactory are not used: bodies are converted by the declared type. */
    public static Retrofit createRetrofit(String baseUrl, List<? extends Interceptor> interceptors, Object converterFactory,
                                          Object callAdapterFactory, Client.Provider clientProvider) {
        return new Retrofit(baseUrl, interceptors, clientProvider);
    }

    public static Retrofit createSsRetrofit(String baseUrl, List<? extends Interceptor> interceptors, Object converterFactory,
                                            Object callAdapterFactory) {
        return new Retrofit(baseUrl, interceptors, null);
    }

    /** One shared Retrofit per base URL. */
    public static Retrofit getSsRetrofit(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        Retrofit retrofit = sSsRetrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = createSsRetrofit(baseUrl, null, null, null);
            Retrofit previous = sSsRetrofits.putIfAbsent(baseUrl, retrofit);
            if (previous != null) {
                retrofit = previous;
            }
        }
        return retrofit;
    }

    public static <S> S createService(Retrofit retrofit, Class<S> service) {
        return retrofit == null || service == null ? null : retrofit.create(service);
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return createService(getSsRetrofit(baseUrl), service);
    }

    /** Same as createSsService: all calls here run on OkHttp. */
    public static <S> S createOkService(String baseUrl, Class<S> service) {
        return createSsService(baseUrl, service);
    }

    /** The first header with that name (case-insensitive), or null. */
    public static Header getFirstHeader(List<Header> headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Header header : headers) {
            if (header != null && name.equalsIgnoreCase(header.getName())) {
                return header;
            }
        }
        return null;
    }
}
