package com.zaltatro.cast.common.api;

/**
 * Asked by the cast source whether a peer may control this phone, and told of control errors.
 */
public interface IControlAllowListener {
    boolean onAccept(String peerId);

    void onError(int code, String errMsg);
}
