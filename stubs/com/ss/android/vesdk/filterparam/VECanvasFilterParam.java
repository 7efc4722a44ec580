// Stand-in for the video-editing SDK's canvas filter parameters: the canvas size a clip is drawn on.
package com.ss.android.vesdk.filterparam;

public class VECanvasFilterParam {
    public int width;
    public int height;
}
