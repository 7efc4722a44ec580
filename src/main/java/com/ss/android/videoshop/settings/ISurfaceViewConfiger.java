/*
 * Decides, for each play entity, whether playback should render through a SurfaceView.
 */
package com.ss.android.videoshop.settings;

import com.ss.android.videoshop.entity.PlayEntity;

public interface ISurfaceViewConfiger {
    boolean shouldUseSurfaceView(PlayEntity playEntity);
}
