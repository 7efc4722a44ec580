// Stand-in for the video SDK's recorder factory: the recorder behind a VERecorder.
package com.ss.android.vesdk;

import android.content.Context;

import com.ss.android.vesdk.render.VERenderView;
import com.ss.android.vesdk.runtime.VERecorderResManager;

public class TERecordFactory {
    public static TERecorderBase create(Context context, VERecorderResManager resManager, VERenderView renderView) {
        return new TERecorder(context, resManager, renderView);
    }
}
