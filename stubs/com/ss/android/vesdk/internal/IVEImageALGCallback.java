// Stand-in for the video SDK's image-editing API (algcallback calls): what VEImage calls on its ALGCallback invoker.
package com.ss.android.vesdk.internal;

import com.ss.android.vesdk.VEImage;

public interface IVEImageALGCallback {
    void regFaceInfoCallback(VEImage.VEImageFaceInfoCallback p0);
    void regSceneDetectCallback(VEImage.VEImageSceneDetectCallback p0);
    void regSkeletonDetectCallback(VEImage.VEImageSkeletonDetectCallback p0);
    void unRegSceneDetectCallback();
    void unRegSkeletonDetectCallback();
    void unregFaceInfoCallback();
}
