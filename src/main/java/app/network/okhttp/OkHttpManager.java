/*
 * Holds an OkHttpClient with a 10-second connect timeout, plus a fallback callback for requests
 * that supply none.
 */
package app.network.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * @ClassName: OkHttpManager
 */
public class OkHttpManager {

    public OkHttpClient client;
    public Callback defaultCallback = new DefaultCallback();

    public OkHttpManager() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        client = httpBuilder.build();
    }

    /**
     * The holder class creates the instance on first access, and JVM class initialization ensures
     * this happens once.
     */
    public static class InstanceHolder {
        public static OkHttpManager instance = new OkHttpManager();
    }
}
