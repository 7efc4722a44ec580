/*
 * Acts as a UPnP media renderer that answers control-point actions such as SetAVTransportURI,
 * Play, Pause, Seek, Stop, volume and position queries, and passes them on to playback callbacks.
 * Requests enter through actionControlReceived, which drops most actions from hosts other than the
 * current sender, and then handleAction, which dispatches on the action name. SetAVTransportURI
 * only stores the request and asks the preempt listener; the URI is applied later when
 * notifyPreempt reports the decision, which builds a CastInfo and per-client URL data. In single
 * mode the state is one current host plus the allow flag, routed to the device listener and
 * reverse control; in multiple mode it is per-host cast info and per-client URL data, routed to
 * the server listener and multiple reverse control. Transport state changes are published as
 * LastChange events on the dispatcher, and start must run first so that Play can be auto-triggered
 * after a set URI.
 */
package com.zaltatro.dlna.sink.impl;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.common.MD5;
import com.zaltatro.cast.common.api.IActionListener;
import com.zaltatro.cast.common.api.IReverseControl;
import com.zaltatro.cast.common.api.IServerListener;
import com.zaltatro.cast.common.api.multiple.IMultipleReverseControl;
import com.zaltatro.cast.common.async.ConcurrentSubject;
import com.zaltatro.cast.common.async.Observer;
import com.zaltatro.cast.common.async.Subject;
import com.zaltatro.cast.common.sink.CastInfo;
import com.zaltatro.cast.common.sink.ClientInfo;
import com.zaltatro.cast.common.sink.IPreemptListener;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.Action;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.Argument;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.Device;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.StateVariable;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.UPnP;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.control.ActionListener;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.control.QueryListener;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.device.InvalidDescriptionException;
import com.zaltatro.dlna.sink.didl.DIDL;
import com.zaltatro.dlna.sink.didl.DIDLParse;
import com.zaltatro.dlna.sink.didl.StringEscapeUtils;
import com.zaltatro.dlna.sink.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Registers itself as both action and query listener in the constructor, so each control request
 * from the UPnP stack arrives in actionControlReceived and each state query in
 * queryControlReceived.
 */
public class SinkDevice extends Device implements ActionListener, QueryListener {
    public static final String NOT_IMPLEMENTED = "NOT_IMPLEMENTED";
    /**
     * Equals Integer.MAX_VALUE written as text; GetPositionInfo returns it for RelCount and
     * AbsCount.
     */
    public static final String NOT_IMPLEMENTED_I4 = "2147483647";

    private static final String TAG = "SinkDevice";
    /**
     * Service id used by initStateVariable and sendEvent to reach the AVTransport state variables,
     * including LastChange.
     */
    private static final String AV_TRANSPORT = "urn:upnp-org:serviceId:AVTransport";

    private Context context;
    /**
     * Holds the HTML-unescaped URI of the last applied SetAVTransportURI; initCastInfo copies it
     * into CastInfo.url, so it must be set before initCastInfo runs.
     */
    private String currentURI;
    private IActionListener deviceListener;
    private IReverseControl reverseControl;

    private IMultipleReverseControl multipleReverseControl;

    private IServerListener serverListener;
    private IPreemptListener preemptListener;
    /**
     * Result of the last preemption decision; false until notifyPreempt(true) is called, and in
     * single mode it gates playback, position, volume and media queries.
     */
    private boolean allow;
    /**
     * Latest SetAVTransportURI request, stored before preemption is decided so notifyPreempt can
     * apply it later; in single mode its host is the reference for the filter in
     * actionControlReceived, and a single-mode stop clears it.
     */
    private Action currentSetURIAction;

    // 投屏URL数据
    public class MultipleUrlData {
        // 当前的url
        public String url;
        // 当前的instance ID
        public int instanceID;
        // 当前投屏URI附带的数据
        public String urlMetaInfo;
        /**
         * Wall-clock milliseconds when this data was built; GetTransportInfo reports PLAYING for
         * 4000 ms after it.
         */
        public long setAvtTime;
    }

    // 按clientId保存的URL数据
    private HashMap<String, MultipleUrlData> multipleURI = new HashMap<>();
    // 保存当前请求投屏的host地址
    private String currentRequestHostAddress = "";
    /**
     * Chooses between the multiple-cast routing (server listener, multiple reverse control,
     * per-host state) and the single-cast routing (device listener, reverse control, current
     * host).
     */
    private boolean isMultipleCast = false;
    /**
     * Maps a host with slashes removed to its generated client id; entries are only added here, so
     * a host keeps the same client id for the life of this object.
     */
    private Map<String, String> multipleCastMap = new HashMap<>();
    /**
     * Keyed by request host; values carry the infoType that Pause, Play, Stop and preemption move
     * between 100, 101, 102 and 107. Being a ConcurrentHashMap, it can be iterated in
     * notifyPreempt while other calls remove entries without a ConcurrentModificationException.
     */
    private Map<String, CastInfo> multipleCastInfo = new ConcurrentHashMap<>();
    /**
     * Set to true by start and to false by stop.
     */
    private boolean mServiceStarted = false;
    /**
     * Created in start and destroyed and nulled in stop; Play notifies it, and SetAVTransportURI
     * subscribes to it with a 600 ms timeout, so while it is null no automatic play happens after
     * a set URI.
     */
    private ConcurrentSubject<Action> mPlaySubject;

    private static final String IMAGE = "object.item.imageItem";
    private static final String AUDIO = "object.item.audioItem";
    private static final String VIDEO = "object.item.videoItem";
    private static final String ARTICLE = "object.item.articleItem";

    /**
     * Loads the device description from MediaRenderer.xml in the app's files directory, so that
     * file has to exist and parse before construction. The listeners are registered and the
     * AVTransport variables initialised only after the description is loaded, because
     * initStateVariable looks the service up in it.
     */
    public SinkDevice(Context context) throws InvalidDescriptionException {
        super(context.getFilesDir().getAbsolutePath() + "/MediaRenderer.xml");
        this.context = context;
        setUDN(Utils.getDeviceUDN(context));
        UPnP.setEnable(9);
        setLeaseTime(3);
        initListener();
        initStateVariable();
    }

    @Override
    public boolean stop() {
        // Cleared before the base device stops, so the flag reads false while shutdown is in
        // progress.
        mServiceStarted = false;
        Logger.i(TAG, "stop()");

        boolean isSuccess = super.stop();
        // Nulling the subject makes later SetAVTransportURI and Play requests skip subscription
        // and notification instead of using a destroyed subject.
        if (mPlaySubject != null) {
            mPlaySubject.destroy();
            mPlaySubject = null;
        }
        return isSuccess;
    }

    @Override
    public boolean actionControlReceived(Action action) {
        String actName = action.getName();
        Logger.i(TAG, "actionControlReceived Received: " + actName);

        if (!actName.equals("SetAVTransportURI") && !actName.equals("GetProtocolInfo")
            && !actName.equals("Play")) {
            String host = getRequestHostAddress(action);
            if (!isMultipleCast) {
                // 非多播模式下，host与当前set url的host不一致则不处理
                String currentSetUrlHost = getRequestHostAddress(currentSetURIAction);
                if (!TextUtils.equals(currentSetUrlHost, host)) {
                    return true;
                }
            } else {
                // 多播模式下，当前set url的客户端列表中没有该host则不处理
                if (!multipleCastInfo.containsKey(host)) {
                    return true;
                }
            }
        }
        Logger.i(TAG, "actionControlReceived pass: " + actName);
        return handleAction(action);
    }

    @Override
    public boolean queryControlReceived(StateVariable stateVariable) {
        // Accepts every query without changing the stored value; it only turns on eventing for the
        // queried variable.
        stateVariable.setSendEvents(true);
        return true;
    }

    /**
     * Returns false only for a null action or a SetAVTransportURI with an empty CurrentURI; every
     * other name, known or not, returns true, including the early exits where the sender is not
     * the current host.
     */
    private boolean handleAction(Action action) {
        if (action == null) {
            return false;
        }
        Logger.i(TAG, "handleAction action:" + action.getName());
        // Computed for every action, so the first request from a new host, even a query, creates
        // and caches that host's client id.
        String clientId = getClientId(action);
        switch (action.getName()) {
        case "GetTransportInfo":
            String transportState;
            // In single mode the state is STOPPED unless the request comes from the current host,
            // preemption was allowed and a reverse control is set.
            if (isMultipleCast && multipleReverseControl != null) {
                transportState = multipleReverseControl.getPlayState(clientId);
            } else {
                if (!isCurrentRequestHostAddress(action)) {
                    transportState = "STOPPED";
                } else if (allow) {
                    if (reverseControl != null) {
                        transportState = reverseControl.getPlayState();
                    } else {
                        transportState = "STOPPED";
                    }
                } else {
                    // 抢占拒绝，返回stop
                    transportState = "STOPPED";
                }
            }
            // Overrides the real state shortly after a URI was applied, in either mode: with
            // setAvtTime 10000, a query at 12500 gives a difference of 2500, below 4000, so
            // PLAYING is reported; at 14000 the difference is 4000, not below it, so the
            // reverse-control state is kept.
            MultipleUrlData multipleUrlData = multipleURI.get(clientId);
            if (multipleUrlData != null) {
                if ((System.currentTimeMillis() - multipleUrlData.setAvtTime) < 4000) {
                    transportState = "PLAYING";
                }
            }
            Logger.i(TAG, "CurrentTransportStatus: " + transportState);
            action.getArgument("CurrentTransportState").setValue(transportState);
            // These optional arguments take the values of their linked state variables, so they
            // echo whatever initStateVariable or later updates stored there.
            Argument transportStatus = action.getArgument("CurrentTransportStatus");
            if (transportStatus != null) {
                String status = transportStatus.getRelatedStateVariable().getValue();
                action.getArgument("CurrentTransportStatus").setValue(status);
            }
            Argument speed = action.getArgument("CurrentSpeed");
            if (speed != null) {
                String value = speed.getRelatedStateVariable().getValue();
                action.getArgument("CurrentSpeed").setValue(value);
            }
            break;
        case "GetPositionInfo":
            // Empty strings mark "no source"; if durationTime stays empty, for example in single
            // mode without allow, the break leaves every output argument unset.
            String durationTime = "";
            String relTime = "";
            MultipleUrlData positionUrlData = multipleURI.get(clientId);
            if (isMultipleCast && multipleReverseControl != null) {
                durationTime = Utils.changeToTime(multipleReverseControl.getDuration(clientId));
                relTime = Utils.changeToTime(multipleReverseControl.getCurrentPosition(clientId));
            } else if (!isMultipleCast && reverseControl != null && allow) {
                durationTime = Utils.changeToTime(reverseControl.getDuration());
                relTime = Utils.changeToTime(reverseControl.getCurrentPosition());
            }
            Logger.i(TAG, "get position info clientId:" + clientId);

            if (TextUtils.isEmpty(durationTime)) {
                break;
            }
            // AbsTime mirrors RelTime, and Track is always 0.
            action.setArgumentValue("TrackDuration", durationTime);
            action.getArgument("RelTime").setValue(relTime);
            action.getArgument("AbsTime").setValue(relTime);
            action.getArgument("Track").setValue("0");
            action.getArgument("RelCount").setValue(NOT_IMPLEMENTED_I4);
            action.getArgument("AbsCount").setValue(NOT_IMPLEMENTED_I4);
            // TrackURI and TrackMetaData are filled from the stored URL data only in single mode.
            if (positionUrlData != null) {
                if (!isMultipleCast) {
                    action.setArgumentValue("TrackURI", positionUrlData.url);
                    action.getArgument("TrackMetaData").setValue(positionUrlData.urlMetaInfo);
                }
            }
            Logger.i(TAG, "GetPositionInfo duration:" + durationTime + ", relTime:" + relTime);
            break;
        case "GetProtocolInfo":
            // A fixed sink protocol list of http-get entries with wildcards; since GetProtocolInfo
            // bypasses the sender filter, any host gets this answer.
            String value = "http-get:*:image/x-ycbcr-yuv420:*,http-get:*:image/x-xpixmap:*,http-get:*:image/x-xfig:*,http-get:*:image/x-xbm:*,http-get:*:image/x-xbitmap:*,http-get:*:image/x-wmf:*,http-get:*:image/x-windows-bmp:*,http-get:*:image/x-rgb:*,http-get:*:image/x-quicktime:*,http-get:*:image/x-psd:*,http-get:*:image/x-portable-pixmap:*,http-get:*:image/x-portable-graymap:*,http-get:*:image/x-portable-bitmap:*,http-get:*:image/x-portable-anymap:*,http-get:*:image/x-png:*,http-get:*:image/x-pict:*,http-get:*:image/x-photoshop:*,http-get:*:image/x-pcx:*,http-get:*:image/x-ms-bmp:*,http-get:*:image/x-jg:*,http-get:*:image/x-icon:*,http-get:*:image/xicon:*,http-get:*:image/x-ico:*,http-get:*:image/x-guffaw:*,http-get:*:image/x-eps:*,http-get:*:image/x-emf:*,http-get:*:image/x.djvu:*,http-get:*:image/x-djvu:*,http-get:*:image/x-dcraw:*,http-get:*:image/x-citrix-pjpeg:*,http-get:*:image/x-bmp:*,http-get:*:image/x-bitmap:*,http-get:*:image/vnd.wap.wbmp:*,http-get:*:image/vnd.ms-photo:*,http-get:*:image/vnd.ms-modi:*,http-get:*:image/vnd.microsoft.icon:*,http-get:*:image/vnd.dxf:*,http-get:*:image/vnd.dwg:*,http-get:*:image/vnd.djvu:*,http-get:*:image/vnd.adobe.photoshop:*,http-get:*:image/tiff:*,http-get:*:image/svg+xml:*,http-get:*:image/png:*,http-get:*:image/pjpeg:*,http-get:*:image/pict:*,http-get:*:image/pdf:*,http-get:*:image/jpg:*,http-get:*:image/jpeg-cmyk:*,http-get:*:image/jpeg:*,http-get:*:image/jp2:*,http-get:*:image/icon:*,http-get:*:image/ico:*,http-get:*:image/GIF:*,http-get:*:image/gif:*,http-get:*:image/fits:*,http-get:*:image/cur:*,http-get:*:image/bmp:*,http-get:*:image/bitmap:*,http-get:*:application/x-shockwave-flash:*,http-get:*:video/m3u8:*,http-get:*:video/ogm:*,http-get:*:video/hlv:*,http-get:*:video/wtv:*,http-get:*:video/x-rmvb:*,http-get:*:video/rmvb:*,http-get:*:video/x-rm:*,http-get:*:video/rm:*,http-get:*:video/x-nerodigital-ps:*,http-get:*:video/wt:*,http-get:*:video/x-matroska:*,http-get:*:video/mkv:*,http-get:*:video/x-mkv:*,http-get:*:video/x-xvid:*,http-get:*:video/xvid:*,http-get:*:video/x-divx:*,http-get:*:video/divx:*,http-get:*:video/x-motion-jpeg:*,http-get:*:video/x-swf:*,http-get:*:video/x-sgi-movie:*,http-get:*:video/x-pn-realvideo:*,http-get:*:video/x-pn-realaudio:*,http-get:*:video/MP2T:*,http-get:*:video/mpeg2:*,http-get:*:video/x-mp4:*,http-get:*:video/x-m4v:*,http-get:*:video/x-flv:*,http-get:*:video/x-dv:*,http-get:*:video/wmv:*,http-get:*:video/webm:*,http-get:*:video/vnd.objectvideo:*,http-get:*:video/unknown:*,http-get:*:video/swf:*,http-get:*:video/quicktime:*,http-get:*:video/mpg4:*,http-get:*:video/mpeg3:*,http-get:*:video/mp4v-es:*,http-get:*:video/mp4:*,http-get:*:video/m4v:*,http-get:*:video/flv:*,http-get:*:video/f4v:*,http-get:*:video/avi:*,http-get:*:video/asx:*,http-get:*:video/3gpp2:*,http-get:*:video/3gpp:*,http-get:*:video/ape:*,http-get:*:video/aiff:*,http-get:*:video/ra:*,http-get:*:video/flac:*,http-get:*:video/ac3:*,http-get:*:video/aac:*,http-get:*:video/ogg:*,http-get:*:video/m4a:*,http-get:*:video/wav:*,http-get:*:video/asf:*,http-get:*:video/wma:*,http-get:*:video/mp3:*,http-get:*:audio/ape:*,http-get:*:audio/x-asf-pf:*,http-get:*:audio/wma:*,http-get:*:audio/x-wav:*,http-get:*:audio/vorbis:*,http-get:*:audio/x-scpls:*,http-get:*:audio/x-ra:*,http-get:*:audio/ra:*,http-get:*:audio/x-realaudio:*,http-get:*:audio/x-pn-realaudio-plugin:*,http-get:*:audio/x-pn-realaudio:*,http-get:*:audio/x-ms-wma:*,http-get:*:audio/x-ms-wax:*,http-get:*:audio/x-mpeg-url:*,http-get:*:audio/x-mpeg3:*,http-get:*:audio/x-mp3:*,http-get:*:audio/x-midi:*,http-get:*:audio/x-m4a:*,http-get:*:audio/x-flac:*,http-get:*:audio/flac:*,http-get:*:audio/x-ac3:*,http-get:*:audio/ac3:*,http-get:*:audio/x-aac:*,http-get:*:audio/aac:*,http-get:*:audio/x-aiff:*,http-get:*:audio/wave:*,http-get:*:audio/wav:*,http-get:*:audio/vnd.rn-realaudio:*,http-get:*:audio/vnd.qcelp:*,http-get:*:audio/vnd.dlna.adts:*,http-get:*:audio/unknown:*,http-get:*:audio/playlist:*,http-get:*:audio/x-ogg:*,http-get:*:audio/ogg:*,http-get:*:audio/mpg:*,http-get:*:audio/mpeg-url:*,http-get:*:audio/mpeg3:*,http-get:*:audio/mpeg2:*,http-get:*:audio/x-mpeg:*,http-get:*:audio/mpeg:*,http-get:*:audio/mp4a-latm:*,http-get:*:audio/mp4:*,http-get:*:audio/mp3:*,http-get:*:audio/mp2:*,http-get:*:audio/mp1:*,http-get:*:audio/x-dts:*,http-get:*:audio/midi:*,http-get:*:audio/mid:*,http-get:*:audio/m4a:*,http-get:*:audio/x-atrac3:*,http-get:*:audio/basic:*,http-get:*:audio/asf:*";
            action.getArgument("Sink").setValue(value);
            break;
        case "Pause":
            // In multiple mode the host's cast info is set to 107, one of the infoType values
            // handlePlay accepts to resume playback.
            if (isMultipleCast && multipleReverseControl != null) {
                Logger.i(TAG, "multiple pause clientId:" + clientId);
                String host = getRequestHostAddress(action);
                if (!TextUtils.isEmpty(host) && multipleCastInfo.containsKey(host)) {
                    CastInfo castInfo = multipleCastInfo.get(host);
                    castInfo.infoType = 107;
                    Logger.i(TAG, "pause, set castinfo state to paused:" + castInfo.infoType);
                }
                multipleReverseControl.onPause(clientId);
            } else {
                // In single mode a request from another host returns early, so the trailing
                // PAUSED_PLAYBACK event is not sent for it.
                if (deviceListener != null && allow) {
                    if (!isCurrentRequestHostAddress(action)) {
                        return true;
                    }
                    setState("PAUSED_PLAYBACK");
                    deviceListener.onPause();
                    Logger.i(TAG, "onPause");
                }
            }
            // Sent whenever the early return above was not taken, even when no listener acted, for
            // example when preemption was refused.
            setState("PAUSED_PLAYBACK");
            break;
        case "SetAVTransportURI":
            // Stored before the URI is checked, so even a request with an empty URI replaces the
            // pending action and becomes the host reference for the filter.
            currentSetURIAction = action;
            String currentUrl = action.getArgumentValue("CurrentURI");
            if (TextUtils.isEmpty(currentUrl)) {
                return false;
            }

            // The sender's IP is passed to the preempt listener; the decision comes back through
            // notifyPreempt, which applies the action stored above.
            if (preemptListener != null) {
                ClientInfo clientInfo = new ClientInfo();
                String host = getRequestHostAddress(currentSetURIAction);
                if (!TextUtils.isEmpty(host)) {
                    clientInfo.ip = host;
                }
                preemptListener.onPreempt(clientInfo);
            }

            // With the 600 ms timeout, if no Play arrives in time the observer calls handlePlay
            // itself with this SetAVTransportURI action.
            if (mPlaySubject != null) {
                // 拿到play之前移除订阅结果
                mPlaySubject.clearObservers();
                subscribePlayEvent(action, true);
            }
            break;
        case "GetMediaInfo":
            // The duration is filled only when a control source is available; the URI fields come
            // from the URL data stored under this client id, in both modes, unlike
            // GetPositionInfo.
            long duration = 0;
            MultipleUrlData data = multipleURI.get(clientId);
            if (isMultipleCast && multipleReverseControl != null) {
                duration = multipleReverseControl.getDuration(clientId);
                action.setArgumentValue("MediaDuration", Utils.changeToTime(duration));
            } else if (allow && reverseControl != null) {
                duration = reverseControl.getDuration();
                action.setArgumentValue("MediaDuration", Utils.changeToTime(duration));
            }
            if (data != null) {
                action.setArgumentValue("CurrentURI", data.url);
                action.setArgumentValue("InstanceID", data.instanceID);
                action.setArgumentValue("CurrentURIMetaData", data.urlMetaInfo);
            }
            action.setArgumentValue("RecordMediaum",NOT_IMPLEMENTED);
            action.setArgumentValue("WriteStatus",NOT_IMPLEMENTED);
            break;
        case "Seek":
            // The target string is converted by Utils.changeToTimestamp and passed on with a
            // second argument of 0.
            String unit = action.getArgumentValue("Unit");
            String target = action.getArgumentValue("Target");
            Logger.i(TAG, "Seek unit:" + unit + ", target:" + target);
            Logger.i(TAG, "deviceListener:" + deviceListener);
            if (isMultipleCast && multipleReverseControl != null) {
                Logger.i(TAG, "multipl seek clientId:" + clientId + ",position:" + Utils.changeToTimestamp(target));
                multipleReverseControl.onSeek(clientId, Utils.changeToTimestamp(target), 0);
            } else {
                // In single mode, a request from a host other than the current one returns before
                // the listener is called.
                if (!isCurrentRequestHostAddress(action)) {
                    return true;
                }
                if (deviceListener != null && allow) {
                    deviceListener.onSeek(Utils.changeToTimestamp(target), 0);
                }
            }
            break;
        case "Stop":
            handleStop(action);
            break;
        case "GetVolume":
            // In multiple mode a value of -1, returned by the control or set when no control
            // exists, falls back to the system music stream scaled to 0–100: with a maximum of 15
            // and a current volume of 7, 7 * 100 / 15 gives 46 by integer division. In single mode
            // the system volume is used only when allowed; otherwise CurrentVolume is left unset.
            int value2;
            if (isMultipleCast) {
                if (multipleReverseControl != null) {
                    value2 = multipleReverseControl.getVolume(clientId);
                } else {
                    value2 = -1;
                }
                if (value2 == -1) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int res = currentVolume * 100 / maxVolume;
                    Logger.i(TAG, "receive action GetVolume value:" + res);
                    action.getArgument("CurrentVolume").setValue(res);
                    Logger.i(TAG, "getVolume CurrentVolume:" + res);
                } else {
                    Logger.i(TAG, "getVolume else CurrentVolume:" + value2);
                    action.getArgument("CurrentVolume").setValue(value2);
                }
            } else {
                if (allow) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int res = currentVolume * 100 / maxVolume;
                    Logger.i(TAG, "receive action GetVolume value:" + res);
                    action.getArgument("CurrentVolume").setValue(res);

                }
            }
            break;
        case "Play":
            // The subject is notified before handlePlay, so the pending observer from
            // SetAVTransportURI sees the Play and disposes the subject instead of timing out and
            // calling handlePlay a second time.
            if (mPlaySubject != null) {
                mPlaySubject.notifyObserver(action);
            }
            handlePlay(action);
            // PLAYING is sent, so the LastChange event reports the playback start.
            setState("PLAYING");
            break;
        case "SetVolume":
            // The requested value is passed on unchanged; in single mode a request from another
            // host returns before the listener and the log line.
            int desiredVolume = action.getArgumentIntegerValue("DesiredVolume");
            Logger.i(TAG, "receive action SetVolume value:" + desiredVolume);
            if (isMultipleCast && multipleReverseControl != null) {
                Logger.i(TAG, "multiple set volume clientId:" + clientId + ",desiredVolume:" + desiredVolume);
                multipleReverseControl.onVolume(clientId, desiredVolume);
            } else {
                if (deviceListener != null && allow) {
                    if (!isCurrentRequestHostAddress(action)) {
                        return true;
                    }
                    deviceListener.onVolume(desiredVolume);
                }
            }
            Logger.i(TAG, "onVolume desiredVolume:" + desiredVolume);
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Synchronized so that a Play request and the timeout path from subscribePlayEvent cannot run
     * it at the same time on this object. An empty or unparsable Speed keeps 1.0, while "2" gives
     * 2.0. In multiple mode playback starts only when a server listener exists and the host's cast
     * info has infoType 100, 107 or 101; it is then set to 101, reported through onCast, and
     * passed to the multiple reverse control. Other states, such as 102 after a stop, are ignored.
     * Single mode checks only the listener and allow, not the host.
     */
    private synchronized void handlePlay(Action action) {
        String speed = action.getArgumentValue("Speed");
        float speedValue = 1.0f;
        try {
            if (!TextUtils.isEmpty(speed)) {
                speedValue = Float.valueOf(speed);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (isMultipleCast) {
            Logger.i(TAG, "handlePlay, multiple Play" + " clientId:" + getClientId(action)
                + ",speed:" + speedValue);
            if (serverListener != null) {
                String host = getRequestHostAddress(action);
                if (!TextUtils.isEmpty(host) && multipleCastInfo.containsKey(host)) {
                    CastInfo castInfo = multipleCastInfo.get(host);
                    Logger.i(TAG, "handlePlay, current play state:" + castInfo.infoType);
                    if (castInfo.infoType == 100 || castInfo.infoType == 107
                        || castInfo.infoType == 101) {
                        castInfo.infoType = 101;
                        serverListener.onCast(1, castInfo);
                        Logger.i(TAG, "handlePlay, onCast:" + castInfo + ",multipleCastInfo:" + multipleCastInfo);

                        if (multipleReverseControl != null) {
                            multipleReverseControl.onPlay(getClientId(action), speedValue);
                        }
                    }
                }
            }
        } else {
            if (deviceListener != null && allow) {
                deviceListener.onPlay(speedValue);
                Logger.i(TAG, "onPlay speedValue:" + speedValue);
                Dispatcher.getInstance().printThreadPool("sink", "BDDLNA actionListener onPlay");
            }
        }
    }

    /**
     * Called from the constructor, so requests are routed to this object from the start.
     */
    private void initListener() {
        setActionListener(this);
        setQueryListener(this);
    }

    /**
     * Initial AVTransport values: LastChange empty, state STOPPED, status OK, play speed 1 and
     * track 0; the GetTransportInfo arguments read some of them back.
     */
    private void initStateVariable() {
        getService(AV_TRANSPORT).getStateVariable("LastChange").setValue("");
        getService(AV_TRANSPORT).getStateVariable("TransportState").setValue("STOPPED");
        getService(AV_TRANSPORT).getStateVariable("TransportStatus").setValue("OK");
        getService(AV_TRANSPORT).getStateVariable("TransportPlaySpeed").setValue("1");
        getService(AV_TRANSPORT).getStateVariable("CurrentTrack").setValue("0");
    }

    /**
     * Returns the CastInfo stored under the given key, or null when there is none; the keys put
     * there by handleSetAVTransportURI are request host strings.
     */
    public CastInfo getMultipleCastInfo(String clientId) {
        if (multipleCastInfo != null) {
            return multipleCastInfo.get(clientId);
        }
        return null;
    }

    /**
     * The observer's call parameter hides the captured action: call checks the notified action,
     * while the timeout handler plays the captured SetAVTransportURI action, whose host and Speed
     * argument then drive handlePlay, with the speed falling back to 1.0 when that argument is
     * empty. A Play notified before the timeout disposes the shared subject.
     */
    private void subscribePlayEvent(final Action action, boolean hasTimeout) {
        Logger.i(TAG, "subscribePlayEvent, needTimeout:" + hasTimeout);
        Subject subject = mPlaySubject;
        if (hasTimeout) {
            subject = mPlaySubject.setTimeout(600, TimeUnit.MILLISECONDS);
        }
        subject.addObserver(new Observer<Action>() {
            @Override
            public void call(Action action) {
                if (action.getName().equals("Play")) {
                    Logger.i(TAG, "revieve play, no need handle it");
                    mPlaySubject.dispose();
                }
            }

            @Override
            public void exception(Exception e) {
                if (e instanceof TimeoutException) {
                    Logger.i(TAG, "timeout, after seturl, default play it");
                    handlePlay(action);
                }
            }
        });
    }

    /**
     * 通过action获取client id
     */
    private String getClientId(Action action) {
        String host = getRequestHostAddress(action);
        if (!TextUtils.isEmpty(host)) {
            String addr = host.replace("/", "");
            if (TextUtils.isEmpty(addr)) {
                return null;
            } else {
                if (!multipleCastMap.containsKey(addr)) {
                    String id = addr + "_" + MD5.hexdigest(addr + System.currentTimeMillis());
                    Logger.i(TAG, "getClientId, ip:" + addr + ", clientId:" + id);
                    multipleCastMap.put(addr, id);
                }
                return multipleCastMap.get(addr);
            }
        }
        return null;
    }

    private String getRequestHostAddress(Action action) {
        if (action == null) {
            return null;
        }
        return action.getRequestHostAddress().split(":")[0];
    }

    /**
     * 判断当前请求的host地址是否与保存的在使用的地址一致
     */
    private boolean isCurrentRequestHostAddress(Action action) {
        // This is an exact string match; the stored host starts as "", so before any URI is
        // applied every request with a non-empty host fails, and a null request host never equals
        // "".
        String requestHost = getRequestHostAddress(action);
        if (!TextUtils.equals(currentRequestHostAddress, requestHost)) {
            return false;
        }
        return true;
    }

    /**
     * 保存当前投屏的请求Host信息
     * 在stop动作出现之前的投屏动作都会以此host地址作限制，不符合条件的动作不响应
     */
    private void setCurrentRequestHostAddress(Action action) {
        // An empty or null host keeps the previous value; this is called only from
        // handleSetAVTransportURI, so the current host changes only after a preemption is allowed.
        String requestHost = getRequestHostAddress(action);
        if (!TextUtils.isEmpty(requestHost)) {
            currentRequestHostAddress = requestHost;
        }
    }

    /**
     * This receives the outcome of onPreempt. When allowed, the stored SetAVTransportURI is
     * applied and its URL data is saved under the sender's client id. When refused in multiple
     * mode, only the cast entry whose host key equals the refused IP is stopped and
     * removed. Either way, allow also gates the single-mode playback handlers.
     */
    public void notifyPreempt(boolean allow, ClientInfo clientInfo) {
        Logger.i(TAG, "notifyPreempt, allow:" + allow + ", clientInfo:" + clientInfo);
        this.allow = allow;
        if (allow) {
            Logger.i(TAG, "notifyPreempt, handleSetAVTransportURI");
            // The URL data is stored under the client id of the SetAVTransportURI sender, which is
            // the key that GetTransportInfo, GetPositionInfo and GetMediaInfo look up.
            MultipleUrlData data = handleSetAVTransportURI();
            if (data != null) {
                multipleURI.put(getClientId(currentSetURIAction), data);
            }
        } else {
            // 抢占被拒绝时，停止该ip对应的投屏
            if (isMultipleCast) {
                for (Map.Entry<String, CastInfo> entry : multipleCastInfo.entrySet()) {
                    Logger.i(TAG, "notifyPreempt, key:" + entry.getKey() + ", ip:" + clientInfo.ip);
                    // This is an equality test on the host key, and only the first match in
                    // iteration order is handled.
                    if (TextUtils.equals(entry.getKey(), clientInfo.ip)) {
                        String host = entry.getKey();
                        CastInfo castInfo = entry.getValue();
                        if (serverListener != null) {
                            Logger.w(TAG, "notifyPreempt, infoType:" + castInfo.infoType);
                            // The stop is reported and the entry removed only when a server
                            // listener is set; without one, the matching entry stays in the map.
                            castInfo.infoType = 102;
                            castInfo.stopInfo = new CastInfo.StopInfo(1, 101);
                            Logger.i(TAG, "notifyPreempt, onCast stop:" + castInfo);
                            serverListener.onCast(1, castInfo);
                            multipleCastInfo.remove(host);
                        }
                        break;
                    }
                }
            }
            Logger.i(TAG, "notifyPreempt, send to stop");
            // The STOPPED event is sent on every refusal, in either mode.
            setState("STOPPED");
        }
    }

    /**
     * Reads the field once, locks that action object and re-checks the field inside, returning
     * null if it was cleared in the meantime. The current host is saved first, and currentURI is
     * set before initCastInfo because initCastInfo copies it. In multiple mode the CastInfo is
     * reported to the server listener and stored under the request host; otherwise the device
     * listener receives it. The URL data is returned even when neither listener is set.
     */
    private MultipleUrlData handleSetAVTransportURI() {
        Action setUriAction = currentSetURIAction;
        if (setUriAction != null) {
            synchronized (setUriAction) {
                if (currentSetURIAction != null) {
                    MultipleUrlData data = new MultipleUrlData();
                    setCurrentRequestHostAddress(currentSetURIAction);
                    int instanceID = currentSetURIAction.getArgumentIntegerValue("InstanceID");
                    Logger.i(TAG, "SetAVTransportURI currentURI:" + StringEscapeUtils
                        .unescapeHtml3(currentSetURIAction.getArgumentValue("CurrentURI").trim()));
                    currentURI = currentSetURIAction.getArgumentValue("CurrentURI");
                    // The URI is stored HTML-unescaped, so entities such as &amp; in the request
                    // become plain characters before the URL reaches the player or the cast info.
                    currentURI = StringEscapeUtils.unescapeHtml3(currentURI);
                    String currentMetaDataParams = currentSetURIAction.getArgumentValue("CurrentURIMetaData");
                    data.instanceID = instanceID;
                    data.url = currentURI;
                    data.urlMetaInfo = currentMetaDataParams;
                    data.setAvtTime = System.currentTimeMillis();

                    CastInfo castInfo = initCastInfo(currentMetaDataParams);
                    String host = getRequestHostAddress(currentSetURIAction);
                    if (isMultipleCast && serverListener != null) {
                        Logger.i(TAG, "SetAVTransportURI for serverListener castInfo:" + castInfo);
                        serverListener.onCast(1, castInfo);
                        multipleCastInfo.put(host, castInfo);
                    } else if (deviceListener != null) {
                        Logger.i(TAG, "SetAVTransportURI for deviceListener castInfo:" + castInfo);
                        deviceListener.onSetUrlSuccess(castInfo);
                    }
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Synchronized on this object, like handlePlay. In multiple mode the host's entry and URL data
     * are removed only when its infoType is 101; in other states they stay, but the cast info is
     * still marked 102 with a stop reason and reported. The multiple reverse control is then
     * stopped even if the host had no cast info. In single mode, with a listener, allow and a
     * matching host, the STOPPED event is sent and the listener notified. The stored
     * SetAVTransportURI and this client's URL data are then cleared, so later filtered actions
     * from any host are ignored until a new URI is set.
     */
    private synchronized void handleStop(Action action) {
        Logger.i(TAG, "handleStop:" + action.getName());
        if (isMultipleCast) {
            if (serverListener != null) {
                String host = getRequestHostAddress(action);
                if (!TextUtils.isEmpty(host) && multipleCastInfo.containsKey(host)) {
                    CastInfo castInfo = multipleCastInfo.get(host);
                    if (castInfo.infoType == 101) {
                        multipleCastInfo.remove(host);
                        multipleURI.remove(getClientId(action));
                    } else {
                        Logger.i(TAG, "actionStop, infoType:" + castInfo.infoType);
                    }
                    castInfo.infoType = 102;
                    castInfo.stopInfo = new CastInfo.StopInfo(1, 102);
                    serverListener.onCast(1, castInfo);
                    Logger.i(TAG, "server stop cast info:" + castInfo + ",multipleCastInfo:" + multipleCastInfo);
                }
            }

            if (multipleReverseControl != null) {
                Logger.i(TAG, "multiple stop clientId:" + getClientId(action));
                multipleReverseControl.onStop(getClientId(action));
            }
        } else {
            if (deviceListener != null && allow) {
                if (!isCurrentRequestHostAddress(action)) {
                    return;
                }
                setState("STOPPED");
                deviceListener.onStop();
                Logger.i(TAG, "onStop");
                currentSetURIAction = null;
                multipleURI.remove(getClientId(action));
            }
        }
    }

    /**
     * Starts from defaults: castType 1, mimeType 102, infoType 100, the sender's client id and a
     * connect id of "others_" plus that id. A null DIDL or a null upnp class returns these
     * defaults unchanged.
     */
    private CastInfo initCastInfo(String metaData) {
        CastInfo castInfo = new CastInfo();
        int mediaType = 1;
        castInfo.castType = mediaType;
        int mimeType = 102;
        castInfo.mimeType = mimeType;
        castInfo.url = currentURI;
        castInfo.startPosition = 0;
        castInfo.handleInside = false;
        castInfo.protocol = 1;
        castInfo.clientID = getClientId(currentSetURIAction);
        castInfo.infoType = 100;
        castInfo.connectID = "others_" + castInfo.clientID;

        DIDL didl = DIDLParse.parse(metaData);
        if (didl == null) {
            Logger.w(TAG, "didl is null");
            return castInfo;
        }

        String type = didl.upnpClass;
        Logger.i(TAG, " CurrentURI:" + currentURI + ", CurrentURIMetaData:" + metaData + ", type:" + type);
        if (type == null) {
            Logger.w(TAG, "multipleSetAVTransportURI, type is null");
            return castInfo;
        }

        // Matches by class prefix: "object.item.audioItem.musicTrack" starts with the audio prefix
        // and gives 101, and a class matching no prefix keeps 102.
        if (type.startsWith(IMAGE)) {
            mimeType = 103;
        } else if (type.startsWith(AUDIO)) {
            mimeType = 101;
        } else if (type.startsWith(VIDEO)) {
            mimeType = 102;
        } else if (type.startsWith(ARTICLE)) {
            mimeType = 104;
        }

        castInfo.mediaTitle = didl.dcTitle;
        castInfo.mediaAlbum = didl.album;
        castInfo.mediaArtist = didl.mediaArtist;
        castInfo.mediaAlbumUrl = didl.albumArtURI;
        castInfo.mimeType = mimeType;

        // A connect id from the metadata replaces the default only when it starts with "byteCast".
        if (!TextUtils.isEmpty(didl.connectId) && didl.connectId.startsWith("byteCast")) {
            castInfo.connectID = didl.connectId;
        }

        // The name set here is this device's friendly name, not the sender's.
        if (!TextUtils.isEmpty(getFriendlyName())) {
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.name = getFriendlyName();
            castInfo.clientInfo = clientInfo;
        }
        return castInfo;
    }

    /**
     * Builds and sets the event on the Dispatcher queue, so it takes effect after this call
     * returns. LastChange eventing is turned on before the value is set, and the instance id is
     * always 0. The value is inserted as given: setState("PLAYING") produces <Event><InstanceID
     * val="0"><TransportStatus val="OK"/><TransportState val="PLAYING" /></InstanceID></Event>.
     */
    public void sendEvent(final String eventName, final String value) {
        Logger.i(TAG, "send event name:" + eventName + ", value:" + value);
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                StateVariable lastChangeStateVar = getService(AV_TRANSPORT)
                        .getStateVariable("LastChange");
                lastChangeStateVar.setSendEvents(true);
                StringBuilder s = new StringBuilder();
                s.append("<Event><InstanceID val=\"0\"><TransportStatus val=\"OK\"/><");
                s.append(eventName);
                s.append(" val=\"");
                s.append(value);
                s.append("\" /></InstanceID></Event>");
                lastChangeStateVar.setValue(s.toString());
            }
        });
    }

    /**
     * Each call queues a full LastChange event carrying the new TransportState.
     */
    public void setState(String state) {
        sendEvent("TransportState", state);
    }

    public void setMultipleReverseControl(IMultipleReverseControl reverseControl) {
        multipleReverseControl = reverseControl;
    }

    public void setReverseControl(IReverseControl reverseControl) {
        this.reverseControl = reverseControl;
    }

    public void setServerListener(IServerListener listener) {
        serverListener = listener;
    }

    public void setPreemptListener(IPreemptListener listener) {
        preemptListener = listener;
    }

    public void setDeviceListener(final IActionListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    /**
     * Affects the routing of every later action; the state kept by the other mode is not cleared.
     */
    public void setMultipleCast(boolean supportMultiple) {
        isMultipleCast = supportMultiple;
    }

    /**
     * After removal, filtered actions from this host in multiple mode are acknowledged but
     * ignored, because actionControlReceived looks the host up in multipleCastInfo.
     */
    public void removeMultipleCastInfo(String host) {
        multipleCastInfo.remove(host);
        // multipleURI entries are keyed by client id in the form ip_hash, so the client id mapped
        // from the host is removed as well.
        multipleURI.remove(host);
        multipleURI.remove(multipleCastMap.get(host.replace("/", "")));
    }

    /**
     * New CastInfo objects built by initCastInfo carry this name in their clientInfo.
     */
    public void setDeviceName(String deviceName) {
        setFriendlyName(deviceName);
    }

    @Override
    public boolean start() {
        mPlaySubject = new ConcurrentSubject<>();
        mServiceStarted = true;
        Logger.i(TAG, "start()");
        return super.start();
    }
}
