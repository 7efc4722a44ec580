package com.zaltatro.cast.common.source;

/**
 * Events of a mirror session on the cast source side (this phone mirroring its screen to a sink).
 */
public interface IMirrorListener {
    void onConnectFailed(ServiceInfo info, int errCode, String errMsg);

    void onError(ServiceInfo info, int errCode, String errMsg);

    void onInfo(int id, int what, int infoCode, String msg);

    /** An invitation from a sink at ip:port; true accepts it. */
    boolean onInvite(String ip, int port);

    void onMirrorModeChange(int what);

    void onStart(int id);

    boolean onStartMirrorAuthorization();

    void onStatistics(Statistics statistics);

    void onStop(int id);
}
