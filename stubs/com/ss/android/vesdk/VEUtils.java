// Stand-in for the video-editing SDK's file utilities: reads a video file's duration and size through the platform's MediaMetadataRetriever.
package com.ss.android.vesdk;

import android.media.MediaMetadataRetriever;

public class VEUtils {
    public static class VEVideoFileInfo {
        public int width;
        public int height;
        public int duration;
        public int rotation;
    }

    /** Null when the file can't be read as a video. */
    public static VEVideoFileInfo getVideoFileInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return null;
            }
            VEVideoFileInfo info = new VEVideoFileInfo();
            info.duration = Integer.parseInt(duration);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            info.width = width == null ? 0 : Integer.parseInt(width);
            info.height = height == null ? 0 : Integer.parseInt(height);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            info.rotation = rotation == null ? 0 : Integer.parseInt(rotation);
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
