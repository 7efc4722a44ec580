/*
 * Describes one third-party login platform with five final public fields, built through the nested
 * Builder. Each setter stores one value and returns the builder for chaining, and build copies the
 * current values into a new entity. ThirdPlatformPackage groups Android package-name strings for
 * several platform apps.
 */
package com.bytedance.account.sdk.login.entity;

import androidx.annotation.DrawableRes;

/**
 * 构建 第三方平台的实例
 */
public class ThirdPartyPlatformEntity {
    public final String platformName;
    public final String platformScreenName;
    @DrawableRes
    public final int iconResId;
    public final String pkgName;
    public final String displayName;

    /**
     * Values are copied at construction, so later setter calls on the same builder do not change
     * an entity already built, and one builder can produce several entities.
     */
    private ThirdPartyPlatformEntity(Builder builder) {
        platformName = builder.mPlatformName;
        platformScreenName = builder.mPlatformScreenName;
        iconResId = builder.mIconResId;
        pkgName = builder.mPkgName;
        displayName = builder.mDisplayName;
    }

    public static class Builder {
        private String mPlatformName;
        private String mPlatformScreenName;
        @DrawableRes
        private int mIconResId;
        private String mPkgName;
        private String mDisplayName;

        public Builder setPlatformName(String platformName) {
            this.mPlatformName = platformName;
            return this;
        }

        public Builder setPlatformScreenName(String platformScreenName) {
            this.mPlatformScreenName = platformScreenName;
            return this;
        }

        public Builder setIconResId(@DrawableRes int iconResId) {
            this.mIconResId = iconResId;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.mPkgName = pkgName;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.mDisplayName = displayName;
            return this;
        }

        /**
         * No field is required: anything never set stays null, or 0 for iconResId, which is not a
         * valid drawable id.
         */
        public ThirdPartyPlatformEntity build() {
            return new ThirdPartyPlatformEntity(this);
        }

    }

    /**
     * The pkgName on an entity is a plain string and is not checked against these constants.
     */
    public static class ThirdPlatformPackage {
        public static final String PKG_WX = "com.tencent.mm";
        public static final String PKG_DOUYIN = "com.ss.android.ugc.aweme";
        public static final String PKG_WEIBO = "com.sina.weibo";
        public static final String PKG_QZONE = "com.tencent.mobileqq";
        public static final String PKG_TOUTIAO = "com.ss.android.article.news";
    }

}
