package com.zaltatro.cast.common.sink;

/**
 * A source asks to take over the sink; answered with IPreemptControl.
 */
public interface IPreemptListener {
    void onPreempt(ClientInfo clientInfo);
}
