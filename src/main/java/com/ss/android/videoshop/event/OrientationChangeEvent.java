/*
 * Sends an orientation value under the shared config-change code 400, not a dedicated orientation
 * code.
 */
package com.ss.android.videoshop.event;

public class OrientationChangeEvent extends CommonLayerEvent {

    private int orientation;

    public OrientationChangeEvent(int orientation) {
        super(VIDEO_LAYER_EVENT_CONFIG_CHANGE);
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

}
