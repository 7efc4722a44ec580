/*
 * Carries the settings of a media chooser and passes them between components as a Parcelable. The
 * settings are header and multi-select flags, per-type and mixed selection caps, chooser mode,
 * video duration and size limits, minimum image size and two display flags. Instances come either
 * from the builder, whose build copies every field into a fresh config through its setters, or
 * from the Parcel constructor. That constructor must read fields in exactly the order
 * writeToParcel writes them. When mix-count mode is on, the image and total limit getters return
 * the shared mixed cap instead of the per-type caps.
 */
package com.bytedance.mediachooser.common;

import android.os.Parcel;
import android.os.Parcelable;

import static com.bytedance.mediachooser.common.ImageChooserConstants.CHOOSER_MODE_PHOTO;
import static com.bytedance.mediachooser.common.ImageChooserConstants.DEFAULT_IMAGE_COUNT;
import static com.bytedance.mediachooser.common.ImageChooserConstants.DEFAULT_MIX_COUNT;
import static com.bytedance.mediachooser.common.ImageChooserConstants.DEFAULT_VIDEO_COUNT;
import static com.bytedance.mediachooser.common.ImageChooserConstants.DEFAULT_VIDEO_MAX_DURATION;
import static com.bytedance.mediachooser.common.ImageChooserConstants.DEFAULT_VIDEO_MAX_LENGTH;
import static com.bytedance.mediachooser.common.ImageChooserConstants.DEFAULT_VIDEO_MIN_DURATION;

public class ImageChooserConfig implements Parcelable{

    /**
     * Reads fields in the same order and width as writeToParcel: each boolean as one byte, where
     * nonzero means true; counts, mode and durations as int; videoMaxLength as long. Adding,
     * removing or reordering a field in one method but not the other shifts every later read.
     */
    public ImageChooserConfig(Parcel in) {
        showHeader = in.readByte() != 0;
        multiSelect = in.readByte() != 0;
        maxImageSelectCount = in.readInt();
        maxVideoSelectCount = in.readInt();
        mediaChooserMode = in.readInt();
        videoMaxDuration = in.readInt();
        videoMinDuration = in.readInt();
        videoMaxLength = in.readLong();
        isMixCountMode = in.readByte() != 0;
        isMutexMode = in.readByte() != 0;
        maxMixMediaSelectCount = in.readInt();
        numIndicator = in.readByte() != 0;
        imageMinWidth = in.readInt();
        imageMinHeight = in.readInt();
        // This is the last field read; any new field must be appended after it here and after
        // shouldFilterVideoType in writeToParcel.
        shouldFilterVideoType = in.readByte() != 0;
    }

    /**
     * The Parcelable machinery calls createFromParcel to rebuild a config from a received Parcel.
     */
    public static final Creator<ImageChooserConfig> CREATOR = new Creator<ImageChooserConfig>() {
        @Override
        public ImageChooserConfig createFromParcel(Parcel in) {
            return new ImageChooserConfig(in);
        }

        @Override
        public ImageChooserConfig[] newArray(int size) {
            // Only allocates the array; its entries stay null until filled.
            return new ImageChooserConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, 1 or 0, to match the readByte calls in the Parcel
        // constructor.
        dest.writeByte((byte) (showHeader ? 1 : 0));
        dest.writeByte((byte) (multiSelect ? 1 : 0));
        dest.writeInt(maxImageSelectCount);
        dest.writeInt(maxVideoSelectCount);
        dest.writeInt(mediaChooserMode);
        dest.writeInt(videoMaxDuration);
        dest.writeInt(videoMinDuration);
        // Written as a long to keep the full byte count; the constructor reads it with readLong at
        // the same position.
        dest.writeLong(videoMaxLength);
        dest.writeByte((byte) (isMixCountMode ? 1 : 0));
        dest.writeByte((byte) (isMutexMode ? 1 : 0));
        dest.writeInt(maxMixMediaSelectCount);
        dest.writeByte((byte) (numIndicator ? 1 : 0));
        dest.writeInt(imageMinWidth);
        dest.writeInt(imageMinHeight);
        dest.writeByte((byte) (shouldFilterVideoType ? 1 : 0));
    }

    /**
     * Fluent builder: each setter stores one value and returns this, so calls chain until build
     * produces the config.
     */
    public static class ImageChooserConfigBuilder {
        /**
         * Private so that builders are only obtained through createBuilder.
         */
        private ImageChooserConfigBuilder() {}

        public static ImageChooserConfigBuilder createBuilder() {
            return new ImageChooserConfigBuilder();
        }

        private boolean mShowHeader = true;
        /**
         * Builder defaults mirror the config's own field defaults, so an untouched builder yields
         * the same values as the no-argument constructor.
         */
        private boolean mMultiSelect = true;
        private int mMaxImageSelectCount = DEFAULT_IMAGE_COUNT;
        private int mMaxVideoSelectCount = DEFAULT_VIDEO_COUNT;
        /**
         * Photo mode unless setMediaChooserMode is called with another CHOOSER_MODE value from
         * ImageChooserConstants.
         */
        private int mMediaChooserMode = CHOOSER_MODE_PHOTO;
        private int mVideoMaxDuration = DEFAULT_VIDEO_MAX_DURATION;
        private int mVideoMinDuration = DEFAULT_VIDEO_MIN_DURATION;
        private long mVideoMaxLength = DEFAULT_VIDEO_MAX_LENGTH;
        private boolean mShouldFilterVideoType = true;
        private int mImageMinWidth = 0;
        private int mImageMinHeight = 0;
        private boolean isMixCountMode = false;
        private boolean isMutexMode = false;
        /**
         * The config reads this in its limit getters only when mix-count mode is on.
         */
        private int maxMixMediaSelectCount = DEFAULT_MIX_COUNT;
        private boolean numIndicator = false;

        /**
         * Each call returns a new config holding copies of the primitive values, so one builder
         * can produce several independent configs. Setter calls made afterwards do not change
         * configs already built.
         */
        public ImageChooserConfig build() {
            // Starts from a default config and then overwrites every field, so none of the
            // config's own defaults survive.
            ImageChooserConfig config = new ImageChooserConfig();
            config.setShowHeader(mShowHeader);
            config.setMultiSelect(mMultiSelect);
            config.setMaxImageSelectCount(mMaxImageSelectCount);
            config.setMaxVideoSelectCount(mMaxVideoSelectCount);
            config.setMediaChooserMode(mMediaChooserMode);
            config.setVideoMaxDuration(mVideoMaxDuration);
            config.setVideoMinDuration(mVideoMinDuration);
            config.setVideoMaxLength(mVideoMaxLength);
            config.setMixCountMode(isMixCountMode);
            config.setMutexMode(isMutexMode);
            config.setMaxMixMediaSelectCount(maxMixMediaSelectCount);
            config.setNumIndicator(numIndicator);
            config.setImageMinWidth(mImageMinWidth);
            config.setImageMinHeight(mImageMinHeight);
            config.setShouldFilterVideoType(mShouldFilterVideoType);
            return config;
        }

        public ImageChooserConfigBuilder setImageMinHeight(int imageMinHeight) {
            mImageMinHeight = imageMinHeight;
            return this;
        }

        public ImageChooserConfigBuilder setImageMinWidth(int imageMinWidth) {
            mImageMinWidth = imageMinWidth;
            return this;
        }

        public ImageChooserConfigBuilder setMaxImageSelectCount(int maxImageSelectCount) {
            mMaxImageSelectCount = maxImageSelectCount;
            return this;
        }

        public ImageChooserConfigBuilder setMaxMixMediaSelectCount(int maxMixMediaSelectCount) {
            this.maxMixMediaSelectCount = maxMixMediaSelectCount;
            return this;
        }

        public ImageChooserConfigBuilder setMaxVideoSelectCount(int maxVideoSelectCount) {
            mMaxVideoSelectCount = maxVideoSelectCount;
            return this;
        }

        public ImageChooserConfigBuilder setMediaChooserMode(int mediaChooserMode) {
            mMediaChooserMode = mediaChooserMode;
            return this;
        }

        public ImageChooserConfigBuilder setMixCountMode(boolean mixCountMode) {
            isMixCountMode = mixCountMode;
            return this;
        }

        public ImageChooserConfigBuilder setMultiSelect(boolean multiSelect) {
            mMultiSelect = multiSelect;
            return this;
        }

        public ImageChooserConfigBuilder setMutexMode(boolean mutexMode) {
            isMutexMode = mutexMode;
            return this;
        }

        public ImageChooserConfigBuilder setNumIndicator(boolean numIndicator) {
            this.numIndicator = numIndicator;
            return this;
        }

        public ImageChooserConfigBuilder setShouldFilterVideoType(boolean shouldFilterVideoType) {
            mShouldFilterVideoType = shouldFilterVideoType;
            return this;
        }

        public ImageChooserConfigBuilder setShowHeader(boolean showHeader) {
            mShowHeader = showHeader;
            return this;
        }

        public ImageChooserConfigBuilder setVideoMaxDuration(int videoMaxDuration) {
            mVideoMaxDuration = videoMaxDuration;
            return this;
        }

        public ImageChooserConfigBuilder setVideoMaxLength(long videoMaxLength) {
            mVideoMaxLength = videoMaxLength;
            return this;
        }

        public ImageChooserConfigBuilder setVideoMinDuration(int videoMinDuration) {
            mVideoMinDuration = videoMinDuration;
            return this;
        }
    }

    /**
     * These defaults apply to configs made with the no-argument constructor and then left
     * untouched.
     */
    private boolean showHeader = true;
    private boolean multiSelect = true;
    /**
     * Per-type caps, used while mix-count mode is off.
     */
    private int maxImageSelectCount = DEFAULT_IMAGE_COUNT;
    private int maxVideoSelectCount = DEFAULT_VIDEO_COUNT;
    private int mediaChooserMode = CHOOSER_MODE_PHOTO;
    /**
     * When true, maxMixMediaSelectCount replaces the per-type caps in getMaxImageSelectCount and
     * getMaxMediaSelectCount.
     */
    private boolean isMixCountMode = false;
    private boolean isMutexMode = false;
    private int maxMixMediaSelectCount = DEFAULT_MIX_COUNT;
    /**
     * Durations are in milliseconds and videoMaxLength is in bytes, per the units documented on
     * their default constants.
     */
    private int videoMaxDuration = DEFAULT_VIDEO_MAX_DURATION;
    private int videoMinDuration = DEFAULT_VIDEO_MIN_DURATION;
    private long videoMaxLength = DEFAULT_VIDEO_MAX_LENGTH;
    private int imageMinWidth = 0;
    private int imageMinHeight = 0;
    private boolean numIndicator = false;
    private boolean shouldFilterVideoType = true;

    public ImageChooserConfig() {
    }

    public boolean getNumIndicator() {
        return true;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    /**
     * Flipping this flag changes what the image and total limit getters return without touching
     * any stored cap.
     */
    public void setMixCountMode(boolean mixCountMode) { isMixCountMode = mixCountMode;}
    public boolean isMixCountMode() { return isMixCountMode;}

    public void setMaxImageSelectCount(int maxImageSelectCount) {
        this.maxImageSelectCount = maxImageSelectCount;
    }

    public void setMutexMode(boolean mutexMode) { isMutexMode = mutexMode;}
    public boolean isMutexMode() { return isMutexMode;}

    public void setMaxVideoSelectCount(int maxVideoSelectCount) {
        this.maxVideoSelectCount = maxVideoSelectCount;
    }

    public void setMediaChooserMode(int mediaChooserMode) {
        this.mediaChooserMode = mediaChooserMode;
    }

    public void setVideoMinDuration(int videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public void setVideoMaxLength(long videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
    }

    public int getImageMinHeight() {
        return imageMinHeight;
    }

    public void setImageMinHeight(int imageMinHeight) {
        this.imageMinHeight = imageMinHeight;
    }

    public int getImageMinWidth() {
        return imageMinWidth;
    }

    public void setImageMinWidth(int imageMinWidth) {
        this.imageMinWidth = imageMinWidth;
    }

    public void setMaxMixMediaSelectCount(int maxMixMediaSelectCount) {
        this.maxMixMediaSelectCount = maxMixMediaSelectCount;
    }

    public void setNumIndicator(boolean numIndicator) {this.numIndicator = numIndicator;}

    public int getMaxImageSelectCount() {
        // Mix-count mode shares one cap across images and videos, so that shared cap becomes the
        // image limit. With defaults both branches give 9: the mixed cap, or maxImageSelectCount.
        return isMixCountMode? maxMixMediaSelectCount : maxImageSelectCount;
    }

    public int getMaxVideoSelectCount() {
        // Unlike the image cap, this is not affected by mix-count mode.
        return maxVideoSelectCount;
    }

    public int getMaxMediaSelectCount() {
        // Without mix-count mode the overall cap is the sum of both per-type caps, for example 9
        // images plus 1 video gives 10 with defaults. With it, the cap is the shared mixed value
        // alone, 9 by default. The sum is plain int addition, so very large caps wrap around.
        return isMixCountMode ? maxMixMediaSelectCount : maxImageSelectCount + maxVideoSelectCount;
    }

    public int getMediaChooserMode() {
        return mediaChooserMode;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public int getVideoMinDuration() {
        return videoMinDuration;
    }

    public long getVideoMaxLength() {
        return videoMaxLength;
    }

    public int getMaxMixMediaSelectCount() { return maxMixMediaSelectCount; }

    /**
     * Defaults to true both in the config and in the builder.
     */
    public boolean getShouldFilterVideoType() { return shouldFilterVideoType; }

    public void setShouldFilterVideoType(boolean shouldFilterVideoType) { this.shouldFilterVideoType = shouldFilterVideoType; }
}
