/*
 * Coordinates device checks for a cast source. BDLink and DLNA sources, a client proxy and a
 * service-info manager are injected through setters. Requests move network work onto the
 * dispatcher's queue or cast thread and post listener callbacks back to the main thread.
 * detectService confirms the device is known to the manager and, when asked, probes it with the
 * source that matches its recorded type. The tryAppend methods query a sink for device details and
 * merge them into the caller's ServiceInfo, while getDeviceInfo relays a DLNA device-info request.
 * Detection steps and BDLink append results are reported to the source monitor.
 */
package com.ss.cast.source;

import android.text.TextUtils;

import com.zaltatro.cast.common.CastLogger;
import com.zaltatro.cast.common.CastMonitor;
import com.zaltatro.cast.common.Constants;
import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.api.ICastSource;
import com.zaltatro.cast.common.api.IGetDeviceInfoListener;
import com.zaltatro.cast.common.bean.DeviceInfo;
import com.zaltatro.cast.common.bean.GetStateSetting;
import com.zaltatro.cast.common.config.ConfigManager;
import com.zaltatro.cast.common.source.IClient;
import com.zaltatro.cast.common.source.ServiceInfo;
import com.zaltatro.cast.common.utils.ServiceInfoUtils;
import com.ss.cast.sourcecommon.monitor.SourceMonitor;

import app.cast.source.impl.DetectFailCode5Task;
import app.cast.source.impl.DetectFailCode5TaskB;
import app.cast.source.impl.DetectFailCode3Task;
import app.cast.source.impl.DetectFailCode2Task;
import app.cast.source.impl.DetectFailCode1Task;
import app.cast.source.impl.DetectFailCode4Task;

public class Experiment {
    private static final String TAG = "Experiment";
    /**
     * tryAppendBDLinkInfo tries these ports in array order; the first one that yields device info
     * is reported to the client proxy.
     */
    private final int[] defaultPortArray = Constants.BDLINK_DEFAULT_PORT_ARRAY;
    private final CastLogger castLogger;
    /**
     * Optional. When set, it is told about devices a BDLink probe finds offline and about
     * successful BDLink appends.
     */
    private IClient clientProxy;
    private ContextManager.CastContext mCastContext;
    private final CastMonitor mMonitor;
    private SourceMonitor mSourceMonitor;

    /**
     * Both sources stay null until their setters run. Each use checks for null and reports a
     * failure code instead of throwing.
     */
    private ICastSource bdlinkSource;
    private ICastSource dlnaSource;
    private ServiceInfoManager serviceInfoManager;

    /**
     * The monitor, logger and source monitor are fetched once from the context; the sources, proxy
     * and manager must be supplied later through setters.
     */
    public Experiment(ContextManager.CastContext castContext) {
        mCastContext = castContext;
        mMonitor = ContextManager.getMonitor(castContext);
        castLogger = ContextManager.getLogger(castContext);
        mSourceMonitor = SourceMonitor.getSourceMonitor(mCastContext);
    }

    public void setBDLinkSource(ICastSource castSource) {
        bdlinkSource = castSource;
    }

    public void setClientProxy(IClient client) {
        clientProxy = client;
    }

    public void setDLNASource(ICastSource castSource) {
        dlnaSource = castSource;
    }

    /**
     * Writes the setting into the init config of this context's config manager, and falls back to
     * ConfigManager.getInstance() when constructed with a null context.
     */
    public void setGetStateSetting(GetStateSetting getStateSetting) {
        ConfigManager configManager;
        if (mCastContext == null) {
            configManager = ConfigManager.getInstance();
        } else {
            configManager = ContextManager.getConfigManager(mCastContext);
        }
        configManager.getInitConfig().setGetStateSetting(getStateSetting);
    }

    public void setServiceInfoManager(ServiceInfoManager serviceInfoManager) {
        this.serviceInfoManager = serviceInfoManager;
    }

    /**
     * Checks run in a fixed order, each reported on the main thread. A null listener returns with
     * no callback, a missing ip gives ERROR_CODE_INVALID_PARAMETER, and a null DLNA source gives
     * ERROR_CODE_SERVICE_IS_NULL. Only after these is the device queried.
     */
    public void tryAppendDlnaInfo(final ServiceInfo serviceInfo, final AppendDlnaInfoListener appendDlnaInfoListener){
        if (appendDlnaInfoListener == null) {
            return;
        }
        if (serviceInfo == null || TextUtils.isEmpty(serviceInfo.ip)) {
            Dispatcher.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    appendDlnaInfoListener.onFailure(AppendDlnaInfoListener.ERROR_CODE_INVALID_PARAMETER, serviceInfo);
                }
            });
            return;
        }
        if (dlnaSource == null) {
            Dispatcher.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    appendDlnaInfoListener.onFailure(AppendDlnaInfoListener.ERROR_CODE_SERVICE_IS_NULL, serviceInfo);
                }
            });
            return;
        }
        // The query runs on the dispatcher's queue rather than the caller's thread, because
        // getSinkDeviceInfo returns its result synchronously.
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                // A port of zero or below falls back to 4004, so port 0 queries ip:4004 while port
                // 8080 is used as given.
                int port = serviceInfo.port > 0 ? serviceInfo.port : 4004;
                DeviceInfo deviceInfo = dlnaSource.getSinkDeviceInfo(serviceInfo.ip, port);
                if (deviceInfo == null) {
                    Dispatcher.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            appendDlnaInfoListener.onFailure(AppendDlnaInfoListener.ERROR_CODE_REQUEST_FAIL, serviceInfo);
                        }
                    });
                } else {
                    // The caller's ServiceInfo is updated in place before onSuccess, so the
                    // listener receives the same object, now carrying the DLNA details.
                    serviceInfo.appendDlnaDeviceInfo(deviceInfo);
                    Dispatcher.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            appendDlnaInfoListener.onSuccess(serviceInfo);
                        }
                    });
                }
            }
        });
    }

    public void disableQueryPlayState() {
        // The null check happens when the task runs on the cast thread, so a BDLink source set
        // after this call but before the task runs is still used; if none is set, the request is
        // only logged.
        Dispatcher.getInstance().runOnByteCastThread(new Runnable() {
            @Override
            public void run() {
                if (bdlinkSource == null) {
                    castLogger.w(TAG, "bdlink disableQueryPlayState fail, bdlink source is null.");
                    return;
                }
                bdlinkSource.disableQueryPlayState();
            }
        });
    }

    public void enableQueryPlayState() {
        // Same pattern as disableQueryPlayState: deferred to the cast thread, and logged and
        // dropped when no BDLink source is present.
        Dispatcher.getInstance().runOnByteCastThread(new Runnable() {
            @Override
            public void run() {
                if (bdlinkSource == null) {
                    castLogger.w(TAG, "bdlink enableQueryPlayState fail, bdlink source is null.");
                    return;
                }
                bdlinkSource.enableQueryPlayState();
            }
        });
    }

    /**
     * Called from detectService's task on the cast thread, so the synchronous detect call runs
     * there and not on the main thread.
     */
    private void detectBDLink(ServiceInfo serviceInfo, DetectListener detectListener, int connectTimeoutMills, int readTimeoutMills) {
        // Reading the field once into a local keeps the null check and the call on the same
        // object, even if the setter runs in the meantime.
        ICastSource source = bdlinkSource;
        if (source == null) {
            Dispatcher.getInstance().runOnMainThread(new DetectFailCode5Task(detectListener, serviceInfo));
            mSourceMonitor.trackDetectDeviceEvent("failure", serviceInfo, DetectListener.ERROR_CODE_SOURCE_IS_NULL);
            return;
        }
        int detectStatus = source.detect(serviceInfo, connectTimeoutMills, readTimeoutMills);
        if (detectStatus == 0) {
            Dispatcher.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    detectListener.onSuccess(serviceInfo);
                }
            });
            mSourceMonitor.trackDetectDeviceEvent("success", serviceInfo, 0);
        } else {
            // Any non-zero status is collapsed to ERROR_CODE_NET_OFFLINE for the monitor. The
            // client proxy, if set, is told the device went offline before the failure is posted.
            IClient client = clientProxy;
            if(client != null) {
                client.onDeviceOffline(serviceInfo);
            }
            Dispatcher.getInstance().runOnMainThread(new DetectFailCode2Task(detectListener, serviceInfo));
            mSourceMonitor.trackDetectDeviceEvent("failure", serviceInfo, DetectListener.ERROR_CODE_NET_OFFLINE);
        }
    }

    /**
     * Unlike detectBDLink, a failed DLNA probe does not mark the device offline with the client
     * proxy. The listener and the monitor both get the raw non-zero result from detect rather than
     * a fixed code.
     */
    private void detectDLNA(ServiceInfo serviceInfo, DetectListener detectListener, int connectTimeoutMills, int readTimeoutMills) {
        ICastSource source = this.dlnaSource;
        if (source == null) {
            Dispatcher.getInstance().runOnMainThread(new DetectFailCode5TaskB(detectListener, serviceInfo));
            // The literal 5 equals DetectListener.ERROR_CODE_SOURCE_IS_NULL.
            this.mSourceMonitor.trackDetectDeviceEvent("failure", serviceInfo, 5);
            return;
        }
        int detectResult = source.detect(serviceInfo, connectTimeoutMills, readTimeoutMills);
        if (detectResult == 0) {
            Dispatcher.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    detectListener.onSuccess(serviceInfo);
                }
            });
            this.mSourceMonitor.trackDetectDeviceEvent("success", serviceInfo, 0);
            return;
        }
        Dispatcher.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                detectListener.onFailure(detectResult, serviceInfo);
            }
        });
        this.mSourceMonitor.trackDetectDeviceEvent("failure", serviceInfo, detectResult);
    }

    /**
     * Quick argument checks run on the caller's thread, while the manager lookup and any network
     * probe run on the cast thread; every outcome reaches the listener on the main thread.
     */
    public void detectService(ServiceInfo serviceInfo, DetectListener detectListener, boolean useNetDetect, int connectTimeoutMills, int readTimeoutMills) {
        castLogger.i(TAG, "detectService useNetDetect is " + useNetDetect + ", connectTimeoutMills is " + connectTimeoutMills + ", readTimeoutMills is "+ readTimeoutMills + ", serviceInfo is " + serviceInfo);
        // The start event is logged before any validation, so a call with a null listener records
        // a start with no matching success or failure.
        mSourceMonitor.trackDetectDeviceEvent("start", serviceInfo,0);
        // Non-positive timeouts each become 1000 ms: passing 0 and -5 probes with 1000/1000, while
        // 3000 and 500 are kept.
        if (connectTimeoutMills <= 0) {
            connectTimeoutMills = 1000;
        }

        if (readTimeoutMills <= 0) {
            readTimeoutMills = 1000;
        }

        // With no listener there is nothing to report to, so the call ends after logging and
        // tracks no failure.
        if (detectListener == null) {
            castLogger.w(TAG, "detectListener is null");
            return;
        }
        if (serviceInfo == null) {
            Dispatcher.getInstance().runOnMainThread(new DetectFailCode3Task(detectListener));
            // The monitor receives a null ServiceInfo here.
            mSourceMonitor.trackDetectDeviceEvent("failure", null,DetectListener.ERROR_CODE_INVALID_PARAMETER);
            return;
        }

        // Both timeouts are reassigned above, so the anonymous Runnable cannot capture them; these
        // effectively final copies can be captured.
        int finalConnectTimeoutMills = connectTimeoutMills;
        int finalReadTimeoutMills = readTimeoutMills;
        Dispatcher.getInstance().runOnByteCastThread(new Runnable() {
            @Override
            public void run() {
                ServiceInfoManager manager = serviceInfoManager;
                // The manager is read when the task runs. If it was never set, the result is
                // ERROR_CODE_SERVICE_INFO_MANAGER_IS_NULL.
                if (manager == null) {
                    Dispatcher.getInstance().runOnMainThread(new DetectFailCode4Task(detectListener, serviceInfo));
                    mSourceMonitor.trackDetectDeviceEvent("failure", serviceInfo,DetectListener.ERROR_CODE_SERVICE_INFO_MANAGER_IS_NULL);
                    return;
                }
                ServiceInfoManager.ServiceInfoWrapper serviceInfoWrapper = manager.getLinkServiceInfo(serviceInfo);
                // A device the manager has no linked entry for is reported offline with code 1,
                // without any network probe.
                if (serviceInfoWrapper == null) {
                    Dispatcher.getInstance().runOnMainThread(new DetectFailCode1Task(detectListener, serviceInfo));
                    mSourceMonitor.trackDetectDeviceEvent("failure", serviceInfo,DetectListener.ERROR_CODE_SERVICE_INFO_OFFLINE);
                    return;
                }
                // When network detection is off, being known to the manager is enough to report
                // success.
                if (!useNetDetect) {
                    Dispatcher.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            detectListener.onSuccess(serviceInfo);
                        }
                    });
                    mSourceMonitor.trackDetectDeviceEvent("success", serviceInfo,0);
                    return;
                }
                // The wrapper's recorded type picks the probe: BDLink and BDDLNA go to their own
                // detectors. TextUtils.equals tolerates a null type, which, like any other type,
                // falls through to plain success below.
                if (TextUtils.equals(serviceInfoWrapper.type, "BDLink")) {
                    castLogger.i(TAG, "detect use bdlink");
                    detectBDLink(serviceInfo, detectListener, finalConnectTimeoutMills, finalReadTimeoutMills);
                    return;
                }

                if (TextUtils.equals(serviceInfoWrapper.type, "BDDLNA")) {
                    castLogger.i(TAG, "detect use dlna");
                    detectDLNA(serviceInfo, detectListener, finalConnectTimeoutMills, finalReadTimeoutMills);
                    return;
                }

                castLogger.i(TAG, "type is " + serviceInfoWrapper.type + ", needn't net detect");
                Dispatcher.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        detectListener.onSuccess(serviceInfo);
                    }
                });
                mSourceMonitor.trackDetectDeviceEvent("success", serviceInfo,0);
            }
        });
    }

    /**
     * Returns without any callback when the listener or ServiceInfo is null, when protocols lacks
     * BDDLNA, or when no DLNA source is set, so callers must not wait for a reply in those cases.
     */
    public void getDeviceInfo(final ServiceInfo serviceInfo, final IGetDeviceInfoListener getDeviceInfoListener) {
        if (getDeviceInfoListener == null) {
            return;
        }
        if (serviceInfo == null) {
            return;
        }
        String protocols = serviceInfo.protocols;
        // contains is a substring test, so a protocols value such as BDLink,BDDLNA qualifies.
        if(TextUtils.isEmpty(protocols) || !protocols.contains("BDDLNA")) {
            return;
        }

        ICastSource source = dlnaSource;
        if (source != null) {
            // The wrapper re-posts both outcomes to the main thread, whatever thread the DLNA
            // source calls back on.
            IGetDeviceInfoListener listener = new IGetDeviceInfoListener() {
                @Override
                public void onSuccess(final DeviceInfo deviceInfo) {
                    Dispatcher.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            getDeviceInfoListener.onSuccess(deviceInfo);
                        }
                    });
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {
                    Dispatcher.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            getDeviceInfoListener.onFail(errCode, errMsg);
                        }
                    });
                }
            };
            source.getDeviceInfo(serviceInfo, listener);
        }
    }

    /**
     * Validation mirrors tryAppendDlnaInfo, but a ServiceInfo that ServiceInfoUtils already treats
     * as BDLink-capable succeeds at once, with no query, no proxy call and no monitor event.
     */
    public void tryAppendBDLinkInfo(final ServiceInfo serviceInfo, final AppendBDLinkInfoListener appendBDLinkInfoListener) {
        if (appendBDLinkInfoListener == null) {
            return;
        }
        if (serviceInfo == null || TextUtils.isEmpty(serviceInfo.ip)) {
            Dispatcher.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    appendBDLinkInfoListener.onFailure(AppendBDLinkInfoListener.ERROR_CODE_INVALID_PARAMETER, serviceInfo);
                }
            });
            return;
        }
        if (ServiceInfoUtils.isSupportBdLink(serviceInfo)) {
            Dispatcher.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    appendBDLinkInfoListener.onSuccess(serviceInfo);
                }
            });
            return;
        }
        // bdlinkSource is checked inside the queued task, so its state when the task runs decides
        // between ERROR_CODE_BDLINK_SERVICE_IS_NULL and a query.
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                if (bdlinkSource == null) {
                    Dispatcher.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            appendBDLinkInfoListener.onFailure(AppendBDLinkInfoListener.ERROR_CODE_BDLINK_SERVICE_IS_NULL, serviceInfo);
                        }
                    });
                    return;
                }
                // 3530 is only a starting value. The loop overwrites it, and it is read only after
                // a query has succeeded, so it never reaches the proxy; an empty port array ends
                // in ERROR_CODE_REQUEST_FAIL.
                int port = 3530;
                DeviceInfo deviceInfo = null;
                // Ports are tried in order until one answers. With ports [a, b, c], where a
                // returns null and b returns info, port becomes b and c is never queried.
                for (int bdlinkPort : defaultPortArray) {
                    port = bdlinkPort;
                    deviceInfo = bdlinkSource.getSinkDeviceInfo(serviceInfo.ip, port);
                    if (deviceInfo != null) {
                        break;
                    }
                }
                if (deviceInfo == null) {
                    Dispatcher.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            appendBDLinkInfoListener.onFailure(AppendBDLinkInfoListener.ERROR_CODE_REQUEST_FAIL, serviceInfo);
                        }
                    });
                    // Only the query outcome is tracked; earlier validation failures record no
                    // result.
                    mSourceMonitor.trackAppendBDLinkInfoResult(false);
                } else {
                    serviceInfo.appendBdlinkDeviceInfo(deviceInfo);
                    if(clientProxy != null) {
                        // The proxy gets a deep copy whose port is the one that answered, while
                        // the caller's object keeps its original port. This proxy call runs on the
                        // queue thread, not the main thread.
                        ServiceInfo info = serviceInfo.deepCopy();
                        info.port = port;
                        clientProxy.onAppendBDLinkInfoSuccess(info);
                    }
                    Dispatcher.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            appendBDLinkInfoListener.onSuccess(serviceInfo);
                        }
                    });
                    mSourceMonitor.trackAppendBDLinkInfoResult(true);
                }
            }
        });

    }

    /**
     * This class raises codes 1 to 5 itself. detectDLNA also passes along any non-zero value the
     * DLNA source returns, so listeners can see values outside that range.
     */
    public interface DetectListener {
        int ERROR_CODE_DETECT_DEVICE_DEFAULT = 22700000;// 根检测失败错误
        int ERROR_CODE_DETECT_DEVICE_NULL_DEVICE = 22700001;// parseRootXML device为空错误
        int ERROR_CODE_DETECT_DEVICE_NULL_LOCATION = 22700002;// location为空错误
        int ERROR_CODE_DETECT_DEVICE_MALFORMED_URL_EXCEPTION = 22700003;// location为非法的URl
        int ERROR_CODE_DETECT_DEVICE_NULL_LOCATION_URL = 22700004;// 提取location url为空
        int ERROR_CODE_DETECT_DEVICE_PARSER_EXCEPTION = 22700005;// 解析xml异常
        int ERROR_CODE_DETECT_DEVICE_NULL_AVTRANS_SERVICE = 22700006;// 未包含AVTransport服务
        int ERROR_CODE_DETECT_DEVICE_NULL_TRANS_ACTION = 22700007;// 未包含transport action
        int ERROR_CODE_DETECT_DEVICE_NULL_SCPD = 22700008;// SCPDURL为空
        int ERROR_CODE_DETECT_DEVICE_NULL_SERVICE_INFO = 22700009;// serviceInfo为空

        int ERROR_CODE_SERVICE_INFO_OFFLINE = 1;
        int ERROR_CODE_NET_OFFLINE = 2;
        int ERROR_CODE_INVALID_PARAMETER = 3;
        int ERROR_CODE_SERVICE_INFO_MANAGER_IS_NULL = 4;
        int ERROR_CODE_SOURCE_IS_NULL = 5;

        int ERROR_CODE_DLNA_PLAY_HTTP = 22540000;// dlna play http error
        int ERROR_CODE_DLNA_PLAY_UPNP = 22550000;// dlna play upnp error

        void onSuccess(ServiceInfo serviceInfo);
        void onFailure(int i, ServiceInfo serviceInfo);
    }

    /**
     * Codes run 1 to 3 and overlap numerically with DetectListener's, so a code has meaning only
     * together with the listener it came through.
     */
    public interface AppendBDLinkInfoListener {
        int ERROR_CODE_INVALID_PARAMETER = 1;
        int ERROR_CODE_BDLINK_SERVICE_IS_NULL = 2;
        int ERROR_CODE_REQUEST_FAIL = 3;
        void onSuccess(ServiceInfo serviceInfo);
        void onFailure(int errorCode, ServiceInfo serviceInfo);
    }

    public interface AppendDlnaInfoListener {
        int ERROR_CODE_INVALID_PARAMETER = 1;
        int ERROR_CODE_SERVICE_IS_NULL = 2;
        int ERROR_CODE_REQUEST_FAIL = 3;
        void onSuccess(ServiceInfo serviceInfo);
        void onFailure(int errorCode, ServiceInfo serviceInfo);
    }
}
