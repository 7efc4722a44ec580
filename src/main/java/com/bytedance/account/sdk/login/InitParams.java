/*
 * Holds the SDK's startup settings in one object, built through the nested Builder and published
 * in the static sCurrentParams field so other code can read it through getCurrentParams. The
 * Builder collects values in public fields and fluent setters, and build passes the builder to the
 * private constructor, which copies every field across once. Most settings are final after
 * construction. The logo, area code data and custom UI config stay writable, and the UI config is
 * mirrored into a cache held by CommonUtils.
 */
package com.bytedance.account.sdk.login;

import androidx.annotation.DrawableRes;

import com.bytedance.account.sdk.login.config.BindConfig;
import com.bytedance.account.sdk.login.config.ExternalDepend;
import com.bytedance.account.sdk.login.config.SafeEnvLoginConfig;
import com.bytedance.account.sdk.login.config.ShareLoginConfig;
import com.bytedance.account.sdk.login.config.ThirdPartyLoginConfig;
import com.bytedance.account.sdk.login.config.XAccountLogProcessor;
import com.bytedance.account.sdk.login.config.XAccountPageFactory;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.RequestInterceptor;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig;
import com.ss.android.AbsTTAccountConfig;
import com.ss.android.TTAccountConfig;

import java.util.List;

public class InitParams {
    /**
     * XAccountImpl.init writes this field and getCurrentParams reads it. It stays null until init
     * runs with a non-null argument, so any caller that dereferences it must run after init.
     * Because it is volatile, a write on one thread is seen by later reads on other threads.
     */
    public static volatile InitParams sCurrentParams;
    private final AbsTTAccountConfig mTtAccountConfig;
    private final ExternalDepend mExternalDepend;
    private final OnekeyLoginConfig mMobileOneLoginConfig;
    private final List<String> mShareTokenHostList;
    private final RequestInterceptor.ErrorInterceptor mErrorInterceptor;
    private final boolean mUseInnerPreGetSecretPhoneStrategy;
    private final XAccountLogProcessor mLogProcessor;
    /**
     * Public and non-final so that XAccountImpl.setAreaCodeData can replace it after construction.
     */
    public String mAreaCodeData;
    /**
     * Public and non-final. XAccountImpl.setCustomUiConfig(String) assigns it directly, which
     * skips the cache write that setCustomUiConfig here performs. A null value makes the getter
     * fall back to the cached copy.
     */
    public UiConfigEntity mCustomUiConfig;

    private final ThirdPartyLoginConfig mThirdPartyLoginConfig;

    private final BindConfig bindConfig;

    private final ShareLoginConfig mShareLoginConfig;
    private final SafeEnvLoginConfig mSafeEnvLoginConfig;

    private final XAccountPageFactory mXAccountPageFactory;

    private final boolean bSupportBlockLogin;

    private final boolean isAwemeGroupApp;

    /**
     * Not final, unlike most fields, because setLogo may replace it after build. It is 0 when the
     * builder never set it.
     */
    @DrawableRes
    private int mLogo;

    private final boolean enableEmptyPageTitle;

    public static InitParams getCurrentParams() {
        return sCurrentParams;
    }

    public String getAreaCodeData() {
        return mAreaCodeData;
    }

    public BindConfig getBindConfig() {
        return bindConfig;
    }

    /**
     * A null field is filled lazily from CommonUtils.getCacheConfig and kept, so later calls skip
     * the cache. The result is still null if the cache also returns null.
     */
    public UiConfigEntity getCustomUiConfig() {
        if (mCustomUiConfig == null) {
            mCustomUiConfig = CommonUtils.getCacheConfig();;
        }
        return mCustomUiConfig;
    }

    public RequestInterceptor.ErrorInterceptor getErrorInterceptor() {
        return mErrorInterceptor;
    }

    public ExternalDepend getExternalDepend() {
        return mExternalDepend;
    }

    public XAccountLogProcessor getLogProcessor() {
        return mLogProcessor;
    }

    public int getLogo() {
        return mLogo;
    }

    public OnekeyLoginConfig getMobileOneLoginConfig() {
        return mMobileOneLoginConfig;
    }

    public SafeEnvLoginConfig getSafeEnvLoginConfig() {
        return mSafeEnvLoginConfig;
    }

    public ShareLoginConfig getShareLoginConfig() {
        return mShareLoginConfig;
    }

    public List<String> getShareTokenHostList() {
        return mShareTokenHostList;
    }

    public ThirdPartyLoginConfig getThirdPartyLoginConfig() {
        return mThirdPartyLoginConfig;
    }

    /**
     * The field is stored as AbsTTAccountConfig and returned as TTAccountConfig, which compiles
     * only because AbsTTAccountConfig is a TTAccountConfig subtype. XAccountImpl.init calls
     * getApplicationContext on this value, so the builder must set it before init.
     */
    public TTAccountConfig getTtAccountConfig() {
        return mTtAccountConfig;
    }

    public XAccountPageFactory getXAccountPageFactory() {
        return mXAccountPageFactory;
    }

    public boolean isAwemeGroupApp() {
        return isAwemeGroupApp;
    }

    public boolean isEnableEmptyPageTitle() {
        return enableEmptyPageTitle;
    }

    public boolean isSupportBlockLogin() {
        return bSupportBlockLogin;
    }

    public boolean isUseInnerPreGetSecretPhoneStrategy() {
        return mUseInnerPreGetSecretPhoneStrategy;
    }

    /**
     * Updates both the field and the CommonUtils cache. A later getCustomUiConfig call that finds
     * its field null can then recover this value from the cache.
     */
    public void setCustomUiConfig(UiConfigEntity customUiConfig) {
        mCustomUiConfig = customUiConfig;
        CommonUtils.setCacheConfig(customUiConfig);
    }

    public void setLogo(int logo) {
        mLogo = logo;
    }

    /**
     * Reachable only through Builder.build. Each field is copied by reference, so the host list
     * and the config objects are the same objects the builder holds.
     */
    private InitParams(Builder builder) {
        mTtAccountConfig = builder.ttAccountConfig;
        mMobileOneLoginConfig = builder.mobileOneLoginConfig;
        mShareTokenHostList = builder.shareTokenHostList;
        mExternalDepend = builder.externalDepend;
        mLogProcessor = builder.logProcessor;
        mErrorInterceptor = builder.errorInterceptor;
        mAreaCodeData = builder.areaCodeData;
        mCustomUiConfig = builder.customUiConfig;
        mUseInnerPreGetSecretPhoneStrategy = builder.useInnerPreGetSecretPhoneStrategy;
        mThirdPartyLoginConfig = builder.thirdPartyLoginConfig;
        mShareLoginConfig = builder.shareLoginConfig;
        mSafeEnvLoginConfig = builder.safeEnvLoginConfig;
        mXAccountPageFactory = builder.xAccountPageFactory;
        bSupportBlockLogin = builder.supportBlockLogin;
        mLogo = builder.logo;
        enableEmptyPageTitle = builder.enableEmptyPageTitle;
        bindConfig = builder.bindConfig;
        isAwemeGroupApp = builder.isAwemeGroupApp;
    }

    /**
     * Every field is public, so callers may assign fields directly or chain the setters, and both
     * paths end in the fields the InitParams constructor reads. Unset references stay null, unset
     * booleans false and logo 0. The one exception is useInnerPreGetSecretPhoneStrategy, which
     * defaults to true.
     */
    public static final class Builder {
        public AbsTTAccountConfig ttAccountConfig;
        public OnekeyLoginConfig mobileOneLoginConfig;
        /**
         * XAccountImpl.init passes this list to TTTokenConfig.addHostList.
         */
        public List<String> shareTokenHostList;
        public ExternalDepend externalDepend;
        /**
         * Defaults to true, so XAccountImpl.init registers its account listener and runs
         * preGetSecretPhone unless a caller sets this to false.
         */
        public boolean useInnerPreGetSecretPhoneStrategy = true;
        public XAccountLogProcessor logProcessor;
        public RequestInterceptor.ErrorInterceptor errorInterceptor;
        public String areaCodeData;
        public UiConfigEntity customUiConfig;

        public ThirdPartyLoginConfig thirdPartyLoginConfig;

        public BindConfig bindConfig;

        public ShareLoginConfig shareLoginConfig;
        public SafeEnvLoginConfig safeEnvLoginConfig;

        public XAccountPageFactory xAccountPageFactory;

        public boolean supportBlockLogin;

        public int logo;

        public boolean enableEmptyPageTitle;

        public boolean isAwemeGroupApp;

        public Builder setAreaCodeData(String areaCodeData) {
            this.areaCodeData = areaCodeData;
            return this;
        }

        public Builder setAwemeGroupApp(boolean awemeGroupApp) {
            isAwemeGroupApp = awemeGroupApp;
            return this;
        }

        public Builder setBindConfig(BindConfig bindConfig) {
            this.bindConfig = bindConfig;
            return this;
        }

        public Builder setCustomUiConfig(UiConfigEntity customUiConfig) {
            this.customUiConfig = customUiConfig;
            return this;
        }

        public Builder setEnableEmptyPageTitle(boolean enableEmptyPageTitle) {
            this.enableEmptyPageTitle = enableEmptyPageTitle;
            return this;
        }

        /**
         * Each call creates a new InitParams without checking any field and without publishing it.
         * The result becomes current only when it is handed to XAccountImpl.init. Calling build
         * again after more setter calls gives a second, independent object, though both hold
         * references to the same objects.
         */
        public InitParams build() {
            return new InitParams(this);
        }

        public Builder setErrorInterceptor(RequestInterceptor.ErrorInterceptor errorInterceptor) {
            this.errorInterceptor = errorInterceptor;
            return this;
        }

        public Builder setExternalDepend(ExternalDepend externalDepend) {
            this.externalDepend = externalDepend;
            return this;
        }

        public Builder setLogProcessor(XAccountLogProcessor logProcessor) {
            this.logProcessor = logProcessor;
            return this;
        }

        public Builder setLogo(@DrawableRes int resId) {
            logo = resId;
            return this;
        }

        public Builder setMobileOneLoginConfig(OnekeyLoginConfig mobileOneLoginConfig) {
            this.mobileOneLoginConfig = mobileOneLoginConfig;
            return this;
        }

        public Builder setSafeEnvLoginConfig(SafeEnvLoginConfig safeEnvLoginConfig) {
            this.safeEnvLoginConfig = safeEnvLoginConfig;
            return this;
        }

        public Builder setShareLoginConfig(ShareLoginConfig shareLoginConfig) {
            this.shareLoginConfig = shareLoginConfig;
            return this;
        }

        public Builder setShareTokenHostList(List<String> shareTokenHostList) {
            this.shareTokenHostList = shareTokenHostList;
            return this;
        }

        public Builder setSupportBlockLogin(boolean supportBlockLogin) {
            this.supportBlockLogin = supportBlockLogin;
            return this;
        }

        public Builder setThirdPartyLoginConfig(ThirdPartyLoginConfig thirdPartyLoginConfig) {
            this.thirdPartyLoginConfig = thirdPartyLoginConfig;
            return this;
        }

        public Builder setTtAccountConfig(AbsTTAccountConfig ttAccountConfig) {
            this.ttAccountConfig = ttAccountConfig;
            return this;
        }

        public Builder setUseInnerPreGetSecretPhoneStrategy(boolean useInnerPreGetSecretPhoneStrategy) {
            this.useInnerPreGetSecretPhoneStrategy = useInnerPreGetSecretPhoneStrategy;
            return this;
        }

        public Builder setXAccountPageFactory(XAccountPageFactory xAccountPageFactory) {
            this.xAccountPageFactory = xAccountPageFactory;
            return this;
        }
    }
}
