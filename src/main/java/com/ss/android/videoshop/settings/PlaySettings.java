/*
 * Holds the configuration a player reads for each playback: texture reuse and layout, render mode,
 * portrait animation, progress reporting intervals, loop, mute, audio focus, resolution,
 * fullscreen config, surface handling and background color. An object comes either from
 * getDefaultSettings, which fills fields directly through the private no-arg constructor, or from
 * Builder, whose build copies each builder field into a new object. Some fields have setters for
 * later changes. The rest have none in this class, so they keep whatever value the construction
 * path gave them.
 */
package com.ss.android.videoshop.settings;

import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.media.AudioManager;

import com.ss.android.videoshop.fullscreen.FullscreenConfig;
import com.ss.ttvideoengine.Resolution;

public class PlaySettings {

    /**
     * Created once and shared: every object returned by getDefaultSettings references this same
     * FullscreenConfig instance. Builder-made objects get null unless fullscreenConfig is called.
     */
    private static final FullscreenConfig DEFAULT_FULLSCREEN_CONFIG = new FullscreenConfig(true);

    // some default config
    private static final boolean DEFAULT_SETTING_REUSE_TEXTURE = true;
    private static final int DEFAULT_SETTING_TEXTURE_LAYOUT = 0;
    private static final int DEFAULT_SETTING_RENDER_MODE = 1;
    private static final boolean DEFAULT_SETTING_PORTRAIT_ANIMATION_ENABLE = false;
    private static final int DEFAULT_SETTING_PORTRAIT_ANIMATION_INTERVAL = 200;
    private static final boolean DEFAULT_SETTING_LOOP = false;
    private static final boolean DEFAULT_SETTING_MUTE = false;
    private static final boolean DEFAULT_SETTING_KEEP_POSITION = true;
    private static final boolean DEFAULT_SETTING_NO_AUDIO_FOCUS_WHEN_MUTE = false;
    private static final int DEFAULT_SETTING_PROGRESS_UPDATE_INTERVAL = 500;
    private static final int DEFAULT_SETTING_PROGRESS_UPDATE_FILTER = 0;
    /**
     * Public, unlike the other defaults. It is AudioManager.AUDIOFOCUS_GAIN, the same value the
     * duration hint defaults to.
     */
    public static final int DEFAULT_SETTING_AUDIO_FOCUS_FLAGS = AudioManager.AUDIOFOCUS_GAIN;

    private static final int DEFAULT_AUDIO_FOCUS_DURATION_HINT = AudioManager.AUDIOFOCUS_GAIN;

    private static final boolean DEFAULT_SURFACE_DELAY_SETTING = false;
    private static final int DEFAULT_BACKGROUND_COLOR = Color.BLACK;

    /**
     * No setter exists for this field, so its value comes only from the Builder or from
     * getDefaultSettings.
     */
    private boolean reuseTexture;

    private int textureLayout;

    private int renderMode;

    private boolean portraitAnimationEnable;

    /**
     * The 200 initializer matches DEFAULT_SETTING_PORTRAIT_ANIMATION_INTERVAL. Both construction
     * paths overwrite it anyway, with the default or with the builder's value.
     */
    private int portraitAnimationInterval = 200;//ms

    private TimeInterpolator portraitAnimationInterpolator;

    private boolean keepPosition;

    /**
     * Defaults to 500 ms on both paths. It has no setter, and the Builder stores any int without
     * checking it.
     */
    private int progressUpdateInterval;//ms

    /**
     * Set only through the Builder. getDefaultSettings leaves it at the int default 0, which
     * equals DEFAULT_SETTING_PROGRESS_UPDATE_FILTER.
     */
    private int progressUpdateFilterInterval;

    private boolean loop;

    private boolean mute;

    /**
     * audio focus, 默认是 AUDIOFOCUS_GAIN, 值见 {@link AudioManager}
     */
    private int audioFocusFlags = DEFAULT_SETTING_AUDIO_FOCUS_FLAGS;

    /**
     * mute 时是否不申请 audio focus
     */
    private boolean noAudioFocusWhenMute;

    /**
     * audio focus持续时间, 默认是持续时间不知道AUDIOFOCUS_GAIN, 值见 {@link AudioManager}
     */
    private int audioFocusDurationHint = DEFAULT_AUDIO_FOCUS_DURATION_HINT;

    /**
     * The Builder has no method that assigns its resolution field, so this starts null on both
     * paths and changes only through setResolution.
     */
    private Resolution resolution;

    private FullscreenConfig fullscreenConfig;

    /**
     * True from getDefaultSettings but false from the Builder unless isSurfaceValid(true) is
     * called. There is no setter.
     */
    private boolean isPlayNeedSurfaceValid;

    private boolean surfaceDelay;

    /**
     * An ARGB color int that defaults to Color.BLACK on both construction paths.
     */
    private int backgroundColor;

    public int getAudioFocusDurationHint() {
        return audioFocusDurationHint;
    }

    public int getAudioFocusFlags() {
        return audioFocusFlags;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public FullscreenConfig getFullscreenConfig() {
        return fullscreenConfig;
    }

    public TimeInterpolator getPortraitAnimationInterpolator() {
        return portraitAnimationInterpolator;
    }

    public int getPortraitAnimationInterval() {
        return portraitAnimationInterval;
    }

    public int getProgressUpdateFilterInterval() {
        return progressUpdateFilterInterval;
    }

    public int getProgressUpdateInterval() {
        return progressUpdateInterval;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public int getTextureLayout() {
        return textureLayout;
    }

    public boolean isKeepPosition() {
        return keepPosition;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isNoAudioFocusWhenMute() {
        return noAudioFocusWhenMute;
    }

    public boolean isPlayNeedSurfaceValid() {
        return isPlayNeedSurfaceValid;
    }

    public boolean isPortraitAnimationEnable() {
        return portraitAnimationEnable;
    }

    public boolean isReuseTexture() {
        return reuseTexture;
    }

    public boolean isSurfaceDelay() {
        return surfaceDelay;
    }

    public void setAudioFocusDurationHint(int audioFocusDurationHint) {
        this.audioFocusDurationHint = audioFocusDurationHint;
    }

    public void setAudioFocusFlags(int audioFocusFlags) {
        this.audioFocusFlags = audioFocusFlags;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFullscreenConfig(FullscreenConfig fullscreenConfig) {
        this.fullscreenConfig = fullscreenConfig;
    }

    public void setKeepPosition(boolean keepPosition) {
        this.keepPosition = keepPosition;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setNoAudioFocusWhenMute(boolean noAudioFocusWhenMute) {
        this.noAudioFocusWhenMute = noAudioFocusWhenMute;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public void setSurfaceDelay(boolean surfaceDelay) {
        this.surfaceDelay = surfaceDelay;
    }

    public void setTextureLayout(int textureLayout) {
        this.textureLayout = textureLayout;
    }

    /**
     * Returns a new object on each call, filled field by field rather than through Builder.
     * Compared with new Builder().build(), isPlayNeedSurfaceValid is true and fullscreenConfig is
     * the shared default instead of null. progressUpdateFilterInterval and resolution keep their 0
     * and null field defaults.
     */
    public static PlaySettings getDefaultSettings() {
        PlaySettings defaultSettings = new PlaySettings();
        defaultSettings.reuseTexture = DEFAULT_SETTING_REUSE_TEXTURE;
        defaultSettings.textureLayout = DEFAULT_SETTING_TEXTURE_LAYOUT;
        defaultSettings.renderMode = DEFAULT_SETTING_RENDER_MODE;
        defaultSettings.portraitAnimationEnable = DEFAULT_SETTING_PORTRAIT_ANIMATION_ENABLE;
        defaultSettings.portraitAnimationInterval = DEFAULT_SETTING_PORTRAIT_ANIMATION_INTERVAL;
        defaultSettings.portraitAnimationInterpolator = null;
        defaultSettings.audioFocusFlags = DEFAULT_SETTING_AUDIO_FOCUS_FLAGS;
        defaultSettings.audioFocusDurationHint = DEFAULT_AUDIO_FOCUS_DURATION_HINT;
        defaultSettings.keepPosition = DEFAULT_SETTING_KEEP_POSITION;
        defaultSettings.progressUpdateInterval = DEFAULT_SETTING_PROGRESS_UPDATE_INTERVAL;
        defaultSettings.mute = DEFAULT_SETTING_MUTE;
        defaultSettings.loop = DEFAULT_SETTING_LOOP;
        defaultSettings.fullscreenConfig = DEFAULT_FULLSCREEN_CONFIG;
        defaultSettings.isPlayNeedSurfaceValid = true;
        defaultSettings.noAudioFocusWhenMute = DEFAULT_SETTING_NO_AUDIO_FOCUS_WHEN_MUTE;
        defaultSettings.audioFocusDurationHint = DEFAULT_AUDIO_FOCUS_DURATION_HINT;
        defaultSettings.surfaceDelay = DEFAULT_SURFACE_DELAY_SETTING;
        defaultSettings.backgroundColor = DEFAULT_BACKGROUND_COLOR;
        return defaultSettings;
    }

    /**
     * Called only from getDefaultSettings. Any field not assigned there keeps its initializer or
     * the Java default.
     */
    private PlaySettings() {

    }

    /**
     * Copies each builder field. Reference fields such as the interpolator, FullscreenConfig and
     * Resolution point to the same objects the builder holds and are not cloned.
     */
    private PlaySettings(Builder builder) {
        this.reuseTexture = builder.reuseTexture;
        this.textureLayout = builder.textureLayout;
        this.renderMode = builder.renderMode;
        this.portraitAnimationEnable = builder.portraitAnimationEnable;
        this.portraitAnimationInterval = builder.portraitAnimationInterval;
        this.portraitAnimationInterpolator = builder.portraitAnimationInterpolator;
        this.keepPosition = builder.keepPosition;
        this.progressUpdateInterval = builder.progressUpdateInterval;
        this.progressUpdateFilterInterval = builder.progressUpdateFilterInterval;
        this.loop = builder.loop;
        this.mute = builder.mute;
        this.audioFocusFlags = builder.audioFocusFlags;
        this.audioFocusDurationHint = builder.audioFocusDurationHint;
        this.resolution = builder.resolution;
        this.fullscreenConfig = builder.fullscreenConfig;
        this.isPlayNeedSurfaceValid = builder.isPlayNeedSurfaceValid;
        this.noAudioFocusWhenMute = builder.noAudioFocusWhenMute;
        this.surfaceDelay = builder.surfaceDelay;
        this.backgroundColor = builder.backgroundColor;
    }

    /**
     * Starts from the same defaults as the constants, except that fullscreenConfig is null and
     * isPlayNeedSurfaceValid is false. Each setter returns this for chaining. build can be called
     * more than once, and each call takes a snapshot of the current values into a new
     * PlaySettings.
     */
    public static class Builder {
        private boolean reuseTexture = DEFAULT_SETTING_REUSE_TEXTURE;
        private int textureLayout = DEFAULT_SETTING_TEXTURE_LAYOUT;
        private int renderMode = DEFAULT_SETTING_RENDER_MODE;
        private boolean portraitAnimationEnable;
        private int portraitAnimationInterval = DEFAULT_SETTING_PORTRAIT_ANIMATION_INTERVAL;
        private TimeInterpolator portraitAnimationInterpolator;

        private boolean keepPosition = DEFAULT_SETTING_KEEP_POSITION;
        private int progressUpdateInterval = DEFAULT_SETTING_PROGRESS_UPDATE_INTERVAL;
        private int progressUpdateFilterInterval = DEFAULT_SETTING_PROGRESS_UPDATE_FILTER;

        private int audioFocusDurationHint = DEFAULT_AUDIO_FOCUS_DURATION_HINT;// audio focus持续时间, 默认是持续时间不知道AUDIOFOCUS_GAIN
        private int audioFocusFlags = DEFAULT_SETTING_AUDIO_FOCUS_FLAGS;

        /**
         * mute 时是否不申请 audio focus
         */
        private boolean noAudioFocusWhenMute = DEFAULT_SETTING_NO_AUDIO_FOCUS_WHEN_MUTE;

        private boolean mute;
        private boolean loop;
        private FullscreenConfig fullscreenConfig;
        /**
         * Defaults to false here, unlike getDefaultSettings, which uses true. It is set through
         * isSurfaceValid.
         */
        private boolean isPlayNeedSurfaceValid;
        private boolean surfaceDelay = DEFAULT_SURFACE_DELAY_SETTING;
        private int backgroundColor = DEFAULT_BACKGROUND_COLOR;

        /**
         * No builder method assigns this, so build always passes null to the new object.
         */
        private Resolution resolution;

        public Builder() {
            // do nothing
        }

        public Builder audioFocusDurationHint(int audioFocusDurationHint) {
            this.audioFocusDurationHint = audioFocusDurationHint;
            return this;
        }

        public PlaySettings build() {
            return new PlaySettings(this);
        }

        public Builder fullscreenConfig(FullscreenConfig fullscreenConfig) {
            this.fullscreenConfig = fullscreenConfig;
            return this;
        }

        /**
         * Despite its name, this is a setter: it stores into isPlayNeedSurfaceValid, which is read
         * back through PlaySettings.isPlayNeedSurfaceValid().
         */
        public Builder isSurfaceValid(boolean isPlayNeedSurfaceValid) {
            this.isPlayNeedSurfaceValid = isPlayNeedSurfaceValid;
            return this;
        }

        public Builder keepPosition(boolean keepPosition) {
            this.keepPosition = keepPosition;
            return this;
        }

        public Builder loop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder mute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder noAudioFocusWhenMute(boolean noAudioFocusWhenMute) {
            this.noAudioFocusWhenMute = noAudioFocusWhenMute;
            return this;
        }

        public Builder portraitAnimationEnable(boolean enable) {
            this.portraitAnimationEnable = enable;
            return this;
        }

        public Builder portraitAnimationInterpolator(TimeInterpolator interpolator) {
            this.portraitAnimationInterpolator = interpolator;
            return this;
        }

        public Builder portraitAnimationInterval(int animationInterval) {
            this.portraitAnimationInterval = animationInterval;
            return this;
        }

        /**
         * Accepts only positive multiples of 10 and ignores anything else without error, keeping
         * the previous value. For example, 30 is stored, while 25, 0 or -10 leave it at 0 or at
         * whatever value was accepted before.
         */
        public Builder progressUpdateFilterInterval(int progressUpdateFilterInterval) {
            if (progressUpdateFilterInterval > 0 && progressUpdateFilterInterval % 10 == 0) {
                this.progressUpdateFilterInterval = progressUpdateFilterInterval;
            }
            return this;
        }

        /**
         * Not validated, unlike progressUpdateFilterInterval, so any int, including zero or a
         * negative value, is stored as is.
         */
        public Builder progressUpdateInterval(int progressUpdateInterval) {
            this.progressUpdateInterval = progressUpdateInterval;
            return this;
        }

        public Builder renderMode(int mode) {
            this.renderMode = mode;
            return this;
        }

        /**
         * Sets the reuseTexture field, which has no setter on the built object, so this is the
         * only way to change it from the default true.
         */
        public Builder reuseTexture(boolean canReuse) {
            this.reuseTexture = canReuse;
            return this;
        }

        public Builder setAudioFocusFlags(int audioFocusFlags) {
            this.audioFocusFlags = audioFocusFlags;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder surfaceDelay(boolean delay) {
            this.surfaceDelay = delay;
            return this;
        }

        public Builder textureLayout(int layout) {
            this.textureLayout = layout;
            return this;
        }

    }

}
