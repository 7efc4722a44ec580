package com.quasavex.assistantphone.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.lego.init.InitScheduler;
import com.bytedance.mediachooser.MediaChooserActivity;
import com.bytedance.router.SmartRouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.bytedance.crash.Npth;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.HostCommonServices;
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.picovr.inittasks.BdtrackerInitTask;
import com.bytedance.push.TTPush;
import com.bytedance.picovr.inittasks.CommonMonitorInitTask;
import com.bytedance.picovr.inittasks.FrontierWsInitializer;
import com.bytedance.picovr.inittasks.HotfixInitTask;
import com.bytedance.picovr.inittasks.InitImcTask;
import com.bytedance.picovr.inittasks.InitSettingsTask;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter;
import com.bytedance.quasavex.inittasks.InitTimonTask;
import com.bytedance.quasavex.inittasks.NpthInitTask;
import com.bytedance.quasavex.inittasks.PicoLoggerInitTask;
import com.bytedance.quasavex.inittasks.TTNetInitTask;
import com.bytedance.quasavex.toplayer.main.utils.SharedPreferencesHelper;
import com.quasavex.assistant.hybrid.init.HybridInitTask;
import com.quasavex.assistant.im.service.IImCoreService;
import com.quasavex.assistantphone.abtest.IABTestService;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity;
import com.quasavex.assistantphone.connect.features.uploadgallery.utils.AppStateHolderForConnect;
import com.quasavex.assistantphone.payment.PaymentService;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistantphone.ui.RouterDebugActivity;
import com.quasavex.assistantphone.ui.ScanImageActivity;
import com.quasavex.assistantphone.ui.WebActivity;

import account.login.AccountConfig;
import account.login.LoginExternalDepend;
import account.login.CancelLoginErrorInterceptor;
import account.login.LoginFlowFinisher;
import account.login.LoginLogProcessor;
import account.login.LoginFlowLogger;
import account.login.NullPageFactory;
import app.core2.LoginSuccessListener;
import app.core2.LogoutHandler;
import app.core2.PushClickHandler;
import app.core2.TestModeManager;
import app.deeplink.AppLinkCallback;
import app.deeplink.AppLinkSchemaResolver;
import app.deeplink.DeepLinkDepend;
import app.dialog.PrivacyPolicyManager;
import app.insets.FriendReactNativeHost;
import app.init.ApiRegistrations;
import app.init.InitTasks;
import app.settings2.SettingsLogImpl;
import app.settings2.SettingsRequester;
import ms.bd.device.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: registers the services and start tasks, sets up what every start needs, and
 * starts the rest once the user has agreed to the privacy policy (c()).
 */
public class MyApplication extends LaunchApplication implements PrivacyPolicyManager.PolicyCallback, ReactApplication {
    private ReactNativeHost reactNativeHost;
    private static String sOssHost;

    @Override
    protected void attachBaseContext(Context base) {
        ServiceRegistrations.registerAll();
        ServiceManager.registerService(AppInfoProvider.class, AppInfo.getInstatnce());
        ServiceManager.registerService(AppCommonContext.class, new AppCommonContext() {
            @Override
            public Context getContext() {
                return MyApplication.this;
            }

            @Override
            public int getAid() {
                return Integer.parseInt(AppInfo.getInstatnce().getAid());
            }
        });
        InitScheduler.addTasks(InitSettingsTask.class, NpthInitTask.class, PicoLoggerInitTask.class,
                BdtrackerInitTask.class, HotfixInitTask.class, TTNetInitTask.class, InitImcTask.class,
                InitTimonTask.class);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        TestModeManager.INSTANCE.setApplication(this);
        // A release start: the online environment (mode 0) until a test mode is chosen.
        TestModeManager.INSTANCE.setDefaultTestMode(0);
        ApiRegistrations.registerAll();
        AppContextHolder.init(this);
        app.core.notify.AppContext.INSTANCE.setSContext(this);
        SettingsManager.init(this, new SettingsRequester(), new SettingsLogImpl());
        super.onCreate();
        CommonMonitorInitTask.init(this);
        com.bytedance.quasavex.design.GlobalUIManager.init(this);
        // The app's backend runs in-process on this machine (stubs/backend); each feature adds its endpoints.
        String backendHost = backend.LocalBackend.start();
        // Every backend host the app names is read through this setting (TestModeManager.serverFor).
        TestModeManager.INSTANCE.getPreferences().edit().putString(TestModeManager.KEY_LOCAL_SERVER, backendHost).apply();
        sOssHost = backendHost;
        backend.SettingsEndpoints.start();
        backend.HybridResourceEndpoints.register();
        backend.ImMessageEndpoints.register();
        backend.PushAllianceEndpoints.register();
        backend.AppUpdateEndpoints.register();
        backend.LanUploadEndpoints.register();
        backend.P12Endpoints.register();
        backend.P13Endpoints.start();
        backend.BindCardAddEndpoints.start();
        backend.P14Endpoints.start();
        backend.ForumContentEndpoints.register();
        backend.FriendEndpoints.register();
        backend.NoticeSettingEndpoints.register();
        backend.HeadsetMediaEndpoints.register();
        com.quasavex.assistantphone.payment.util.UrlUtils.setPayBaseUrl(backend.P22Endpoints.register());
        backend.P23Endpoints.register();
        backend.SportRecordEndpoints.register();
        backend.ImageXEndpoints.register();
        backend.P13BankCardEndpoints.start();
        backend.P13QuickBindEndpoints.start();
        backend.IndependentBindEndpoints.start();
        backend.PayNewCardEndpoints.start();
        backend.OuterAuthorizeEndpoints.start();
        backend.StargateEndpoints.register();
        backend.LegacyChatEndpoints.register();
        backend.BoundDeviceEndpoints.register();
        com.quasavex.assistantphone.store.util.UrlUtils.setBaseUrl(backendHost);
        com.quasavex.assistantphone.utils.UrlUtils.setBaseUrl(backendHost);
        com.quasavex.assistantphone.utils.RequestConstructor.setBaseUrl(backendHost);
        com.quasavex.assistantphone.usercenter.util.UrlUtils.setBaseUrl(backend.P23UcEndpoints.register());
        // The URL routes: each page's @RouteUri.
        SmartRouter.addRoutes(MainActivity.class, WebActivity.class, ScanImageActivity.class, RouterDebugActivity.class,
                MediaChooserActivity.class, PushNotifySettingsActivity.class, UploadGalleryActivity.class,
                com.quasavex.assistantphone.connect.features.gallery.PhotoActivity.class,
                com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity.class,
                com.quasavex.assistantphone.account.UserInfoActivity.class,
                com.quasavex.assistant.hybrid.core.webview.WebViewActivity.class,
                com.quasavex.assistantphone.connect.activity.SendUrlActivity.class,
                com.quasavex.assistantphone.connect.activity.BleConnectActivity.class,
                com.quasavex.assistantphone.connect.activity.ScreenCastActivity.class,
                com.quasavex.assistantphone.connect.activity.RTCRoomActivity.class,
                com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity.class,
                com.quasavex.assistantphone.ui.DuibaWebViewActivity.class,
                com.quasavex.assistantphone.ui.NewForumAreaDetailActivity.class,
                com.quasavex.assistant.forum.ui.ArticleDetailActivity.class,
                com.quasavex.assistantphone.ui.ForumProfileActivity.class, com.quasavex.assistantphone.ui.SettingActivity.class,
                com.quasavex.mrc.business.ui.activity.MrcSplashActivity.class);
        // The old account pages' login (its @Route path).
        SmartRouter.addRoute("//main/activity_login", com.quasavex.assistantphone.account.LoginActivity.class);
        // The MRC entry asks for the camera and microphone first, then waits for its tutorial videos.
        SmartRouter.addInterceptor(new com.quasavex.mrc.business.utils.MrcEntryInterceptor(
                message -> com.blankj.utilcode.util.ToastUtils.showShort(message)));
        SmartRouter.addInterceptor(new com.quasavex.mrc.business.utils.MrcAssetsInterceptor());
        com.quasavex.mrc.business.net.DomainConfig.setHost(backend.CmsEndpoints.register());
        // App links: the link SDK hands a link of an app link host to the app's resolver, which opens its schema.
        DeepLinkApi.init(this);
        HostCommonServices.setDeepLinkDepend(new DeepLinkDepend());
        HostCommonServices.setCallBackForAppLink(new AppLinkCallback());
        DeepLinkApi.addResolver(new AppLinkSchemaResolver());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppStateHolderForConnect.INSTANCE);
        // Whole-app foreground/background: the stargate, the store refresh and the timed forum refresh follow it.
        registerActivityLifecycleCallbacks(app.core.ActivityTracker.ActivityTrackerHolder.INSTANCE);
        // The bottom bar's themed buttons: their resources load in the background from the settings.
        com.bytedance.quasavex.toplayer.main.tabs.bottomnav.BottomNavThemePreLoader.INSTANCE.preload(this);
        com.ss.android.update.UpdateHelper.getInstance().init(this, backendHost);
        com.bytedance.mediachooser.MediaChooser.init(this);
        FrontierWsInitializer.INSTANCE.preInit();
        // The account SDK: its config (account host, risk checks) and the login pages' hooks.
        LoginFlowFinisher loginFlowFinisher = new LoginFlowFinisher();
        XAccountImpl.getInstance().init(new InitParams.Builder()
                .setTtAccountConfig(new AccountConfig(this, TestModeManager.INSTANCE.getRunModeEnv()))
                .setExternalDepend(new LoginExternalDepend(loginFlowFinisher, this))
                .setLogProcessor(new LoginLogProcessor(loginFlowFinisher))
                .setXAccountPageFactory(new NullPageFactory())
                .setErrorInterceptor(new CancelLoginErrorInterceptor(loginFlowFinisher, this))
                .setSupportBlockLogin(true)
                .setMobileOneLoginConfig(new com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig())
                .setCustomUiConfig(com.bytedance.account.sdk.login.entity.UiConfigEntity.parse(this, AccountConfig.UI_CONFIG))
                .build());
        XAccountImpl.getInstance().addLoginFlowListener(new LoginFlowLogger(loginFlowFinisher));
        // Per-user setup after a login and its teardown on logout.
        IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);
        loginService.addLoginListener(new LoginSuccessListener(this, loginService));
        loginService.addLogoutListener(new LogoutHandler(this));
        ServiceManager.getService(IABTestService.class).init(this);
        // The web pages' old-style JS bridge trusts the app's own hosts, as the hybrid containers do.
        com.bytedance.sdk.bridge.js.auth.JSBridgeAuthManager.INSTANCE.setPrivilegeService(new com.quasavex.assistantphone.bridge.AppBridgePrivilegeService());
        PrivacyPolicyManager.INSTANCE.setPolicyListener(this);
        if (PrivacyPolicyManager.INSTANCE.getAgreed()) {
            c();
        }
    }

    /** Starts the work that waits for the user's consent: the hybrid containers and the web core. */
    public void c() {
        // Crash reporting: on a first start the start task ran before the consent and skipped it.
        if (!Npth.isInit()) {
            new NpthInitTask().run();
        }
        // Push: the SDK starts (partner wake-up with it), and a tapped push goes to the app's handler.
        TTPush.INSTANCE.setPushItemClickListener(PushClickHandler.INSTANCE);
        TTPush.INSTANCE.init(this);
        // Once the device ids are known: monitoring, the long connection, the push channel, feedback.
        ServiceManager.getService(IPicoEventReporter.class).addDidDataObserver(InitTasks.INSTANCE.getDidObserver());
        new HybridInitTask().run();
        app.core2.AppInitTask.INSTANCE.run();
        // The event log starts (its auto start is off): the device ids reach their listeners, the marketing resources' among them.
        com.bytedance.applog.AppLog.start();
        // Receives the coin wallet's pay results.
        try {
            startService(new Intent(this, PaymentService.class));
        } catch (IllegalStateException e) {
            // Not allowed while the app is in the background: start it once the app comes to the foreground.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        source.getLifecycle().removeObserver(this);
                        startService(new Intent(MyApplication.this, PaymentService.class));
                    }
                }
            });
        }
    }

    /** Signs in to IM once a user has logged in (LoginSuccessListener); LogoutHandler signs out of it. */
    public void initAfterLogin() {
        IImCoreService imCoreService = ServiceManager.getService(IImCoreService.class);
        imCoreService.initIM(this);
        imCoreService.imLogin();
    }

    /** The React Native host of the friends pages, made on first use. */
    @Override
    public ReactNativeHost getReactNativeHost() {
        if (reactNativeHost == null) {
            reactNativeHost = new FriendReactNativeHost(this);
        }
        return reactNativeHost;
    }

    /** The object store's bucket of forum pictures (the in-process backend's /oss/ here). */
    public static String getOssPicture() {
        return sOssHost + "/oss/picture/";
    }

    /** The object store's bucket of forum videos. */
    public static String getOssVideo() {
        return sOssHost + "/oss/video/";
    }

    /** The headset models (serial code and name) the store keeps in "device_list"; empty while it has none. */
    public static List<Device> getDeviceList() {
        String json = SPUtils.getInstance().getString("device_list", "");
        if (!TextUtils.isEmpty(json)) {
            BaseJson<List<Device>> bean = GsonUtils.fromJson(json, new TypeToken<BaseJson<List<Device>>>() {
            }.getType());
            if (bean.isSuccess() && bean.getData() != null) {
                return bean.getData();
            }
        }
        return new ArrayList<>();
    }

    public static Object getPreference(String key, Object defaultValue) {
        return SharedPreferencesHelper.getInstance(getContext()).getSharedPreference(key, defaultValue);
    }

    public static void putPreference(String key, Object value) {
        SharedPreferencesHelper.getInstance(getContext()).put(key, value);
    }

    public static Object get(String key, Object defaultValue) {
        return getPreference(key, defaultValue);
    }

    public static void put(String key, Object value) {
        putPreference(key, value);
    }

    public static Object a(String key, Object defaultValue) {
        return getPreference(key, defaultValue);
    }

    public static void d(String key, Object value) {
        putPreference(key, value);
    }
}
