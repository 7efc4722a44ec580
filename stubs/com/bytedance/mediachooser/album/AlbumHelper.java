// Stand-in for the media chooser SDK's album model: the MediaStore rows (image, video, bucket) the chooser lists, and its choose rules.
package com.bytedance.mediachooser.album;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bytedance.mediachooser.common.ImageChooserConfig;
import com.quasavex.assistantphone.R;

import java.io.Serializable;
import java.util.Locale;

public class AlbumHelper {

    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    public enum BucketType {
        IMAGE,
        VIDEO,
        MEDIA_ALL
    }

    /** mm:ss, or h:mm:ss from one hour on; null for a negative duration (milliseconds). */
    public static String getFormatedDuration(long durationMs) {
        if (durationMs < 0) {
            return null;
        }
        long seconds = Math.round(durationMs / 1000.0);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A video can be chosen when its duration lies within the config's bounds and its size under the config's maximum. */
    public static boolean checkVideoValidity(Context context, ImageChooserConfig config, MediaInfo media, boolean showToast) {
        if (config == null || !(media instanceof VideoInfo)) {
            return true;
        }
        VideoInfo video = (VideoInfo) media;
        String message = null;
        if (video.getDuration() < config.getVideoMinDuration()) {
            message = "视频时长不能少于" + Math.max(1, config.getVideoMinDuration() / 1000) + "秒";
        } else if (video.getDuration() > config.getVideoMaxDuration()) {
            message = "视频时长不能超过" + Math.max(1, config.getVideoMaxDuration() / 1000) + "秒";
        } else if (config.getVideoMaxLength() > 0 && video.size > config.getVideoMaxLength()) {
            message = "视频文件过大";
        }
        if (message != null && showToast && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return message == null;
    }

    /** An image can be chosen when it has a path and its file is known to exist. */
    public static boolean checkImageValidity(Context context, ImageChooserConfig config, MediaInfo media, boolean showToast) {
        if (media == null || media.getShowImagePath() == null || media.getShowImagePath().isEmpty() || !media.isFileExist()) {
            if (showToast && context != null) {
                Toast.makeText(context, R.string.forum_comments_select_photo_preview_error_toast_loading_failed, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    public static class MediaInfo implements Serializable {
        private long id;
        private int bucketId;
        private long dateTaken;
        private long dateModify;
        private long duration;
        private int imageWidth;
        private int imageHeight;
        private ImageType imageType = ImageType.UNKNOWN;
        private boolean select;
        private boolean fileExist = true;
        private transient Uri uri;
        public boolean valid = true;
        public String mimeType;
        public long size;
        public String extra;

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public int getBucketId() { return bucketId; }
        public void setBucketId(int bucketId) { this.bucketId = bucketId; }
        public long getDateTaken() { return dateTaken; }
        public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }
        public long getDateModify() { return dateModify; }
        public void setDateModify(long dateModify) { this.dateModify = dateModify; }
        public long getDuration() { return duration; }
        public void setDuration(long duration) { this.duration = duration; }
        public int getImageWidth() { return imageWidth; }
        public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
        public int getImageHeight() { return imageHeight; }
        public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
        public ImageType getImageType() { return imageType; }
        public void setImageType(ImageType imageType) { this.imageType = imageType; }
        public boolean isGif() { return imageType == ImageType.GIF; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public boolean isFileExist() { return fileExist; }
        public void setFileExist(boolean fileExist) { this.fileExist = fileExist; }
        public boolean isValid() { return valid; }
        public void setValid(boolean valid) { this.valid = valid; }
        /** The local path shown for the item; null for a row that is no file. */
        public String getShowImagePath() { return null; }
        /** The content Uri of the item: the one set, else its row in its MediaStore table. */
        public Uri getUri() { return uri; }
        public void setUri(Uri uri) { this.uri = uri; }
        public Uri getAlbumUri() { return getUri(); }
        public Uri getThumbnailsUri() { return getUri(); }
        /** MediaStore.Files media type: 1 image, 3 video, 0 none. */
        public int getMediaType() { return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE; }
    }

    public static class ImageInfo extends MediaInfo {
        private String imagePath;
        private String fromImage;
        private String originImage;

        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getFromImage() { return fromImage; }
        public void setFromImage(String fromImage) { this.fromImage = fromImage; }
        public String getOriginImage() { return originImage; }
        public void setOriginImage(String originImage) { this.originImage = originImage; }
        @Override public String getShowImagePath() { return imagePath; }
        @Override public Uri getUri() { return super.getUri() != null ? super.getUri() : ContentUris.withAppendedId(IMAGE_URI, getId()); }
        @Override public int getMediaType() { return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE; }
    }

    public static class VideoInfo extends MediaInfo {
        private String videoPath;
        private String thumbImagePath;
        private String resolution;

        public String getVideoPath() { return videoPath; }
        public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
        public String getThumbImagePath() { return thumbImagePath; }
        public void setThumbImagePath(String thumbImagePath) { this.thumbImagePath = thumbImagePath; }
        public String getResolution() { return resolution; }
        public void setResolution(String resolution) { this.resolution = resolution; }
        @Override public String getShowImagePath() { return videoPath; }
        @Override public Uri getUri() { return super.getUri() != null ? super.getUri() : ContentUris.withAppendedId(VIDEO_URI, getId()); }
        @Override public int getMediaType() { return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO; }
    }

    public static class BucketInfo implements Serializable {
        private int id;
        private String name = "";
        private int count;
        private long dateTaken;
        private String imgPath;
        public transient Uri coverUri;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public long getDateTaken() { return dateTaken; }
        public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }
        public String getImgPath() { return imgPath; }
        public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    }
}
