/*
 * Process-wide entry point for the cast sink: a lazily created singleton that owns one
 * ByteCastSinkImpl and the cast context it runs in. Most methods forward straight to the impl on
 * the caller's thread, but init, deInit and every startServer and stopServer overload are posted
 * to the ByteCast thread and return at once. A few methods add guards or wrappers on the way: both
 * send overloads and sendSync drop a null target or empty message, and requestIdrFromSource
 * ignores null. The init, server and ServiceInfo-send listeners are wrapped to add event tracking
 * or to adapt the callback type.
 */
package com.ss.cast.sink.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.TeaEventTrack;
import com.zaltatro.cast.common.api.IBrowseDataListener;
import com.zaltatro.cast.common.api.IControlStateListener;
import com.zaltatro.cast.common.api.IMediaServiceListener;
import com.zaltatro.cast.common.api.ISendResultListener;
import com.zaltatro.cast.common.api.multiple.IMultipleActiveControl;
import com.zaltatro.cast.common.api.multiple.IMultipleLoader;
import com.zaltatro.cast.common.api.pin.IPinListener;
import com.zaltatro.cast.common.api.pin.IQRListener;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.config.IInitListener;
import com.zaltatro.cast.common.sink.CastInfo;
import com.zaltatro.cast.common.sink.ClientInfo;
import com.zaltatro.cast.common.sink.IMessageListener;
import com.zaltatro.cast.common.sink.IMirrorListener;
import com.zaltatro.cast.common.sink.IPreemptListener;
import com.zaltatro.cast.common.sink.IServerListener;
import com.zaltatro.cast.common.sink.ISourceDeviceInfoListener;
import com.zaltatro.cast.common.sink.ServerInfo;
import com.zaltatro.cast.common.sink.ServiceInfo;
import com.ss.cast.sink.ByteCastSinkImpl;
import com.ss.cast.sink.Experiment;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ByteCastSink {
    public static final int ARTICLE = 3;
    public static final int AUDIO = 1;
    public static final String BDAIRPLAY = "BDAirPlay";
    public static final String BDDLNA = "BDDLNA";
    public static final String BDLINK = "BDLink";
    public static final String BYTELINK = "ByteLink";
    public static final int IMAGE = 2;
    public static final String LELINK = "LeLink";
    /**
     * These PREEMPT values match PreemptMode, but IAPI's same-named constants use other numbers
     * (CLOUD 100, RESTRICTED 1), so a value must be read against the set it came from.
     */
    public static final int PREEMPT_CLOUD = 0;
    public static final int PREEMPT_LOCAL = 1;
    public static final int PREEMPT_MODE_AVOID_HARASS = 1;
    public static final int PREEMPT_MODE_FREE = 0;
    public static final int PREEMPT_MODE_RESTRICTED = 2;
    public static final int VIDEO = 0;
    /**
     * Volatile, so the unlocked first check in getInstance never sees a half-built instance. It is
     * written once, under the class lock.
     */
    private static volatile ByteCastSink sByteCastSink = null;
    private String mContextId;
    private ContextManager.CastContext mCastContext;
    private ByteCastSinkImpl impl;

    private ByteCastSink() {
        // Event tracking is marked as sink-side and the sink compatibility config is enabled
        // before the context and impl are built, so the impl is constructed with both already in
        // place.
        TeaEventTrack.getInstance().isSource = false;
        Dispatcher.enableCompatibleConfig("sink");
        // A new random id per instance names its cast context 'sink_' plus the UUID. The impl and
        // any Config passed to init are bound to this one context.
        this.mContextId = UUID.randomUUID().toString();
        this.mCastContext = new ContextManager.CastContext(new StringBuilder("sink_").append(this.mContextId).toString());
        this.impl = new ByteCastSinkImpl(this.mCastContext);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two racing first callers from each building one.
     */
    public static ByteCastSink getInstance() {
        if (sByteCastSink == null) {
            synchronized (ByteCastSink.class) {
                if (sByteCastSink == null) {
                    sByteCastSink = new ByteCastSink();
                }
            }
        }
        return sByteCastSink;
    }

    public void deInit() {
        // Only posted here, so teardown need not have happened when deInit returns.
        Dispatcher.getInstance().runOnByteCastThread(() -> this.impl.deInit());
    }

    /**
     * Unlike init, deInit and the server calls, plain forwarding calls such as this run
     * synchronously on whatever thread calls them.
     */
    public void deliverIntent(Intent intent) {
        this.impl.deliverIntent(intent);
    }

    public Experiment getExperiment() {
        return this.impl.getExperiment();
    }

    public IMultipleActiveControl getMultipleActiveControl() {
        return this.impl.getMultipleActiveControl();
    }

    public IMultipleLoader getMultipleLoader() {
        return this.impl.getMultipleLoader();
    }

    public Object getOption(int i, Object... args) {
        return this.impl.getOption(i, args);
    }

    public IPreemptControl getPreemptControl() {
        return this.impl.getPreemptControl();
    }

    @Deprecated
    public List<ServiceInfo> getRegisterList() {
        return this.impl.getRegisterList();
    }

    @Deprecated
    public ServiceInfo getServiceInfo(String str) {
        return this.impl.getServiceInfo(str);
    }

    public String getVersion() {
        return this.impl.getVersion();
    }

    /**
     * The whole body runs on the ByteCast thread. The caller's listener is wrapped so that errors
     * and successes are first reported to the monitor and event tracker, then re-posted to the
     * main thread.
     */
    public void init(Context context, Config config, IInitListener iInitListener) {
        Dispatcher.getInstance().runOnByteCastThread(() -> {
            if (config != null) {
                // Skipped for a null config, which is still handed to impl.init as it is.
                config.attachCastContext(this.mCastContext);
            }
            this.impl.init(context, config, new IInitListener() {
                // Set when the wrapper is built on the ByteCast thread, so the measured auth time
                // leaves out any wait before the posted task started.
                private Long startTime = Long.valueOf(System.currentTimeMillis());

                @Override
                public void onError(int i, String str) {
                    // Failure goes to the monitor and tracker before the caller hears of it.
                    // err_code is the code as text, so 7 becomes "7".
                    ContextManager.getMonitor(null).sendByteCastAuthEvent("fail", i);
                    ContextManager.getMonitor(null).sendSinkEvent("ByteCast_BindSdk_Result", "false");
                    // Each event's map is a one-off anonymous HashMap filled by an instance
                    // initializer.
                    TeaEventTrack.getInstance().trackSinkEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH, new HashMap<String, String>() {
                        {
                            put("state", "failure");
                            put("origin_from", "0");
                            put("err_code", "" + i);
                            put("err_msg", str);
                        }
                    });
                    // The caller's callback runs on the main thread. With a null listener the
                    // tracking above still happens.
                    Dispatcher.getInstance().runOnMainThread(() -> {
                        if (iInitListener != null) {
                            iInitListener.onError(i, str);
                        }
                    });
                }

                @Override
                public void onFail(int i, String str, Exception exc) {
                }

                @Override
                public void onSuccess() {
                    // Success sends -1 as the code, where the failure path sends the real error
                    // code.
                    ContextManager.getMonitor(null).sendByteCastAuthEvent("success", -1);
                    ContextManager.getMonitor(null).sendSinkEvent("ByteCast_BindSdk_Result", "true");
                    TeaEventTrack.getInstance().trackSinkEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH, new HashMap<String, String>() {
                        {
                            put("state", "success");
                            put("origin_from", "0");
                        }
                    });
                    // With start at 1000 ms and success at 1350 ms, cast_duration is "350".
                    // Because startTime is then cleared, a second onSuccess still tracks success
                    // and notifies the caller but adds no duration event.
                    if (this.startTime != null) {
                        TeaEventTrack.getInstance().trackSinkEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH_TIME, new HashMap<String, String>() {
                            {
                                put("cast_duration", String.valueOf(System.currentTimeMillis() - startTime.longValue()));
                            }
                        });
                        this.startTime = null;
                    }
                    Dispatcher.getInstance().runOnMainThread(() -> {
                        if (iInitListener != null) {
                            iInitListener.onSuccess();
                        }
                    });
                }
            });
        });
    }

    public void parseDialIntent(Bundle bundle) {
        this.impl.parseDialIntent(bundle);
    }

    public void refreshQRAndPinCode() {
        this.impl.refreshQRAndPinCode();
    }

    public void requestIdrFromSource(CastInfo castInfo) {
        // A null CastInfo returns silently; nothing is called or reported.
        if (castInfo == null) {
            return;
        }
        this.impl.requestIdrFromSource(castInfo);
    }

    public boolean reverseConnect(String str, int i) {
        return this.impl.reverseConnect(str, i);
    }

    public boolean reverseDisconnect() {
        return this.impl.reverseDisconnect();
    }

    public boolean reverseInvite(String str) {
        return this.impl.reverseInvite(str);
    }

    public void send(CastInfo castInfo, String str, ISendResultListener iSendResultListener) {
        // A null target or empty message returns early without calling the listener, so a caller
        // waiting on it gets no result at all.
        if (castInfo == null || TextUtils.isEmpty(str)) {
            return;
        }
        this.impl.send(castInfo, str, iSendResultListener);
    }

    @Deprecated
    public String sendSync(ServiceInfo serviceInfo, String str) {
        // Invalid input yields null without reaching the impl.
        if (serviceInfo == null || TextUtils.isEmpty(str)) {
            return null;
        }
        return this.impl.sendSync(serviceInfo, str);
    }

    @Deprecated
    public void setBrowseDataListener(IBrowseDataListener iBrowseDataListener) {
        this.impl.setBrowseDataListener(iBrowseDataListener);
    }

    public void setControlStateListener(IControlStateListener iControlStateListener) {
        this.impl.setControlStateListener(iControlStateListener);
    }

    public void setMediaServiceListener(IMediaServiceListener iMediaServiceListener) {
        this.impl.setMediaServiceListener(iMediaServiceListener);
    }

    public void setMessageListener(IMessageListener iMessageListener) {
        this.impl.setMessageListener(iMessageListener);
    }

    public void setMirrorListener(IMirrorListener iMirrorListener) {
        this.impl.setMirrorListener(iMirrorListener);
    }

    public Object setOption(int i, Object... args) {
        return this.impl.setOption(i, args);
    }

    public void setPinListener(IPinListener iPinListener) {
        this.impl.setPinListener(iPinListener);
    }

    public void setPreemptConfig(int i, int i2) {
        this.impl.setPreemptConfig(i, i2);
    }

    public void setPreemptListener(IPreemptListener iPreemptListener) {
        this.impl.setPreemptListener(iPreemptListener);
    }

    @Deprecated
    public void setPreemptMode(int i, int i2) {
        this.impl.setPreemptMode(i, i2);
    }

    public void setQRListener(IQRListener iQRListener) {
        this.impl.setQRListener(iQRListener);
    }

    public void setServerListener(IServerListener iServerListener) {
        // The wrapper is installed even for a null argument, so server errors are still tracked.
        // Every callback forwards only when a listener was given.
        IServerListener wrappedListener = new IServerListener() {
            @Override
            public void onConnect(int i, ClientInfo clientInfo) {
                if (iServerListener != null) {
                    iServerListener.onConnect(i, clientInfo);
                }
            }

            @Override
            public void onDisconnect(int i, ClientInfo clientInfo) {
                if (iServerListener != null) {
                    iServerListener.onDisconnect(i, clientInfo);
                }
            }

            @Override
            public void onError(int i, int errCode, String errMsg) {
                if (iServerListener != null) {
                    iServerListener.onError(i, errCode, errMsg);
                }
                // Tracked after the caller's onError, with errCode stored as its decimal text, so
                // -3 is stored as "-3".
                TeaEventTrack.getInstance().trackSinkEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_START_SERVER_ERROR, new HashMap<String, String>() {
                    {
                        put("state", "failure");
                        put("err_msg", errMsg);
                        put("err_code", String.valueOf(errCode));
                    }
                });
            }

            @Override
            public void onStart(int i, ServerInfo serverInfo) {
                if (iServerListener != null) {
                    iServerListener.onStart(i, serverInfo);
                }
            }

            @Override
            public void onStop(int i) {
                if (iServerListener != null) {
                    iServerListener.onStop(i);
                }
            }
        };
        this.impl.setServerListener(wrappedListener);
    }

    public void setSourceDeviceInfoListener(ISourceDeviceInfoListener iSourceDeviceInfoListener) {
        this.impl.setSourceDeviceInfoListener(iSourceDeviceInfoListener);
    }

    public void startControl() {
        this.impl.startControl();
    }

    public void startServer() {
        // Like every startServer and stopServer overload, this only posts the work and returns
        // before the impl has acted.
        Dispatcher.getInstance().runOnByteCastThread(() -> this.impl.startServer());
    }

    public void stopControl() {
        this.impl.stopControl();
    }

    public void stopServer() {
        Dispatcher.getInstance().runOnByteCastThread(() -> this.impl.stopServer());
    }

    public void startServer(String str) {
        Dispatcher.getInstance().runOnByteCastThread(() -> this.impl.startServer(str));
    }

    public void stopServer(List<String> list) {
        Dispatcher.getInstance().runOnByteCastThread(() -> this.impl.stopServer(list));
    }

    public void send(ServiceInfo serviceInfo, String str, final ISendResultListener iSendResultListener) {
        if (serviceInfo == null || TextUtils.isEmpty(str)) {
            return;
        }
        // The impl takes the sink listener type, so the caller's listener is adapted here. Each
        // callback skips a null listener.
        this.impl.send(serviceInfo, str, new com.zaltatro.cast.common.sink.ISendResultListener() {
            @Override
            public void onError(String str2, int i, String str3) {
                if (iSendResultListener != null) {
                    // A listener that also implements the sink variant gets all three error
                    // values. Any other listener gets onFailure with only the code and message,
                    // and the first string is lost.
                    if (iSendResultListener instanceof com.zaltatro.cast.common.sink.ISendResultListener) {
                        ((com.zaltatro.cast.common.sink.ISendResultListener) iSendResultListener).onError(str2, i, str3);
                    } else {
                        iSendResultListener.onFailure(i, str3);
                    }
                }
            }

            @Override
            public void onReceive(String str2) {
                if (iSendResultListener != null) {
                    iSendResultListener.onReceive(str2);
                }
            }

            @Override
            public void onSuccess() {
                if (iSendResultListener != null) {
                    iSendResultListener.onSuccess();
                }
            }
        });
    }

    public void startServer(List<String> list) {
        Dispatcher.getInstance().runOnByteCastThread(() -> this.impl.startServer(list));
    }
}
