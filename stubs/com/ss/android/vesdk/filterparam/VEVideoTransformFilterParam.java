// Stand-in for the video-editing SDK's per-track transform filter: offset, scale and rotation of a clip.
package com.ss.android.vesdk.filterparam;

public class VEVideoTransformFilterParam extends VEBaseFilterParam {
    public float transX;
    public float transY;
    public float scaleFactor = 1f;
    public float degree;
}
