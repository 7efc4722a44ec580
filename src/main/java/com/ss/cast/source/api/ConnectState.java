/*
 * Three connection states: disconnected, connecting and connected.
 */
package com.ss.cast.source.api;

public enum ConnectState {
    STATE_DISCONNECTED,
    STATE_CONNECTING,
    STATE_CONNECTED,
}
