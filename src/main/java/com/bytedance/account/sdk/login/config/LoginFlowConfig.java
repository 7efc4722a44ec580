/*
 * Configuration for the login flow: base settings plus entry method, UI type, an optional
 * background video, a protocol dialog hook and resource ids for the login layouts and the
 * share-login logo. The constructor fills in gaps: an empty UI type becomes the fullscreen type,
 * and each construction gets a fresh random session string. Video access goes through
 * getUsableVideoUri, which checks the Uri against a context before handing it out.
 */
package com.bytedance.account.sdk.login.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.util.UIUtils;

import java.util.UUID;

public class LoginFlowConfig extends BaseConfig{

    private final String mEnterMethod;
    /**
     * A random UUID made per constructed config, so two configs from the same builder still
     * differ, and each getDefault call yields a new one.
     */
    private final String mSessionString;
    /**
     * Assigned twice in the constructor when the builder's value is empty, which is why it is not
     * final.
     */
    private String mUiType;
    public final boolean closeRegionSelection;
    private final Uri videoUri;
    private final boolean videoRepeat;
    public final BaseConfig.IProtocolDialog protocolDialog;
    /**
     * The layout ids keep -1 when their builder setter was never called, so readers can tell an
     * unset layout from a supplied id.
     */
    public final int mobileSmsLayout;
    public final int commonOneKeyLayout;
    public final int mobileOneKeyLayout;
    public final int passwordLayout;
    /**
     * 0 when unset, unlike the layouts, because its builder field has no initializer.
     */
    public final int shareLoginLogo;

    public LoginFlowConfig(Builder builder) {
        super(builder);
        this.mEnterMethod = builder.enterMethod;
        this.mUiType = builder.uiType;
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the
        // fullscreen type.
        if (TextUtils.isEmpty(mUiType)){
            mUiType = UIType.UI_TYPE_FULLSCREEN;
        }
        this.mSessionString = UUID.randomUUID().toString();
        this.videoUri = builder.videoUri;
        this.videoRepeat = builder.videoRepeat;
        this.protocolDialog = builder.protocolDialog;
        this.mobileSmsLayout = builder.mobileSmsLayout;
        this.commonOneKeyLayout = builder.commonOneKeyLayout;
        this.mobileOneKeyLayout = builder.mobileOneKeyLayout;
        this.passwordLayout = builder.passwordLayout;
        this.closeRegionSelection = builder.closeRegionSelection;
        this.shareLoginLogo = builder.shareLoginLogo;
    }

    public String getEnterMethod() {
        return mEnterMethod;
    }

    public String getSessionString() {
        return mSessionString;
    }

    public String getUiType() {
        return mUiType;
    }

    /**
     * Returns the stored Uri only when UIUtils.isVideoUriUsable accepts it for this context,
     * otherwise null; the check runs on each call, not once at build time.
     */
    @Nullable public Uri getUsableVideoUri(Context context){
        if (UIUtils.isVideoUriUsable(context, videoUri)){
            return videoUri;
        } else {
            return null;
        }
    }

    public boolean getVideoRepeat() {
        return videoRepeat;
    }

    /**
     * Raw Uri without the usability check; it is null when setVideoUri was not called.
     */
    public Uri getVideoUri(){
        return videoUri;
    }

    /**
     * Built from an empty builder: fullscreen UI type, no video, no protocol dialog, layouts at -1
     * and logo at 0.
     */
    public static LoginFlowConfig getDefault() {
        return new Builder().build();
    }

    public static class Builder extends BaseConfig.Builder<Builder> {
        /**
         * The -1 initial values are what the config exposes for any layout whose setter is not
         * called.
         */
        @DrawableRes
        private int mobileSmsLayout = -1;
        @DrawableRes
        private int commonOneKeyLayout = -1;
        @DrawableRes
        private int mobileOneKeyLayout = -1;
        @DrawableRes
        private int passwordLayout = -1;
        @DrawableRes
        private int shareLoginLogo;
        private String uiType;
        private String enterMethod;
        /**
         * closeRegionSelection and videoRepeat default to false.
         */
        private boolean closeRegionSelection;
        private IProtocolDialog protocolDialog;
        private Uri videoUri;
        private boolean videoRepeat;


        public Builder() {
            super();
        }

        public LoginFlowConfig build() {
            return new LoginFlowConfig(this);
        }

        public Builder setEnterMethod(String enterMethod) {
            this.enterMethod = enterMethod;
            return this;
        }

        public Builder setUiType(String uiType) {
            this.uiType = uiType;
            return this;
        }

        public Builder setCloseRegionSelection(boolean closeRegionSelection) {
            this.closeRegionSelection = closeRegionSelection;
            return this;
        }

        public Builder setVideoUri(Uri videoUri) {
            this.videoUri = videoUri;
            return this;
        }

        public Builder setVideoRepeat(boolean videoRepeat) {
            this.videoRepeat = videoRepeat;
            return this;
        }

        public Builder setProtocolDialog(IProtocolDialog protocolDialog) {
            this.protocolDialog = protocolDialog;
            return this;
        }

        public Builder setShareLoginLogo(@DrawableRes int shareLoginLogo) {
            this.shareLoginLogo = shareLoginLogo;
            return this;
        }

        public Builder setMobileSmsLayout(@DrawableRes int mobileSmsLayout) {
            this.mobileSmsLayout = mobileSmsLayout;
            return this;
        }

        public Builder setCommonOneKeyLayout(@DrawableRes int commonOneKeyLayout) {
            this.commonOneKeyLayout = commonOneKeyLayout;
            return this;
        }

        public Builder setMobileOneKeyLayout(@DrawableRes int mobileOneKeyLayout) {
            this.mobileOneKeyLayout = mobileOneKeyLayout;
            return this;
        }

        public Builder setPasswordLayout(@DrawableRes int passwordLayout) {
            this.passwordLayout = passwordLayout;
            return this;
        }
    }
}
