// Stand-in for the video player SDK's engine factory: lets the host supply the engine a controller plays with.
package com.ss.android.videoshop.api;

import android.content.Context;

import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.ttvideoengine.TTVideoEngine;

public interface IVideoEngineFactory {
    TTVideoEngine newVideoEngine(Context context, int playerType, PlayEntity entity, IVideoContext videoContext);
}
