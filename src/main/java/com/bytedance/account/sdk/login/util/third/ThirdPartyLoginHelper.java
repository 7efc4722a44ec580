/*
 * Turns a platform key such as "aweme", "weixin", "sina_weibo", "github" or "password" into one of
 * two things: a display entity for a login picker, or a running authorization through the matching
 * service obtained from AuthorizeFramework. Before any service is used, ensurePlatformInit
 * registers it lazily by reflection from the ThirdPartyLoginConfig captured at construction.
 * doThirdPartyAuth hands the raw platform result to the caller's AuthorizeCallback.
 * doThirdPartyLogin instead wraps it in RealPlatformLoginAdapter, which finishes the account login
 * and reports through the stored ThirdPartyLoginCallback. The hosting activity must forward its
 * onActivityResult here so that the handlers and services started by those calls receive their
 * results.
 */
package com.bytedance.account.sdk.login.util.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import util.common.CryptoHolder;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.ThirdPartyLoginConfig;
import com.bytedance.account.sdk.login.entity.ThirdPartyConfig;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entry.DouyinEntryActivity;
import com.bytedance.account.sdk.login.entry.TTEntryActivity;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.platform.PlatformLoginAdapter;
import com.bytedance.sdk.account.platform.api.IDouYin2Service;
import com.bytedance.sdk.account.platform.api.IQQService;
import com.bytedance.sdk.account.platform.api.ITouTiaoService;
import com.bytedance.sdk.account.platform.api.IWeiboService;
import com.bytedance.sdk.account.platform.api.IWeixinService;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.base.AuthorizeIniter;
import com.bytedance.sdk.account.platform.base.Request;
import com.quasavex.assistantphone.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Per-attempt state lives in instance fields: the login callback and the two activity-result
 * handlers. A later auth call overwrites whichever of these it sets, so one helper follows one
 * login flow at a time.
 */
public class ThirdPartyLoginHelper {
    /**
     * "password" is not an external platform. getThirdPartyPlatformEntityList moves it to the end
     * of the list, and both auth methods treat it as an unknown key, logging it and returning
     * false.
     */
    public static final String PASSWORD = "password";
    /**
     * "github" is the only platform handled without AuthorizeFramework. It goes through GithubAuth
     * and needs a Github entry in the config, and ensurePlatformInit does nothing for it.
     */
    public static final String PLATFORM_GITHUB = "github";

    private static final String TAG = "ThirdPartyLoginHelper";

    /**
     * Captured once from InitParams.getCurrentParams() in the constructor and may be null.
     * ensurePlatformInit and the github branches check for null, so with no config this helper
     * registers no service.
     */
    private final ThirdPartyLoginConfig mThirdPartyLoginConfig;
    private final Context mContext;

    /**
     * Set by doThirdPartyLogin and read back by RealPlatformLoginAdapter through its soft
     * reference. onLoginSuccess and onLoginError clear it after one delivery, so a second result
     * for the same attempt finds nothing to report to.
     */
    private ThirdPartyLoginCallback mLoginCallback;

    /**
     * Kept from the last github authorization so onActivityResult can forward results to it. Each
     * github branch in doThirdPartyAuth and doThirdPartyLogin replaces it.
     */
    private GithubAuth.GithubAuthHandler mGithubHandler;
    /**
     * Holds the handler returned by the weibo service's authorize. A null value there makes the
     * auth call return false, and onActivityResult forwards to whatever handler was stored last.
     */
    private ActivityResultHandler mCallbackHandler;

    public ThirdPartyLoginHelper(Activity activity) {
        // Only the application context is kept, so the helper does not hold on to the activity it
        // was built from. The activity is passed again to each auth call that needs one.
        mContext = activity.getApplicationContext();
        InitParams initParams = InitParams.getCurrentParams();
        // getCurrentParams() may return null. In that case entity building still works, but this
        // helper initializes no platform service.
        mThirdPartyLoginConfig = initParams != null ? initParams.getThirdPartyLoginConfig() : null;
        if (mThirdPartyLoginConfig == null) {
            LogWrapper.warning(TAG, "third party login config is null");
        }
    }

    /**
     * 确保各平台的 sdk api 在使用时已被初始化（未初始化时通过反射创建对应的 Initer 并初始化）
     */
    private void ensurePlatformInit(String platform) {
        // With no config there is nothing to build an initer from. A service not registered
        // elsewhere stays missing, and the callers then log "not init" and return false.
        if (mThirdPartyLoginConfig == null) {
            return;
        }
        // Each branch first asks AuthorizeFramework for the service and returns at once if it is
        // present, so the reflective init runs only on the first use of a platform. "aweme_v2"
        // shares the "aweme" service and config, just as "toutiao_v2" shares "toutiao".
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            IDouYin2Service aweme = AuthorizeFramework.getService(IDouYin2Service.class);
            if (aweme != null) {
                return;
            }
            ThirdPartyLoginConfig.Douyin douyinConfig = mThirdPartyLoginConfig.getDouyinConfig();
            if (douyinConfig != null) {
                try {
                    // The initer class is loaded by name and built with the configured client key
                    // as its only constructor argument. If the class is not on the classpath,
                    // Class.forName throws here and the catch below absorbs it.
                    AuthorizeIniter initer = (AuthorizeIniter) Class.forName("com.bytedance.sdk.account.platform.douyin.DouYinServiceIniter")
                            .getConstructor(String.class)
                            .newInstance(douyinConfig.clientKey);
                    initer.init(mContext);
                } catch (Exception e) {
                    // Any failure of lookup, construction or init is only printed and never
                    // rethrown. The caller learns of it only through its own getService check
                    // coming back empty.
                    e.printStackTrace();
                }
            }
            // Returning here keeps the remaining platform checks from running once a branch has
            // matched, whether or not init succeeded.
            return;
        }

        if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            ITouTiaoService toutiao = AuthorizeFramework.getService(ITouTiaoService.class);
            if (toutiao != null) {
                return;
            }
            ThirdPartyLoginConfig.Toutiao toutiaoConfig = mThirdPartyLoginConfig.getToutiaoConfig();
            if (toutiaoConfig != null) {
                try {
                    AuthorizeIniter initer = (AuthorizeIniter) Class.forName("com.bytedance.sdk.account.platform.toutiao.TouTiaoServiceIniter")
                            .getConstructor(String.class)
                            .newInstance(toutiaoConfig.clientKey);
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        if ("weixin".equals(platform)) {
            IWeixinService weixin = AuthorizeFramework.getService(IWeixinService.class);
            if (weixin != null) {
                return;
            }
            ThirdPartyLoginConfig.Weixin weixinConfig = mThirdPartyLoginConfig.getWeixinConfig();
            if (weixinConfig != null) {
                try {
                    AuthorizeIniter initer = (AuthorizeIniter) Class.forName("com.bytedance.sdk.account.platform.weixin.WeixinServiceIniter")
                            .getConstructor(String.class)
                            .newInstance(weixinConfig.appId);
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        if ("qzone_sns".equals(platform)) {
            IQQService qq = AuthorizeFramework.getService(IQQService.class);
            if (qq != null) {
                return;
            }
            ThirdPartyLoginConfig.QQ qqConfig = mThirdPartyLoginConfig.getQQConfig();
            if (qqConfig != null) {
                try {
                    AuthorizeIniter initer = (AuthorizeIniter) Class.forName("com.bytedance.sdk.account.platform.qq.QQServiceIniter")
                            .getConstructor(String.class)
                            .newInstance(qqConfig.appId);
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        if ("sina_weibo".equals(platform)) {
            IWeiboService sina_weibo = AuthorizeFramework.getService(IWeiboService.class);
            if (sina_weibo != null) {
                return;
            }
            ThirdPartyLoginConfig.Weibo weiboConfig = mThirdPartyLoginConfig.getWeiboConfig();
            if (weiboConfig != null) {
                try {
                    // The other initers take a single client key or app id. The weibo initer
                    // instead takes three strings, in this order: app id, redirect URL and scope.
                    AuthorizeIniter initer = (AuthorizeIniter) Class.forName("com.bytedance.sdk.account.platform.weibo.WeiBoIiniter")
                            .getConstructor(String.class, String.class, String.class)
                            .newInstance(weiboConfig.appId, weiboConfig.redirectUrl, weiboConfig.scope);
                    initer.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static and independent of the helper's config: it maps a platform key to display data for a
     * login button. Both "aweme" and "aweme_v2", and likewise both toutiao keys, produce an entity
     * whose platformName is the unversioned key; getThirdPartyPlatformEntityList later uses that
     * name to look up per-platform config. Unknown or empty keys are logged and return null, so
     * callers must check the result.
     */
    public static ThirdPartyPlatformEntity getPlatformEntity(Context context, String platform) {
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

        // The password entity is the only one built without a display name. Github, by contrast,
        // gets one along with its screen name and icon.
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
                    .setDisplayName(context.getString(R.string.account_x_cn_name_github))
                    .setIconResId(R.drawable.account_x_ic_github)
                    .build();
        }

        // The two messages only tell null or empty apart from unrecognized keys in the log; both
        // cases return null.
        if (TextUtils.isEmpty(platform)) {
            LogWrapper.error(TAG, "parse third party platform error, platform is empty");
        } else {
            LogWrapper.error(TAG, "parse third party platform error, unknown platform " + platform);
        }
        return null;
    }


    /**
     * Builds the picker list in the order given, with two exceptions. Every "password" entry is
     * held back and appended once at the end. An entry whose config asks to show only when
     * installed is dropped when CryptoHolder.isAppInstalled reports false for its package.
     * Example: ["password", "aweme_v2", "weixin"], with weixin set to show when installed and
     * reported not installed, gives [aweme, password]. A null list gives an empty result, unknown
     * keys are skipped, and repeated non-password keys are added repeatedly.
     */
    public static List<ThirdPartyPlatformEntity> getThirdPartyPlatformEntityList(Context context,
                                                                                 List<String> platforms,
                                                                                 Map<String, ThirdPartyConfig> thirdPartyConfigMap) {
        // Remembering password as a flag rather than adding it in place is what pushes it last and
        // collapses duplicates.
        boolean hasPassword = false;
        List<ThirdPartyPlatformEntity> list = new ArrayList<>();
        if (platforms != null) {
            for (String info : platforms) {
                if (TextUtils.equals(PASSWORD, info)) {
                    hasPassword = true;
                } else {
                    ThirdPartyPlatformEntity platformEntity = getPlatformEntity(context, info);
                    if (platformEntity != null) {
                        if (thirdPartyConfigMap != null) {
                            // Looked up by the entity's normalized name, so the map must be keyed
                            // "aweme" and "toutiao", not by the _v2 keys callers pass in.
                            ThirdPartyConfig thirdPartyConfig = thirdPartyConfigMap.get(platformEntity.platformName);
                            // Without a config entry, or with showWhenInstalled off, the entity is
                            // added regardless of whether its app is present.
                            if (thirdPartyConfig != null && thirdPartyConfig.isShowWhenInstalled()) {
                                String pkgName = platformEntity.pkgName;
                                // An entity with an empty package name passes even when
                                // showWhenInstalled is set, because there is nothing to check.
                                if (!TextUtils.isEmpty(pkgName) && !CryptoHolder.isAppInstalled(context, pkgName)) {
                                    continue;
                                }
                            }
                        }
                        list.add(platformEntity);
                    }
                }
            }
        }
        // Added at most once, however many times "password" appeared, and always after every other
        // entity.
        if (hasPassword) {
            list.add(getPlatformEntity(context, PASSWORD));
        }
        return list;
    }

    /**
     * 授权登录入口（无 share_login 参数）
     *
     * @param activity   用于拉起授权页面的Activity上下文
     * @param platform   授权平台
     * @param authorizeCallback  授权返回结果回调
     * @return 是否可以正常进入授权登录流程
     */
    public boolean doThirdPartyAuth(Activity activity, String platform, AuthorizeCallback authorizeCallback) {
        // Must run before the getService calls below; on first use it is what registers the
        // service this method then looks up.
        ensurePlatformInit(platform);
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            IDouYin2Service douyinService = AuthorizeFramework.getService(IDouYin2Service.class);
            if (douyinService != null) {
                // The result is whatever the service's authorize returns. isBoe is fixed to false
                // here, so the default scope is only user_info unless the config supplies scopes.
                return douyinService.authorize(activity, getDouyinLoginRequest(false), authorizeCallback);
            } else {
                LogWrapper.error(TAG, "douyin login service not init");
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
            if (touTiaoService != null) {
                return touTiaoService.authorize(activity, getToutiaoLoginRequest(), authorizeCallback);
            } else {
                LogWrapper.error(TAG, "toutiao login service not init");
            }
        } else if ("weixin".equals(platform)) {
            IWeixinService weixinService = AuthorizeFramework.getService(IWeixinService.class);
            if (weixinService != null) {
                // The weixin service is called without the activity, and the scope and state
                // strings are fixed literals rather than config values.
                return weixinService.authorize("snsapi_userinfo", "wx_state", authorizeCallback);
            } else {
                LogWrapper.error(TAG, "weixin login service not init");
            }
        } else if ("qzone_sns".equals(platform)) {
            IQQService qqService = AuthorizeFramework.getService(IQQService.class);
            if (qqService != null) {
                // True is returned without checking whether authorize started.
                qqService.authorize(activity, "get_simple_userinfo", authorizeCallback);
                return true;
            } else {
                LogWrapper.error(TAG, "qq login service not init");
            }
        } else if ("sina_weibo".equals(platform)) {
            IWeiboService weiboService = AuthorizeFramework.getService(IWeiboService.class);
            if (weiboService != null) {
                // Stored so onActivityResult can route the weibo result; a null handler counts as
                // a failure to start.
                mCallbackHandler = weiboService.authorize(activity, authorizeCallback);
                return mCallbackHandler != null;
            } else {
                LogWrapper.error(TAG, "weibo login service not init");
            }
        } else if (PLATFORM_GITHUB.equals(platform)) {
            // Unlike the other platforms, github needs the config on this path. A missing Github
            // entry fails early without starting anything.
            ThirdPartyLoginConfig.Github githubConfig = mThirdPartyLoginConfig != null ? mThirdPartyLoginConfig.getGithubConfig() : null;
            if (githubConfig == null) {
                LogWrapper.error(TAG, "github login config is null");
                return false;
            }
            // GithubAuth receives the platform key plus client id, state and redirect URL from
            // config. The returned handler is kept for onActivityResult, and true is returned
            // without checking it.
            mGithubHandler = GithubAuth.auth(activity, platform, githubConfig.clientId, githubConfig.githubState, githubConfig.redirectUrl, authorizeCallback);
            return true;
        } else {
            if (TextUtils.isEmpty(platform)) {
                LogWrapper.error(TAG, "platform is empty");
            } else {
                LogWrapper.error(TAG, "unknown platform " + platform);
            }
        }
        // Reached for unknown or empty keys, and for known keys whose service is still missing
        // after ensurePlatformInit.
        return false;
    }

    /**
     * 支持share_login的授权登录入口
     *
     * @return 是否可以正常进入授权登录流程
     */
    public boolean doThirdPartyLogin(Activity activity, String platform, boolean isBoe, ThirdPartyLoginCallback callback) {
        // Stored before anything else, so it is replaced even when this call ends up returning
        // false. The adapter reads the field only when a result arrives, so it reports to
        // whichever callback is current at that moment.
        mLoginCallback = callback;
        ensurePlatformInit(platform);
        // Only the aweme and toutiao branches pass this flag to the adapter. The weixin,
        // qzone_sns, sina_weibo and github adapters use the four-argument constructor, which sets
        // share login to false.
        boolean shareLogin = XAccountLoginMethodHelper.INSTANCE.isShareLogin(platform);
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            IDouYin2Service douyinService = AuthorizeFramework.getService(IDouYin2Service.class);
            if (douyinService != null) {
                // Same authorize call as in doThirdPartyAuth, with two differences. isBoe is
                // forwarded, so the default scopes may include skip_auth_confirm. The callback is
                // an adapter carrying the configured platformId, which continues to an account
                // login instead of handing back the raw authorization.
                return douyinService.authorize(
                        activity,
                        getDouyinLoginRequest(isBoe),
                        new RealPlatformLoginAdapter(this,
                                activity,
                                mThirdPartyLoginConfig.getDouyinConfig().platformId, platform,
                                shareLogin
                        )
                );
            } else {
                LogWrapper.error(TAG, "douyin login service not init");
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
            if (touTiaoService != null) {
                return touTiaoService.authorize(activity, getToutiaoLoginRequest(),
                        new RealPlatformLoginAdapter(this, activity, mThirdPartyLoginConfig.getToutiaoConfig().platformId, platform, shareLogin));
            } else {
                LogWrapper.error(TAG, "toutiao login service not init");
            }
        } else if ("weixin".equals(platform)) {
            IWeixinService weixinService = AuthorizeFramework.getService(IWeixinService.class);
            if (weixinService != null) {
                // As in doThirdPartyAuth, the weixin service gets no activity; the adapter alone
                // receives it.
                return weixinService.authorize("snsapi_userinfo", "wx_state", new RealPlatformLoginAdapter(this, activity, mThirdPartyLoginConfig.getWeixinConfig().platformId, platform));
            } else {
                LogWrapper.error(TAG, "weixin login service not init");
            }
        } else if ("qzone_sns".equals(platform)) {
            IQQService qqService = AuthorizeFramework.getService(IQQService.class);
            if (qqService != null) {
                qqService.authorize(activity, "get_simple_userinfo", new RealPlatformLoginAdapter(this,activity,mThirdPartyLoginConfig.getQQConfig().platformId,platform));
                return true;
            } else {
                LogWrapper.error(TAG, "qq login service not init");
            }
        } else if ("sina_weibo".equals(platform)) {
            IWeiboService weiboService = AuthorizeFramework.getService(IWeiboService.class);
            if (weiboService != null) {
                // Kept for onActivityResult exactly as in doThirdPartyAuth; a null handler again
                // means the flow did not start.
                mCallbackHandler = weiboService.authorize(activity, new RealPlatformLoginAdapter(this,activity,mThirdPartyLoginConfig.getWeiboConfig().platformId,platform));
                return mCallbackHandler != null;
            } else {
                LogWrapper.error(TAG, "weibo login service not init");
            }
        } else if (PLATFORM_GITHUB.equals(platform)) {
            ThirdPartyLoginConfig.Github githubConfig = mThirdPartyLoginConfig != null ? mThirdPartyLoginConfig.getGithubConfig() : null;
            if (githubConfig == null) {
                LogWrapper.error(TAG, "github login config is null");
                return false;
            }
            // githubConfig.platformId is passed as the platform app id, the same value that
            // getPlatformAppId returns.
            mGithubHandler = GithubAuth.auth(activity, platform, githubConfig.clientId, githubConfig.githubState, githubConfig.redirectUrl, new RealPlatformLoginAdapter(this, activity, githubConfig.platformId, platform));
            return true;
        } else {
            if (TextUtils.isEmpty(platform)) {
                LogWrapper.error(TAG, "platform is empty");
            } else {
                LogWrapper.error(TAG, "unknown platform " + platform);
            }
        }
        return false;
    }

    /**
     * Scopes are fixed to user_info, with TTEntryActivity named as the caller local entry. Unlike
     * the douyin request, no config value can change them.
     */
    private Request getToutiaoLoginRequest() {
        HashSet<String> scopes = new HashSet<>();
        scopes.add("user_info");
        return new Request.Builder()
                .setState("toutiao_state")
                .setCallerLocalEntry(TTEntryActivity.class.getName())
                .setScopes(scopes)
                .build();
    }

    /**
     * Example: isBoe true with no configured scopes gives {user_info, skip_auth_confirm}. If the
     * Douyin config holds a non-null scope set, that set is used as is, whatever isBoe says.
     */
    private Request getDouyinLoginRequest(boolean isBoe) {
        //默认 scope 为 user_info（可附加 skip_auth_confirm），配置中指定了 scopes 时以配置为准
        HashSet<String> scopes = new HashSet<>();
        scopes.add("user_info");
        if (isBoe) {
            scopes.add("skip_auth_confirm");
        }
        // A null helper config or a Douyin entry without scopes leaves the default set built above
        // in place.
        if (mThirdPartyLoginConfig != null) {
            ThirdPartyLoginConfig.Douyin douyinConfig = mThirdPartyLoginConfig.getDouyinConfig();
            if (douyinConfig != null && douyinConfig.scopes != null) {
                // The configured set replaces the default entirely instead of being merged into
                // it, and it is the config's own set object that goes to the builder.
                scopes = douyinConfig.scopes;
            }
        }
        return new Request.Builder()
                .setState("douyin_state")
                .setCallerLocalEntry(DouyinEntryActivity.class.getName())
                .setScopes(scopes)
                .build();
    }

    /**
     * Returns the configured platformId for a key, with both versions of aweme and of toutiao
     * sharing one config entry. Unrecognized keys, and platforms with no config entry, return
     * null.
     */
    public String getPlatformAppId(String platform) {
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            ThirdPartyLoginConfig.Douyin douyinConfig = mThirdPartyLoginConfig.getDouyinConfig();
            if (douyinConfig != null) {
                return douyinConfig.platformId;
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) {
            ThirdPartyLoginConfig.Toutiao toutiaoConfig = mThirdPartyLoginConfig.getToutiaoConfig();
            if (toutiaoConfig != null) {
                return toutiaoConfig.platformId;
            }
        } else if ("weixin".equals(platform)) {
            ThirdPartyLoginConfig.ThirdParty weixinConfig = mThirdPartyLoginConfig.getWeixinConfig();
            if (weixinConfig != null) {
                return weixinConfig.platformId;
            }
        } else if ("qzone_sns".equals(platform)) {
            ThirdPartyLoginConfig.ThirdParty qqConfig = mThirdPartyLoginConfig.getQQConfig();
            if (qqConfig != null) {
                return qqConfig.platformId;
            }
        } else if ("sina_weibo".equals(platform)) {
            ThirdPartyLoginConfig.ThirdParty weiboConfig = mThirdPartyLoginConfig.getWeiboConfig();
            if (weiboConfig != null) {
                return weiboConfig.platformId;
            }
        } else if (PLATFORM_GITHUB.equals(platform)) {
            ThirdPartyLoginConfig.Github githubConfig = mThirdPartyLoginConfig.getGithubConfig();
            if (githubConfig != null) {
                return githubConfig.platformId;
            }
        }
        return null;
    }

    /**
     * Only aweme and toutiao can report support. Every other key, including weixin, qzone_sns and
     * github, returns false after ensurePlatformInit has run.
     */
    public boolean isAppSupportAuth(Activity activity, String platform) {
        ensurePlatformInit(platform);
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {
            IDouYin2Service douyinService = AuthorizeFramework.getService(IDouYin2Service.class);
            if (douyinService != null) {
                return douyinService.isAppSupportAuthorization(activity, false);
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
        // Also reached when the aweme or toutiao service is still missing after
        // ensurePlatformInit.
        return false;
    }

    /**
     * Sends each result to every stored handler and every registered service, with the same
     * requestCode, resultCode and data and no filtering here. The weixin service is not called at
     * all, and weibo results arrive only through mCallbackHandler. Neither stored handler is
     * cleared, so the last github and weibo handlers go on receiving later results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mGithubHandler != null) {
            mGithubHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (mCallbackHandler != null) {
            mCallbackHandler.onActivityResult(requestCode, resultCode, data);
        }

        // Services are fetched afresh on each call rather than cached. A service registered after
        // construction therefore still receives results.
        IDouYin2Service douyinService = AuthorizeFramework.getService(IDouYin2Service.class);
        if (douyinService != null) {
            douyinService.onActivityResult(requestCode, resultCode, data);
        }

        IQQService qqService = AuthorizeFramework.getService(IQQService.class);
        if (qqService != null) {
            // The qq service is the only receiver also given the application context.
            qqService.onActivityResult(mContext,requestCode,resultCode,data);
        }

        ITouTiaoService itouTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
        if (itouTiaoService != null) {
            itouTiaoService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every call in this file passes false for fromShare, including the adapter's github path.
     */
    public interface ThirdPartyLoginCallback {
        void onThirdLoginSuccess(String platform, UserApiResponse userApiResponse, boolean fromShare);

        void onThirdLoginError(String platform, UserApiResponse userApiResponse, boolean fromShare);
    }

    /**
     * Bridges a platform SDK callback back to the helper. The superclass is built with the app id
     * and platform key, and results return through onSuccess, onLoginSuccess and onLoginError.
     */
    public static class RealPlatformLoginAdapter extends PlatformLoginAdapter {

        /**
         * A soft reference, so an adapter still held by a platform service does not keep the
         * helper strongly reachable. If the helper has been collected, the callbacks below find
         * null and report nothing.
         */
        private final SoftReference<ThirdPartyLoginHelper> mReference;
        private final String mPlatform;

        public RealPlatformLoginAdapter(ThirdPartyLoginHelper thirdPartyLoginHelper, Context appContext, String platformAppId, String platform) {
            this(thirdPartyLoginHelper, appContext, platformAppId, platform, false);
        }

        /**
         * Passes the key both to the superclass and to mPlatform. The github path in onSuccess
         * reports the inherited platform field, while onLoginSuccess and onLoginError report
         * mPlatform.
         */
        public RealPlatformLoginAdapter(ThirdPartyLoginHelper thirdPartyLoginHelper, Context appContext, String platformAppId, String platform, boolean isShareLogin) {
            super(appContext, platformAppId, platform);
            mPlatform = platform;
            mReference = new SoftReference<>(thirdPartyLoginHelper);
            setShareLogin(isShareLogin);
        }

        @Override
        public void onSuccess(Bundle r) {
            // github 平台用授权返回的 code 直接调用登录接口
            if (TextUtils.equals(ThirdPartyLoginHelper.PLATFORM_GITHUB, mPlatform) && r != null) {
                // For github, the authorization bundle is turned into an account login here
                // instead of in super.onSuccess. Unlike onLoginSuccess and onLoginError, these two
                // callbacks leave mLoginCallback set after reporting.
                CommonCallBack<UserApiResponse> callBack = new CommonCallBack<UserApiResponse>() {
                    @Override
                    public void onSuccess(UserApiResponse r) {
                        ThirdPartyLoginHelper thirdPartyLoginHelper = mReference.get();
                        if (thirdPartyLoginHelper != null && thirdPartyLoginHelper.mLoginCallback != null) {
                            thirdPartyLoginHelper.mLoginCallback.onThirdLoginSuccess(RealPlatformLoginAdapter.this.platform, r, false);
                        }
                    }

                    @Override
                    public void onError(UserApiResponse r, int value) {
                        ThirdPartyLoginHelper thirdPartyLoginHelper = mReference.get();
                        if (thirdPartyLoginHelper != null && thirdPartyLoginHelper.mLoginCallback != null) {
                            thirdPartyLoginHelper.mLoginCallback.onThirdLoginError(RealPlatformLoginAdapter.this.platform, r, false);
                        }
                    }
                };
                // The auth code is read under the key "code". A bundle without that key yields
                // null, which is passed on unchanged.
                String codeStr = r.getString("code");
                // isSupportBlockLogin selects between ssoWithAuthCodeOnlyLogin and
                // ssoWithAuthCodeLogin. Both receive the same platformId, platform, code, 0L, null
                // and callback.
                if (InitParams.getCurrentParams().isSupportBlockLogin()) {
                    BDAccountPlatformImpl.instance().ssoWithAuthCodeOnlyLogin(platformId, platform, codeStr, 0L, null, callBack);
                } else {
                    BDAccountPlatformImpl.instance().ssoWithAuthCodeLogin(platformId, platform, codeStr, 0L, null, callBack);
                }
            } else {
                // Every non-github platform, and github with a null bundle, goes to the superclass
                // handling.
                super.onSuccess(r);
            }
        }

        /**
         * Delivers at most once per stored callback, since the field is nulled right after. A
         * repeated success or a later error for the same attempt is ignored until
         * doThirdPartyLogin stores a new callback.
         */
        @Override
        public void onLoginSuccess(UserApiResponse r) {
            ThirdPartyLoginHelper thirdPartyLoginHelper = mReference.get();
            if (thirdPartyLoginHelper != null && thirdPartyLoginHelper.mLoginCallback != null) {
                thirdPartyLoginHelper.mLoginCallback.onThirdLoginSuccess(mPlatform, r, false);
                thirdPartyLoginHelper.mLoginCallback = null;
            }
        }

        /**
         * The failure counterpart of onLoginSuccess; it likewise clears the callback after one
         * delivery.
         */
        @Override
        public void onLoginError(UserApiResponse r) {
            ThirdPartyLoginHelper thirdPartyLoginHelper = mReference.get();
            if (thirdPartyLoginHelper != null && thirdPartyLoginHelper.mLoginCallback != null) {
                thirdPartyLoginHelper.mLoginCallback.onThirdLoginError(mPlatform, r, false);
                thirdPartyLoginHelper.mLoginCallback = null;
            }
        }
    }

}
