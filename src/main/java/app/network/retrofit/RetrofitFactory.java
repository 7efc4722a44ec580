/*
 * Builds one Retrofit instance per host and caches it, so later calls for the same host reuse it.
 * getRetrofit copies the current Interceptors list into a fresh list, builds with the shared
 * clientProvider and stores the result. createService resolves the host through getRetrofit. Both
 * methods lock the class, so concurrent getRetrofit calls for one host cannot both build an
 * instance.
 */
package app.network.retrofit;

import android.text.TextUtils;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrofitFactory {

    public static Map<String, Retrofit> retrofitCache = new HashMap<String, Retrofit>();

    public static Client.Provider clientProvider = new Client.Provider() {

        @Override
        public Client get() {
            // A new SsRetrofitClient is created on every get call.
            return new SsRetrofitClient();
        }
    };

    public static synchronized Retrofit getRetrofit(String host) {
        // A null or empty host yields null and is never cached.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Retrofit retrofit = retrofitCache.get(host);
        if (retrofit != null) {
            return retrofit;
        } else {
            ArrayList<Interceptor> interceptorList = new ArrayList<>();
            List<Interceptor> inters = Interceptors.interceptors;
            // Interceptors added after a host's first lookup do not reach that host's cached
            // instance.
            if (inters != null) {
                interceptorList.addAll(inters);
            }
            retrofit = RetrofitUtils.createRetrofit(host, interceptorList, null, null, clientProvider);
            retrofitCache.put(host, retrofit);
            return retrofit;
        }
    }

    public static synchronized <S> S createService(String host, Class<S> service) {
        Retrofit retrofit = getRetrofit(host);
        return RetrofitUtils.createService(retrofit, service);
    }

}
