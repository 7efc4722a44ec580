/*
 * Public entry point for the sending side of a cast session. Each call is forwarded to one
 * implementation object built in the constructor. That object shares a per-instance context, which
 * also supplies the logger, monitor and event tracker. init, deInit and the browse start and stop
 * calls are queued on the dispatcher's worker thread, so they return before the work runs. The
 * other calls reach the implementation on the caller's thread. Most listeners are wrapped before
 * being handed over. The wrappers skip null listeners, and some also record connection, browse or
 * init outcomes to the tracker and monitor.
 */
package com.ss.cast.source.api;

import android.content.Context;

import com.zaltatro.cast.common.CastLogger;
import com.zaltatro.cast.common.CastMonitor;
import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.TeaEventTrack;
import com.zaltatro.cast.common.api.IBrowseListener;
import com.zaltatro.cast.common.api.IConnectListener;
import com.zaltatro.cast.common.api.IRegisterResultListener;
import com.zaltatro.cast.common.api.ISendResultListener;
import com.zaltatro.cast.common.api.pin.IServiceInfoParseListener;
import com.zaltatro.cast.common.bean.SinkDeviceInfo;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.config.IInitListener;
import com.zaltatro.cast.common.source.IMessageListener;
import com.zaltatro.cast.common.source.IServerListener;
import com.zaltatro.cast.common.source.ISinkDeviceInfoListener;
import com.zaltatro.cast.common.source.ServiceInfo;
import com.ss.cast.source.ByteCastSourceImpl;
import com.ss.cast.source.Experiment;
import com.ss.cast.source.MirrorController;
import com.ss.cast.source.PlayerController;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ByteCastSource {

    private static final String TAG = "ByteCastSource";
    private ByteCastSourceImpl mImpl;

    /**
     * Holds the ServiceInfo last passed to getSinkDeviceInfo; it starts as an empty instance
     * rather than null.
     */
    private ServiceInfo tempServiceInfo = new ServiceInfo();

    /**
     * A fresh random id per instance, so each source gets its own context name, "source_" followed
     * by that id.
     */
    private String mContextId = UUID.randomUUID().toString();
    private ContextManager.CastContext mCastContext = new ContextManager.CastContext(new StringBuilder("source_").append(mContextId).toString());
    /**
     * Field initializers run in order before the constructor body, so mCastContext is already set
     * when the logger, the monitor and the constructor use it.
     */
    private CastLogger mLogger = ContextManager.getLogger(mCastContext);
    CastMonitor mMonitor = ContextManager.getMonitor(mCastContext);
    TeaEventTrack mTeaEventTrack;

    public ByteCastSource() {
        // The tracker is taken from the same context and marked as source before the
        // implementation is built with that context.
        mTeaEventTrack = ContextManager.getTeaEventTrack(mCastContext);
        mTeaEventTrack.isSource = Boolean.TRUE;
        Dispatcher.enableCompatibleConfig("source");
        mImpl = new ByteCastSourceImpl(mCastContext);
    }

    public void connect(ServiceInfo info) {
        mImpl.connect(info);
    }

    public void deInit() {
        // Queued on the worker thread, so this returns at once. The restart flag is cleared in the
        // same task after teardown, as stopBrowse does.
        Dispatcher.getInstance().runOnByteCastThread(() -> {
            mImpl.deInit();
            mImpl.setShouldRestartBrowse(false);
        });
    }

    public boolean disConnect(ServiceInfo info) {
        return mImpl.disConnect(info);
    }

    public Experiment getExperiment() {
        return mImpl.getExperiment();
    }

    public MirrorController getMirrorController() {
        return mImpl.getMirrorController();
    }

    /**
     * Same adapter as send: the caller's listener is wrapped in the source-side result listener
     * the implementation expects, and each callback first checks for a null listener.
     */
    public void getMsg(ServiceInfo info, String msg, ISendResultListener listener) {
        mImpl.getMsg(info, msg, new com.zaltatro.cast.common.source.ISendResultListener() {

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(ServiceInfo serviceInfo, int i, String s) {
                if (listener == null) {
                    return;
                }
                // A caller that passed the richer source-side listener gets onError with the
                // ServiceInfo; any other listener gets onFailure with only the code and message.
                if (listener instanceof com.zaltatro.cast.common.source.ISendResultListener) {
                    ((com.zaltatro.cast.common.source.ISendResultListener) listener).onError(serviceInfo, i, s);
                } else {
                    listener.onFailure(i, s);
                }
            }

            @Override
            public void onReceive(String s) {
                if (listener != null) {
                    listener.onReceive(s);
                }
            }
        });
    }

    public Object getOption(int key, Object... args) {
        return mImpl.getOption(key, args);
    }

    public PlayerController getPlayerController() {
        return mImpl.getPlayerController();
    }

    @Deprecated
    public ServiceInfo getServiceInfo(String deviceName) {
        return mImpl.getServiceInfo(deviceName);
    }

    // 获取已连接的端信息, 用setSinkDeviceInfoListener设置的监听回调
    public void getSinkDeviceInfo(ServiceInfo serviceInfo) {
        // Stored before the request is made, and the result comes back through the listener set by
        // setSinkDeviceInfoListener.
        tempServiceInfo = serviceInfo;
        mImpl.getSinkDeviceInfo(serviceInfo);
    }

    public String getVersion() {
        return mImpl.getVersion();
    }

    public void init(Context context, Config config, IInitListener listener) {
        // Runs on the worker thread. The config is bound to this instance's context before the
        // implementation receives it; a null config is passed on without binding.
        Dispatcher.getInstance().runOnByteCastThread(() -> {
            if (config != null) {
                config.attachCastContext(mCastContext);
            }
            mImpl.init(context, config, new IInitListener() {
                // Captured when the wrapper is created, just before the implementation's init is
                // called.
                public Long startTime = System.currentTimeMillis();

                @Override
                public void onSuccess() {
                    // Monitor and tracker events are sent on whichever thread calls back; only the
                    // caller's listener is moved to the main thread.
                    mMonitor.sendByteCastAuthEvent("success", -1);
                    mTeaEventTrack.trackSourceEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH, new HashMap<String, String>() {
                        {
                            put("state", "success");
                            put("origin_from", "" + 0);
                        }
                    });
                    if (startTime != null) {
                        mTeaEventTrack.trackSourceEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH_TIME, new HashMap<String, String>() {
                            {
                                // Example: a start time of 1000 and success at 1350 record a
                                // cast_duration of "350".
                                put("cast_duration", String.valueOf(System.currentTimeMillis() - startTime));
                            }
                        });
                        // Clearing the start time means a second onSuccess sends no further
                        // duration event.
                        startTime = null;
                    }
                    mMonitor.sendSourceEvent("ByteCast_BindSdk_Result", "true");
                    Dispatcher.getInstance().runOnMainThread(() -> {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    // A failure records its code and message and a false bind result, but no
                    // duration event, and startTime stays set.
                    mMonitor.sendByteCastAuthEvent("fail", i);
                    mTeaEventTrack.trackSourceEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH, new HashMap<String, String>() {
                        {
                            put("state", "failure");
                            put("origin_from", "" + 0);
                            put("err_code", "" + i);
                            put("err_msg", s);
                        }
                    });
                    mMonitor.sendSourceEvent("ByteCast_BindSdk_Result", "false");
                    Dispatcher.getInstance().runOnMainThread(() -> {
                        if (listener != null) {
                            listener.onError(i, s);
                        }
                    });
                }

                @Override
                public void onFail(int i, String s, Exception e) {

                }
            });
        });
    }

    // 解析pin码, 结果放在iserviceinfoparselistener回调中
    public void parsePinToServiceInfo(String pin, IServiceInfoParseListener listener) {
        mImpl.parsePinToServiceInfo(pin, listener);
    }

    // 解析二维码, 结果放在iserviceinfoparselistener回调中
    public void parseQRCodeToServiceInfo(String code, IServiceInfoParseListener listener) {
        mImpl.parseQRCodeToServiceInfo(code, listener);
    }

    public void register(ServiceInfo info, IRegisterResultListener listener) {
        mImpl.register(info, listener);
    }

    public void send(ServiceInfo info, String msg, ISendResultListener listener) {
        // The caller's listener is adapted exactly as in getMsg, including the onError and
        // onFailure choice.
        mImpl.send(info, msg, new com.zaltatro.cast.common.source.ISendResultListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(ServiceInfo serviceInfo, int i, String s) {
                if (listener == null) {
                    return;
                }
                if (listener instanceof com.zaltatro.cast.common.source.ISendResultListener) {
                    ((com.zaltatro.cast.common.source.ISendResultListener) listener).onError(serviceInfo, i, s);
                } else {
                    listener.onFailure(i, s);
                }
            }

            @Override
            public void onReceive(String s) {
                if (listener != null) {
                    listener.onReceive(s);
                }
            }
        });
    }

    @Deprecated
    public String sendSync(ServiceInfo serviceInfo, String s) {
        return mImpl.sendSync(serviceInfo, s);
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        // The wrapper forwards to the caller's listener when one is present. Browse errors are
        // recorded to the tracker even when no listener is set.
        IBrowseListener listenerWrapper = new IBrowseListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onError(i, s);
                }
                mTeaEventTrack.trackSourceEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_BROWSE_PROTOCOL, new HashMap<String, String>() {
                    {
                        put("state", "failure");
                        // The message is stored as is, so a null message becomes a null map value
                        // here, unlike the connect error path.
                        put("err_msg", s);
                        put("err_code", String.valueOf(i));
                    }
                });
            }

            @Override
            public void onBrowse(int i, List<ServiceInfo> serviceInfos) {
                if (listener != null) {
                    // For code 17100001 a null list is replaced with an empty one, so the listener
                    // can iterate it; for other codes the list passes through unchanged, null
                    // included.
                    if (i == 17100001 && serviceInfos == null) {
                        serviceInfos = Collections.emptyList();
                    }
                    listener.onBrowse(i, serviceInfos);
                }
            }

            @Override
            public void onBrowseInvalidDevice(int deviceId, List<ServiceInfo> devices) {
                if (listener != null) {
                    listener.onBrowseInvalidDevice(deviceId, devices);
                }
            }
        };
        mImpl.setBrowseResultListener(listenerWrapper);
    }

    public void setConnectListener(IConnectListener listener) {
        // Disconnects and errors are both recorded as connection failures after the caller's
        // listener runs, whether or not a listener was set; onConnect is only forwarded.
        IConnectListener listenerWrapper = new IConnectListener() {
            @Override
            public void onConnect(ServiceInfo serviceInfo, int i) {
                if (listener != null) {
                    listener.onConnect(serviceInfo, i);
                }
            }

            @Override
            public void onDisconnect(ServiceInfo serviceInfo, int i, int i1) {
                if (listener != null) {
                    listener.onDisconnect(serviceInfo, i, i1);
                }
                mTeaEventTrack.trackSourceEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_CONNECT_PROTOCOL, new HashMap<String, String>() {
                    {
                        put("state", "failure");
                        // err_code takes the first int and err_msg the second as text; for
                        // example, onDisconnect(info, 3, 7) records err_code "3" and err_msg "7".
                        put("err_msg", String.valueOf(i1));
                        put("err_code", String.valueOf(i));
                    }
                });
            }

            @Override
            public void onError(ServiceInfo serviceInfo, int i, String s) {
                if (listener != null) {
                    listener.onError(serviceInfo, i, s);
                }
                mTeaEventTrack.trackSourceEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_CONNECT_PROTOCOL, new HashMap<String, String>() {
                    {
                        put("state", "failure");
                        // String.valueOf turns a null message into the text "null" instead of a
                        // null map value.
                        put("err_msg", String.valueOf(s));
                        put("err_code", String.valueOf(i));
                    }
                });
            }
        };
        mImpl.setConnectListener(listenerWrapper);
    }

    public void setLogLevel(int i) {
        mImpl.setLogLevel(i);
    }

    public void setMessageListener(IMessageListener listener) {
        mImpl.setMessageListener(listener);
    }

    public void setOption(int key, Object... args) {
        mImpl.setOption(key, args);
    }

    @Deprecated
    public void setServerListener(IServerListener listener) {
        mImpl.setServerListener(listener);
    }

    public void setSinkDeviceInfoListener(ISinkDeviceInfoListener listener) {
        // Both callbacks are forwarded unchanged and without a null check, so a non-null listener
        // must be given before any results arrive.
        ISinkDeviceInfoListener listenerWrapper = new ISinkDeviceInfoListener() {
            @Override
            public void onError(ServiceInfo serviceInfo, int i, String s) {
                listener.onError(serviceInfo, i, s);
            }

            @Override
            public void onSuccess(SinkDeviceInfo serviceInfo) {
                listener.onSuccess(serviceInfo);
            }
        };

        mImpl.setSinkDeviceInfoListener(listenerWrapper);
    }

    //开始/停止搜索设备
    public void startBrowse() {
        // Queued on the worker thread; the restart flag is set true only after the browse has been
        // started.
        Dispatcher.getInstance().runOnByteCastThread(() -> {
            mImpl.startBrowse();
            mImpl.setShouldRestartBrowse(true);
        });
    }

    public void stopBrowse() {
        // The restart flag is cleared in the same queued task, after the browse has been stopped.
        Dispatcher.getInstance().runOnByteCastThread(() -> {
            mImpl.stopBrowse();
            mImpl.setShouldRestartBrowse(false);
        });
    }

    // 反注册
    public void unregister(ServiceInfo info, IRegisterResultListener listener) {
        mImpl.unregister(info, listener);
    }

    /**
     * sdk server 保留存根(调用无效果)
     */
    @Deprecated
    public void startServer() {
    }

    /**
     * sdk server 保留存根(调用无效果)
     */
    @Deprecated
    public void stopServer() {
    }

    public void startBrowse(List<String> devicList) {
        // Like startBrowse() but restricted to the given device strings. The lambda captures the
        // list reference, so changes made before the task runs are seen.
        Dispatcher.getInstance().runOnByteCastThread(() -> {
            mImpl.startBrowse(devicList);
            mImpl.setShouldRestartBrowse(true);
        });
    }

    public void stopBrowse(List<String> devicList) {
        // Stops browsing for the given devices and clears the restart flag in the same queued
        // task, as the no-argument stopBrowse does.
        Dispatcher.getInstance().runOnByteCastThread(() -> {
            mImpl.stopBrowse(devicList);
            mImpl.setShouldRestartBrowse(false);
        });
    }
}
