/*
 * Layer event with code 407 that carries one focus flag, fixed at construction and read back
 * through hasFocus.
 */
package com.ss.android.videoshop.event;

/**
 * onWindowFocusChanged的外抛
 */

public class WindowFocusChangeEvent extends CommonLayerEvent {
    private boolean hasFocus;

    public WindowFocusChangeEvent(boolean hasFocus) {
        super(407);
        this.hasFocus = hasFocus;
    }

    public boolean hasFocus() {
        return this.hasFocus;
    }
}
