// Stand-in for the video-editing SDK's editor settings: the clips, trims and output layout an editor is set up with.
package com.ss.android.vesdk;

import com.ss.android.vesdk.filterparam.VECanvasFilterParam;

public class VEEditorSettings {
    String[] videoFilePaths = new String[0];
    int[] vTrimIn = new int[0];
    int[] vTrimOut = new int[0];
    VECanvasFilterParam[] canvasFilterParams = new VECanvasFilterParam[0];
    VEEditor.VIDEO_RATIO videoOutRes;
    VEEditor.VIDEO_GRAVITY videoGravity;
    VEEditor.VIDEO_SCALETYPE videoScaleType;

    public static class Builder {
        private final VEEditorSettings settings = new VEEditorSettings();

        public Builder setVideoFilePaths(String[] paths) {
            settings.videoFilePaths = paths;
            return this;
        }

        public Builder setVTrimIn(int[] trimIn) {
            settings.vTrimIn = trimIn;
            return this;
        }

        public Builder setVTrimOut(int[] trimOut) {
            settings.vTrimOut = trimOut;
            return this;
        }

        public Builder setCanvasFilterParams(VECanvasFilterParam[] params) {
            settings.canvasFilterParams = params;
            return this;
        }

        public Builder setVideoOutRes(VEEditor.VIDEO_RATIO ratio) {
            settings.videoOutRes = ratio;
            return this;
        }

        public Builder setVideoGravity(VEEditor.VIDEO_GRAVITY gravity) {
            settings.videoGravity = gravity;
            return this;
        }

        public Builder setVideoScaletype(VEEditor.VIDEO_SCALETYPE scaleType) {
            settings.videoScaleType = scaleType;
            return this;
        }

        public VEEditorSettings build() {
            return settings;
        }
    }
}
