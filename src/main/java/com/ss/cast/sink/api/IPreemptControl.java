/*
 * Single-method hook taking an int code, a string and two ClientInfo values.
 */
package com.ss.cast.sink.api;

import com.zaltatro.cast.common.sink.ClientInfo;

public interface IPreemptControl {
    void preempt(int i, String str, ClientInfo clientInfo, ClientInfo clientInfo2);
}
