/*
 * Shared, mutable interceptor list that RetrofitFactory copies when it first builds a Retrofit for
 * a host.
 */
package app.network.retrofit;

import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Interceptors
 */
public class Interceptors {

    public static List<Interceptor> interceptors = new ArrayList<Interceptor>();

}
