/*
 * Builds the list of login entries and runs sign-in through platform authorization services, keyed
 * by strings such as "aweme", "toutiao", "weixin", "qzone_sns", "sina_weibo" and "github". The
 * static methods turn platform keys into display entities and filter them by config and by whether
 * an app is installed. An instance reads the third-party config once from InitParams.
 * doThirdPartyLogin stores the caller's callback, initializes the matching service by reflection,
 * then either gives a RealPlatformLoginAdapter to that service or, for "github", opens
 * WebAuthActivity with request code 101. The hosting activity must forward its onActivityResult
 * here, and the adapter reports through the shared mLoginCallback and then clears it.
 */
package com.bytedance.account.sdk.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.ThirdPartyLoginConfig;
import com.bytedance.account.sdk.login.entity.ThirdPartyConfig;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entity.WebAuthConfigEntity;
import com.bytedance.account.sdk.login.entry.DouyinEntryActivity;
import com.bytedance.account.sdk.login.entry.TTEntryActivity;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;
import com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.PlatformLoginAdapter;
import com.bytedance.sdk.account.platform.api.IDouYin2Service;
import com.bytedance.sdk.account.platform.api.IQQService;
import com.bytedance.sdk.account.platform.api.ITouTiaoService;
import com.bytedance.sdk.account.platform.api.IWeiboService;
import com.bytedance.sdk.account.platform.api.IWeixinService;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.base.AuthorizeIniter;
import com.bytedance.sdk.account.platform.base.Request;
import com.quasavex.assistantphone.R;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import util.common.CryptoHolder;

/**
 * Each instance holds per-attempt state, the pending callback and an optional weibo result
 * handler, so one helper should serve one screen's login flow at a time.
 */
public class ThirdPartyLoginHelper {

    private static final String TAG = "ThirdPartyLoginHelper";

    /**
     * Pseudo-platform key for password login; it has no service, and the entity list always moves
     * it to the end.
     */
    public static final String PASSWORD = "password";
    public static final String PLATFORM_GITHUB = "github";

    /**
     * Set only by the "sina_weibo" branch of doThirdPartyLogin, from IWeiboService.authorize;
     * while non-null, every activity result is forwarded to it.
     */
    private ActivityResultHandler mCallbackHandler;

    /**
     * Null when InitParams has no current params or they carry no third-party config;
     * ensurePlatformInit then initializes nothing and the "github" login returns false.
     */
    private final ThirdPartyLoginConfig mThirdPartyLoginConfig;

    /**
     * Callback of the latest doThirdPartyLogin call; a new call replaces it, and the adapter sets
     * it to null after reporting, so a second result for the same attempt is dropped.
     */
    private ThirdPartyLoginCallback mLoginCallback;
    private final Context mContext;

    public ThirdPartyLoginHelper(Activity activity) {
        // Keeps the application context instead of the activity, so this helper, which the adapter
        // also references, does not keep the activity reachable.
        mContext = activity.getApplicationContext();
        InitParams params = InitParams.getCurrentParams();
        if (params != null) {
            mThirdPartyLoginConfig = params.getThirdPartyLoginConfig();
        } else {
            mThirdPartyLoginConfig = null;
        }
        // Only logs; the helper is still usable for the static-like parts and for services already
        // registered elsewhere.
        if (mThirdPartyLoginConfig == null) {
            LogWrapper.warning(TAG, "third party login config is null");
        }
    }

    // Initializes the platform service through its initializer class, looked up by name
    private void ensurePlatformInit(String platform) {
        // Without config there are no keys or app ids to pass to an initializer, so no service is
        // created and later getService lookups find only what is already registered.
        if (mThirdPartyLoginConfig == null) {
            return;
        }
        // "aweme_v2" shares the "aweme" branch and its single IDouYin2Service, and each branch
        // below likewise treats the "_v2" key as its base key.
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            IDouYin2Service douYinService = AuthorizeFramework.getService(IDouYin2Service.class);
            // An already registered service means init has run before; returning here keeps
            // repeated logins from re-running the initializer.
            if (douYinService != null) {
                return;
            }
            ThirdPartyLoginConfig.Douyin douyin = mThirdPartyLoginConfig.getDouyinConfig();
            if (douyin != null) {
                try {
                    String className = "com.bytedance.sdk.account.platform.douyin.DouYinServiceIniter";
                    // The initializer is loaded by name, so this code has no compile-time link to
                    // it; if the class is absent, Class.forName throws ClassNotFoundException and
                    // the catch below handles it.
                    Class<?> initerClass = Class.forName(className);
                    Constructor<?> constructor = initerClass.getConstructor(String.class);
                    Object initerObject = constructor.newInstance(douyin.clientKey);
                    AuthorizeIniter initer = (AuthorizeIniter) initerObject;
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
            if (touTiaoService != null) {
                return;
            }
            ThirdPartyLoginConfig.Toutiao toutiao = mThirdPartyLoginConfig.getToutiaoConfig();
            if (toutiao != null) {
                try {
                    String className = "com.bytedance.sdk.account.platform.toutiao.TouTiaoServiceIniter";
                    Class<?> initerClass = Class.forName(className);
                    Constructor<?> constructor = initerClass.getConstructor(String.class);
                    Object iniitorObject = constructor.newInstance(toutiao.clientKey);
                    AuthorizeIniter initer = (AuthorizeIniter) iniitorObject;
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("weixin".equals(platform)) {
            IWeixinService weixinService = AuthorizeFramework.getService(IWeixinService.class);
            if (weixinService != null) {
                return;
            }
            ThirdPartyLoginConfig.Weixin weixin = mThirdPartyLoginConfig.getWeixinConfig();
            if (weixin != null) {
                try {
                    String className = "com.bytedance.sdk.account.platform.weixin.WeixinServiceIniter";
                    Class<?> initerClass = Class.forName(className);
                    Constructor<?> constructor = initerClass.getConstructor(String.class);
                    Object iniitorObject = constructor.newInstance(weixin.appId);
                    AuthorizeIniter initer = (AuthorizeIniter) iniitorObject;
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("qzone_sns".equals(platform)) {
            IQQService qqService = AuthorizeFramework.getService(IQQService.class);
            if (qqService != null) {
                return;
            }
            ThirdPartyLoginConfig.QQ thirdParty = mThirdPartyLoginConfig.getQQConfig();
            if (thirdParty != null) {
                try {
                    String className = "com.bytedance.sdk.account.platform.qq.QQServiceIniter";
                    Class<?> initerClass = Class.forName(className);
                    Constructor<?> constructor = initerClass.getConstructor(String.class);
                    Object iniitorObject = constructor.newInstance(thirdParty.appId);
                    AuthorizeIniter initer = (AuthorizeIniter) iniitorObject;
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("sina_weibo".equals(platform)) {
            IWeiboService weiboService = AuthorizeFramework.getService(IWeiboService.class);
            if (weiboService != null) {
                return;
            }
            ThirdPartyLoginConfig.Weibo weibo = mThirdPartyLoginConfig.getWeiboConfig();
            if (weibo != null) {
                try {
                    String className = "com.bytedance.sdk.account.platform.weibo.WeiBoIiniter";
                    Class<?> initerClass = Class.forName(className);
                    // Unlike the other platforms, the weibo initializer takes three strings: app
                    // id, redirect URL and scope, in that order.
                    Constructor<?> constructor = initerClass.getConstructor(String.class, String.class, String.class);
                    Object iniitorObject = constructor.newInstance(weibo.appId, weibo.redirectUrl, weibo.scope);
                    AuthorizeIniter initer = (AuthorizeIniter) iniitorObject;
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the authorize request for the "aweme" service, with state "douyin_state" and
     * DouyinEntryActivity as the local entry that receives the response.
     */
    private Request getDouyinLoginRequest(boolean skipAuthConfirm) {
        HashSet<String> scopeSet = new HashSet<>();
        scopeSet.add("user_info");
        if (skipAuthConfirm) {
            scopeSet.add("skip_auth_confirm");
        }
        if (mThirdPartyLoginConfig != null) {
            ThirdPartyLoginConfig.Douyin douyin = mThirdPartyLoginConfig.getDouyinConfig();
            if (douyin != null) {
                HashSet<String> configScopes = douyin.scopes;
                if (configScopes != null) {
                    // A non-null configured scope set replaces the defaults entirely, so
                    // "user_info" and "skip_auth_confirm" are sent only if the config lists them;
                    // skipAuthConfirm matters only when no scopes are configured.
                    scopeSet = configScopes;
                }
            }
        }
        return new Request.Builder()
                .setState("douyin_state")
                .setCallerLocalEntry(DouyinEntryActivity.class.getName())
                .setScopes(scopeSet)
                .build();
    }

    /**
     * Bridges a platform SDK's login result back to the helper's pending callback, tagging it with
     * the platform key the login was started with, such as "aweme_v2".
     */
    public static class RealPlatformLoginAdapter extends PlatformLoginAdapter {

        /**
         * Soft reference, so the adapter held by a platform SDK does not by itself keep the helper
         * alive; if the helper is collected, results are silently dropped.
         */
        private final SoftReference<ThirdPartyLoginHelper> mReference;
        private final String mPlatform;

        public RealPlatformLoginAdapter(ThirdPartyLoginHelper helper, Context context, String platformAppId, String platform) {
            this(helper, context, platformAppId, platform, false);
        }

        public RealPlatformLoginAdapter(ThirdPartyLoginHelper helper, Context context, String platformAppId, String platform, boolean shareLogin) {
            super(context, platformAppId, platform);
            mPlatform = platform;
            mReference = new SoftReference<>(helper);
            // Only the "aweme" and "toutiao" branches pass a share-login value from
            // XAccountLoginMethodHelper; the others use the four-argument constructor, which
            // passes false.
            setShareLogin(shareLogin);
        }

        @Override
        public void onLoginSuccess(UserApiResponse response) {
            // Nothing is reported when the helper is gone or no callback is pending, for example
            // after an earlier result already cleared it.
            ThirdPartyLoginHelper helper = mReference.get();
            if (helper != null && helper.mLoginCallback != null) {
                helper.mLoginCallback.onThirdLoginSuccess(mPlatform, response, false);
                // Clearing makes this the single report for the attempt; the resume flag is always
                // false from this adapter.
                helper.mLoginCallback = null;
            }
        }

        @Override
        public void onLoginError(UserApiResponse response) {
            ThirdPartyLoginHelper helper = mReference.get();
            if (helper != null && helper.mLoginCallback != null) {
                helper.mLoginCallback.onThirdLoginError(mPlatform, response, false);
                helper.mLoginCallback = null;
            }
        }
    }

    /**
     * Maps a platform key to a display entity with name, label, icon and, for app-based platforms,
     * the package name used for the installed check; unknown or empty keys log an error and return
     * null.
     */
    public static ThirdPartyPlatformEntity getPlatformEntity(final Context context, final String platform) {
        // Both keys produce platformName "aweme", so the config lookup in the list builder uses
        // the base key even for "aweme_v2".
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            return new ThirdPartyPlatformEntity.Builder()
                    .setPlatformName("aweme")
                    .setPlatformScreenName(context.getString(R.string.account_x_douyin_login))
                    .setIconResId(R.drawable.account_x_ic_douyin)
                    .setPkgName("com.ss.android.ugc.aweme")
                    .setDisplayName(context.getString(R.string.account_x_cn_name_douyin))
                    .build();
        }

        if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            return new ThirdPartyPlatformEntity.Builder()
                    .setPlatformName("toutiao")
                    .setPlatformScreenName(context.getString(R.string.account_x_toutiao_login))
                    .setIconResId(R.drawable.account_x_ic_toutiao)
                    .setPkgName("com.ss.android.article.news")
                    .setDisplayName(context.getString(R.string.account_x_cn_name_toutiao))
                    .build();
        }

        if ("weixin".equals(platform)) {
            return new ThirdPartyPlatformEntity.Builder()
                    .setPlatformName("weixin")
                    .setPlatformScreenName(context.getString(R.string.account_x_weixin_login))
                    .setIconResId(R.drawable.account_x_ic_weixin)
                    .setPkgName("com.tencent.mm")
                    .setDisplayName(context.getString(R.string.account_x_cn_name_weixin))
                    .build();
        }

        if ("qzone_sns".equals(platform)) {
            return new ThirdPartyPlatformEntity.Builder()
                    .setPlatformName("qzone_sns")
                    .setPlatformScreenName(context.getString(R.string.account_x_qq_login))
                    .setIconResId(R.drawable.account_x_ic_qq)
                    .setPkgName("com.tencent.mobileqq")
                    .setDisplayName(context.getString(R.string.account_x_cn_name_qq))
                    .build();
        }

        if ("sina_weibo".equals(platform)) {
            return new ThirdPartyPlatformEntity.Builder()
                    .setPlatformName("sina_weibo")
                    .setPlatformScreenName(context.getString(R.string.account_x_weibo_login))
                    .setIconResId(R.drawable.account_x_ic_weibo)
                    .setPkgName("com.sina.weibo")
                    .setDisplayName(context.getString(R.string.account_x_cn_name_weibo))
                    .build();
        }

        // The password and github entities set no package name, so the installed-app filter in
        // getThirdPartyPlatformEntityList never removes them.
        if (PASSWORD.equals(platform)) {
            return new ThirdPartyPlatformEntity.Builder()
                    .setPlatformName(PASSWORD)
                    .setPlatformScreenName(context.getString(R.string.account_x_password_login))
                    .setIconResId(R.drawable.account_x_ic_password)
                    .build();
        }

        if (PLATFORM_GITHUB.equals(platform)) {
            return new ThirdPartyPlatformEntity.Builder()
                    .setPlatformName(PLATFORM_GITHUB)
                    .setPlatformScreenName(context.getString(R.string.account_x_github_login))
                    .setIconResId(R.drawable.account_x_ic_github)
                    .build();
        }

        if (TextUtils.isEmpty(platform)) {
            LogWrapper.error(TAG, "parse third party platform error, platform is empty");
        } else {
            LogWrapper.error(TAG, "parse third party platform error, unknown platform " + platform);
        }

        return null;
    }

    /**
     * Turns the configured platform keys into entities in source order, drops unknown keys and
     * hidden apps, and puts password last; duplicate keys other than password each yield an entry.
     */
    public static List<ThirdPartyPlatformEntity> getThirdPartyPlatformEntityList(
            Context context,
            List<String> sourcePlatforms,
            Map<String, ThirdPartyConfig> configMap
    ) {

        ArrayList<ThirdPartyPlatformEntity> entities = new ArrayList<>();
        boolean hasPassword = false;
        if (sourcePlatforms != null) {
            for (String sourcePlatform : sourcePlatforms) {
                // Password is held back here and appended once after the loop, however many times
                // or wherever it appears in the source list.
                if (TextUtils.equals(PASSWORD, sourcePlatform)) {
                    hasPassword = true;
                    continue;
                }
                ThirdPartyPlatformEntity entity = getPlatformEntity(context, sourcePlatform);
                if (entity != null) {
                    if (configMap != null) {
                        // The config map is keyed by the normalized platformName, so an entry for
                        // "aweme" also governs "aweme_v2".
                        ThirdPartyConfig config = configMap.get(entity.platformName);
                        if (config != null && config.isShowWhenInstalled()) {
                            String pkgName = entity.pkgName;
                            // Hides the entry only when its config asks to show it only if
                            // installed, the entity has a package name, and
                            // CryptoHolder.isAppInstalled returns false.
                            if (!TextUtils.isEmpty(pkgName) && !CryptoHolder.isAppInstalled(context, pkgName)) {
                                continue;
                            }
                        }
                    }
                    entities.add(entity);
                }
            }
        }
        // Example: source ["password", "aweme", "weixin"] with weixin configured as
        // show-when-installed and not installed gives [aweme entity, password entity].
        if (hasPassword) {
            entities.add(getPlatformEntity(context, PASSWORD));
        }
        return entities;
    }

    /**
     * Fixed request for the "toutiao" service: only scope "user_info", state "toutiao_state", and
     * TTEntryActivity as the local entry; config scopes are not consulted.
     */
    private Request getToutiaoLoginRequest() {
        HashSet<String> scopeSet = new HashSet<>();
        scopeSet.add("user_info");
        return new Request.Builder()
                .setState("toutiao_state")
                .setCallerLocalEntry(TTEntryActivity.class.getName())
                .setScopes(scopeSet)
                .build();
    }

    /**
     * Reads the extras returned by WebAuthActivity; the return value tells onActivityResult
     * whether the result was consumed and must not be forwarded to the platform services.
     */
    private boolean handleWebOauth(Intent data) {
        if (data != null) {
            String error = data.getStringExtra("error");
            String errorDescription = data.getStringExtra("error_description");
            String code = data.getStringExtra("code");
            String platform = data.getStringExtra("platform");
            // An empty error extra means the web flow returned a code; the app id is looked up
            // from the platform extra and the outcome is left to handleWebOauthLogin.
            if (TextUtils.isEmpty(error)) {
                String appId = getPlatformAppId(platform);
                return handleWebOauthLogin(platform, appId, code);
            } else if (mLoginCallback != null) {
                UserApiResponse response = new UserApiResponse(false, 0);
                // The error string "x_user_cancel" maps to code -1001 with the localized cancel
                // message; any other error maps to -1004 with a message like "access_denied :
                // reason text".
                if (error.equals("x_user_cancel")) {
                    response.error = -1001;
                    response.mDetailErrorMsg = mContext.getString(R.string.account_x_user_cancel);
                } else {
                    response.error = -1004;
                    response.mDetailErrorMsg = error + " : " + errorDescription;
                }
                mLoginCallback.onThirdLoginError(platform, response, false);
                // The callback is not cleared on this path, unlike the adapter's error path.
                return true;
            }
        }
        return false;
    }

    public boolean handleWebOauthLogin(String platform, String appId, String code) {
        return false;
    }

    /**
     * Starts a login for the given key and returns whether the flow was launched; the result
     * arrives later through the callback. A false return means nothing was started: no service, no
     * github config, or an unknown key.
     */
    public boolean doThirdPartyLogin(final Activity activity, final String platform, boolean skipAuthConfirm, final ThirdPartyLoginCallback callback) {
        // The callback is stored before initialization so that an adapter result, which reads
        // mLoginCallback, always finds the current caller.
        mLoginCallback = callback;
        ensurePlatformInit(platform);
        // Computed for every key but only used by the "aweme" and "toutiao" adapters.
        boolean isShareLogin = XAccountLoginMethodHelper.INSTANCE.isShareLogin(platform);
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            IDouYin2Service douYinService = AuthorizeFramework.getService(IDouYin2Service.class);
            if (douYinService != null) {
                RealPlatformLoginAdapter adapter = new RealPlatformLoginAdapter(this, activity, mThirdPartyLoginConfig.getDouyinConfig().platformId, platform, isShareLogin);
                return douYinService.authorize(activity, getDouyinLoginRequest(skipAuthConfirm), adapter);
            } else {
                LogWrapper.error(TAG, "douyin login service not init");
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
            if (touTiaoService != null) {
                RealPlatformLoginAdapter adapter = new RealPlatformLoginAdapter(this, activity, mThirdPartyLoginConfig.getToutiaoConfig().platformId, platform, isShareLogin);
                return touTiaoService.authorize(activity, getToutiaoLoginRequest(), adapter);
            } else {
                LogWrapper.error(TAG, "toutiao login service not init");
            }
        } else if ("weixin".equals(platform)) {
            IWeixinService weixinService = AuthorizeFramework.getService(IWeixinService.class);
            if (weixinService != null) {
                RealPlatformLoginAdapter adapter = new RealPlatformLoginAdapter(this, activity, mThirdPartyLoginConfig.getWeixinConfig().platformId, platform);
                // The "weixin" service is authorized with a fixed scope and state and no activity,
                // and its result is not routed through onActivityResult below.
                return weixinService.authorize("snsapi_userinfo", "wx_state", adapter);
            } else {
                LogWrapper.error(TAG, "weixin login service not init");
            }
        } else if ("qzone_sns".equals(platform)) {
            IQQService qqService = AuthorizeFramework.getService(IQQService.class);
            if (qqService != null) {
                RealPlatformLoginAdapter adapter = new RealPlatformLoginAdapter(this, activity, mThirdPartyLoginConfig.getQQConfig().platformId, platform);
                qqService.authorize(activity, "get_simple_userinfo", adapter);
                // Returns true as soon as the QQ authorize call is made, without a success value
                // from the service.
                return true;
            } else {
                LogWrapper.error(TAG, "qq login service not init");
            }
        } else if ("sina_weibo".equals(platform)) {
            IWeiboService weiboService = AuthorizeFramework.getService(IWeiboService.class);
            if (weiboService != null) {
                RealPlatformLoginAdapter adapter = new RealPlatformLoginAdapter(this, activity, mThirdPartyLoginConfig.getWeiboConfig().platformId, platform);
                // Stores the returned handler so onActivityResult can pass results to it; a null
                // handler means the flow did not start, so false is returned.
                mCallbackHandler = weiboService.authorize(activity, adapter);
                return mCallbackHandler != null;
            } else {
                LogWrapper.error(TAG, "weibo login service not init");
            }
        } else if (PLATFORM_GITHUB.equals(platform)) {
            // The null check on the config here keeps a missing config from failing this branch;
            // it returns false instead.
            ThirdPartyLoginConfig.Github github = mThirdPartyLoginConfig != null ? mThirdPartyLoginConfig.getGithubConfig() : null;
            if (github == null) {
                LogWrapper.error(TAG, "github login config is null");
                return false;
            }
            // The state is appended only when non-empty; for example clientId "abc" and state "s1"
            // give a query of "client_id=abc&state=s1".
            String url = "https://github.com/login/oauth/authorize?client_id=" + github.clientId;
            String githubState = github.githubState;
            if (!TextUtils.isEmpty(githubState)) {
                url = url + "&state=" + githubState;
            }
            // Request code 101 is the value onActivityResult checks before handing the result to
            // handleWebOauth.
            WebAuthActivity.startForResult(activity,
                    101,
                    new WebAuthConfigEntity(
                            platform,
                            activity.getString(R.string.account_x_github_login),
                            url,
                            github.redirectUrl,
                            githubState));
            return true;
        } else {
            if (TextUtils.isEmpty(platform)) {
                LogWrapper.error(TAG, "platform is empty");
            } else {
                LogWrapper.error(TAG, "unknown platform " + platform);
            }
        }
        // Reached when the matching service is not registered or the key is unknown or empty; each
        // case has already been logged.
        return false;
    }

    /**
     * Returns the configured platformId for a key, treating "_v2" keys like their base keys; a
     * missing per-platform entry or an unknown key gives null.
     */
    public String getPlatformAppId(String platform) {
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            ThirdPartyLoginConfig.Douyin douyin = mThirdPartyLoginConfig.getDouyinConfig();
            return douyin != null ? douyin.platformId : null;
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            ThirdPartyLoginConfig.Toutiao toutiao = mThirdPartyLoginConfig.getToutiaoConfig();
            return toutiao != null ? toutiao.platformId : null;
        } else if ("weixin".equals(platform)) {
            ThirdPartyLoginConfig.Weixin weixin = mThirdPartyLoginConfig.getWeixinConfig();
            return weixin != null ? weixin.platformId : null;
        } else if ("qzone_sns".equals(platform)) {
            ThirdPartyLoginConfig.QQ qq = mThirdPartyLoginConfig.getQQConfig();
            return qq != null ? qq.platformId : null;
        } else if ("sina_weibo".equals(platform)) {
            ThirdPartyLoginConfig.Weibo weibo = mThirdPartyLoginConfig.getWeiboConfig();
            return weibo != null ? weibo.platformId : null;
        } else if (PLATFORM_GITHUB.equals(platform)) {
            ThirdPartyLoginConfig.Github github = mThirdPartyLoginConfig.getGithubConfig();
            return github != null ? github.platformId : null;
        }
        return null;
    }

    /**
     * Initializes the service first, then asks it whether its app can authorize; only the "aweme"
     * and "toutiao" keys are checked, and every other key returns false.
     */
    public boolean isAppSupportAuth(Activity activity, String platform) {
        ensurePlatformInit(platform);
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            IDouYin2Service douYinService = AuthorizeFramework.getService(IDouYin2Service.class);
            if (douYinService != null) {
                return douYinService.isAppSupportAuthorization(activity, false);
            } else {
                LogWrapper.error(TAG, "douyin login service not init");
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
            if (touTiaoService != null) {
                return touTiaoService.isAppSupportAuthorization();
            } else {
                LogWrapper.error(TAG, "toutiao login service not init");
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the github web flow is offered to handleWebOauth; a
        // consumed result stops here, and any other result goes to every handler below.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (handleWebOauth(data)) {
                return;
            }
        }
        // Forwarding is not filtered by request code, so each registered service and the stored
        // weibo handler sees every result and must ignore ones that are not its own.
        if (mCallbackHandler != null) {
            mCallbackHandler.onActivityResult(requestCode, resultCode, data);
        }
        IDouYin2Service douYinService = AuthorizeFramework.getService(IDouYin2Service.class);
        if (douYinService != null) {
            douYinService.onActivityResult(requestCode, resultCode, data);
        }
        IQQService qqService = AuthorizeFramework.getService(IQQService.class);
        if (qqService != null) {
            qqService.onActivityResult(mContext, requestCode, resultCode, data);
        }
        ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
        if (touTiaoService != null) {
            touTiaoService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives the outcome of doThirdPartyLogin with the platform key used; the adapter and the
     * web-auth error path in this class always pass false for resume.
     */
    public interface ThirdPartyLoginCallback {
        void onThirdLoginSuccess(String platform, UserApiResponse response, boolean resume);
        void onThirdLoginError(String platform, UserApiResponse response, boolean resume);
    }
}
