/*
 * Wires the SCC cloud service into this WebView layer once per process. It forwards SCC data
 * reports to EventStatistics, registers for config changes, installs a network adapter backed by
 * the shared HTTP adapter, and seeds SCC settings from Setting. initialize is the entry point, and
 * a double-checked volatile flag makes repeated or concurrent calls do the work once. After that,
 * config updates only toggle the SCC enable flag, while prefetch and wait time keep their initial
 * values.
 */
package com.bytedance.lynx.webview.cloudservice;

import androidx.annotation.NonNull;

import com.bytedance.lynx.scc.cloudservice.SccCloudServiceManager;
import com.bytedance.lynx.scc.cloudservice.SccSettings;
import com.bytedance.lynx.scc.cloudservice.network.INetAdapter;
import com.bytedance.lynx.scc.cloudservice.network.UrlRequest;
import com.bytedance.lynx.scc.cloudservice.network.UrlResponse;
import com.bytedance.lynx.scc.cloudservice.reporter.ISccDataReportListener;
import com.bytedance.lynx.webview.internal.EventStatistics;
import com.bytedance.lynx.webview.internal.JsonConfigManager;
import com.bytedance.lynx.webview.internal.Setting;
import com.bytedance.lynx.webview.util.NetworkUtils;
import com.bytedance.lynx.webview.util.http.HttpListener;
import com.bytedance.lynx.webview.util.http.URLRequest;
import com.bytedance.lynx.webview.util.http.URLResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SccInitializer implements JsonConfigManager.JsonConfigListener {

    private static final int MAX_WAIT_TIME_MS = 3000;

    public static class LazyHolder {
        private static final SccInitializer INSTANCE = new SccInitializer();

        private LazyHolder() {}
    }

    private static volatile boolean hasInit;

    private void init() {
        if (hasInit) {
            return;
        }

        synchronized (this) {
            if (hasInit) {
                return;
            }

            // Set before the registrations inside the lock, so a failure partway still leaves the
            // flag true and later calls do not retry.
            hasInit = true;
            SccCloudServiceManager.registerDataReportListener(new ISccDataReportListener() {
                @Override
                public void onDataReport(String eventName, Map<String, String> extraInfo) {
                    // Copies the string map into an Object-valued map, which is passed as both map
                    // arguments of reportData.
                    HashMap<String, Object> json = new HashMap<>();
                    Set<Map.Entry<String, String>> entries = extraInfo.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                    EventStatistics.reportData(eventName, json, json);
                }
            });

            Setting.getInstance();
            JsonConfigManager.getInstance().addListener(this);
            SccCloudServiceManager.setNetAdapter(new INetAdapter() {

                @NonNull
                @Override
                public UrlResponse sendSync(@NonNull UrlRequest request, boolean async) {
                    // Turns the callback-based HTTP adapter into a blocking call: the listener
                    // fills response and counts down the latch, and this thread waits at most the
                    // request timeout.
                    CountDownLatch latch = new CountDownLatch(1);
                    URLRequest urlRequest = new URLRequest(request.getUrl());
                    urlRequest.method = request.getMethod();
                    urlRequest.body = request.getBody();
                    urlRequest.paramMap = request.getParamMap();
                    urlRequest.timeoutMs = request.getTimeoutMs();

                    HttpListener httpListener = new HttpListener();
                    UrlResponse response = new UrlResponse();

                    httpListener.setURLRequestListener(new URLResponse.URLRequestListener() {
                        @Override
                        public void onFail(URLResponse urlResponse) {
                            toSccResponse(urlResponse);
                            latch.countDown();
                        }

                        @Override
                        public void onSuccess(URLResponse urlResponse) {
                            toSccResponse(urlResponse);
                            latch.countDown();
                        }

                        private void toSccResponse(URLResponse urlResponse) {
                            if (urlResponse != null) {
                                // The status code arrives as a string and is parsed to an int; a
                                // null response becomes status -1 with an error message.
                                response.setStatusCode(Integer.parseInt(urlResponse.statusCode));
                                response.setHeaders(urlResponse.header);
                                response.setErrorMsg(urlResponse.errorMsg);
                                response.setOriginalData(urlResponse.originalData);
                            } else {
                                response.setStatusCode(-1);
                                response.setErrorMsg("response is empty.");
                            }

                        }

                    });

                    // The listener is attached before sending, so an early completion still
                    // reaches it; the async flag is passed through unchanged.
                    NetworkUtils.getHttpAdapter().sendRequest(urlRequest, httpListener, async);
                    try {
                        // On timeout or interrupt the method returns whatever response holds,
                        // possibly unfilled, and a late callback may still write to it.
                        latch.await(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {

                    }

                    return response;
                }
            });

            initSettings();
        }
    }

    private void initSettings() {
        Setting setting = Setting.getInstance();
        SccSettings sccSettings = SccCloudServiceManager.getGlobalSccSettings();
        // Defaults passed to Setting are SCC off, prefetch off and a 3000 ms wait.
        boolean enableScc = setting.getBooleanByKey("scc_cs_sys_enable", false);
        sccSettings.setEnableScc(enableScc);

        boolean enablePrefetch = setting.getBooleanByKey("scc_cs_sys_enable_prefetch", false);
        sccSettings.setEnablePrefetch(enablePrefetch);

        int maxWaitTimeMs = setting.getIntByKey("scc_cs_sys_max_wait_time", MAX_WAIT_TIME_MS);
        sccSettings.setCsMaxWaitMs(maxWaitTimeMs);
    }

    /**
     * The holder class creates the singleton on first use, then init runs; after the first
     * completion init returns at once.
     */
    public static void initialize() {
        LazyHolder.INSTANCE.init();
    }

    private SccInitializer() {

    }

    @Override
    public void onConfigLoaded(JSONObject settings, boolean configUpdate) {
        // Only the enable flag follows later updates, and only when configUpdate is true and the
        // value actually differs.
        if (configUpdate) {
            boolean enableScc = Setting.getInstance().getBooleanByKey("scc_cs_sys_enable", false);
            if (SccCloudServiceManager.getGlobalSccSettings().isEnableScc() != enableScc) {
                SccCloudServiceManager.getGlobalSccSettings().setEnableScc(enableScc);
            }
        }
    }

    @Override
    public void onConfigFail(JSONObject exception) {

    }
}
