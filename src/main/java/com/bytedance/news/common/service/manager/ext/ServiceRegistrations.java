package com.bytedance.news.common.service.manager.ext;

import android.util.Log;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Registers the app's service implementations with ServiceManager, so that getService(X) returns
 * them. The app's start calls registerAll() once, before the first lookup. Classes are named here
 * rather than referenced, so a service whose classes are not in this build is skipped.
 */
public final class ServiceRegistrations {
    private static final String TAG = "ServiceRegistrations";

    /** The X__ServiceProxy classes: each is registered under the X of its IServiceProxy<X>. */
    static final String[] PROXIES = {
            "com.bytedance.mediachooser.depend.IMediaChooserDepend__ServiceProxy",
            "com.bytedance.mpaas.connect.ConnectBleProvider__ServiceProxy",
            "com.bytedance.mpaas.keystore.IKeyStore__ServiceProxy",
            "com.bytedance.mpaas.monitor.IMonitorService__ServiceProxy",
            "com.bytedance.mpaas.monitor.ISDKMonitorService__ServiceProxy",
            "com.bytedance.mpaas.mssdk.IMsSdkService__ServiceProxy",
            "com.bytedance.mpaas.policy.IPolicyService__ServiceProxy",
            "com.bytedance.mpaas.router.IForumUrlService__ServiceProxy",
            "com.bytedance.quasavex.apilayer.douyin.IDouyinSDK__ServiceProxy",
            "com.bytedance.quasavex.apilayer.hmd.IHmdManageService__ServiceProxy",
            "com.bytedance.quasavex.apilayer.login.IServiceLogin__ServiceProxy",
            "com.bytedance.quasavex.apilayer.profile.IProfileMenuService__ServiceProxy",
            "com.bytedance.quasavex.apilayer.push.IPushService__ServiceProxy",
            "com.bytedance.quasavex.apilayer.router.IUriService__ServiceProxy",
            "com.bytedance.quasavex.apilayer.stack.IActivityStackService__ServiceProxy",
            "com.bytedance.quasavex.apilayer.stargate.IStargateService__ServiceProxy",
            "com.bytedance.quasavex.apilayer.stats.IPicoEventReporter__ServiceProxy",
            "com.bytedance.quasavex.apilayer.stats.ITracker__ServiceProxy",
            "com.bytedance.quasavex.apilayer.store.IPicoStoreService__ServiceProxy",
            "com.bytedance.quasavex.apilayer.user.IPicoUserService__ServiceProxy",
            "com.bytedance.quasavex.sharebase.IShareService__ServiceProxy",
            "com.bytedance.sdk.bridge.api.BridgeService__ServiceProxy",
            "com.quasavex.app.fundation.service.interfaces.IUserStateManager__ServiceProxy",
            "com.quasavex.app.fundation.services.IPicoStorageService__ServiceProxy",
            "com.quasavex.app.fundation.services.IUIComponentService__ServiceProxy",
            "com.quasavex.assistant.friend.service.IFriendService__ServiceProxy",
            "com.quasavex.assistant.im.notification.INotificationProcessor__ServiceProxy",
            "com.quasavex.assistant.im.service.IAsrService__ServiceProxy",
            "com.quasavex.assistant.im.service.IConversationService__ServiceProxy",
            "com.quasavex.assistant.im.service.IImCoreService__ServiceProxy",
            "com.quasavex.assistant.im.service.IMessageService__ServiceProxy",
            "com.quasavex.assistantphone.abtest.IABTestService__ServiceProxy",
            "com.quasavex.assistantphone.services.clipboard.IClipboardService__ServiceProxy",
            "com.ss.android.update.UpdateCheckerService__ServiceProxy",
    };

    /** Implementations that have no proxy: each is registered under every service interface it implements. */
    static final String[] IMPLEMENTATIONS = {
            "com.bytedance.mpaas.bdtracker.BdtrackerService",
            "com.quasavex.assistantphone.base.RunModeService",
            "com.quasavex.assistantphone.usercenter.TokenService",
            "com.quasavex.assistant.forum.utils.ForumUserService",
            "com.quasavex.assistantphone.PicoAppInfo",
            "com.quasavex.assistantphone.base.AppConfigProvider",
    };

    private ServiceRegistrations() {
    }

    /** Returns how many services were registered. */
    public static int registerAll() {
        int count = 0;
        for (String name : PROXIES) {
            try {
                Class<?> proxyClass = Class.forName(name);
                for (Type type : proxyClass.getGenericInterfaces()) {
                    if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == IServiceProxy.class) {
                        Type service = ((ParameterizedType) type).getActualTypeArguments()[0];
                        register((Class<?>) service, (IServiceProxy<?>) proxyClass.getDeclaredConstructor().newInstance());
                        count++;
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w(TAG, "not in this build: " + name);
            }
        }
        for (String name : IMPLEMENTATIONS) {
            try {
                Class<?> implementation = Class.forName(name);
                for (Class<?> service : implementation.getInterfaces()) {
                    if (IService.class.isAssignableFrom(service)) {
                        register(service, new ImplementationProxy(service, implementation));
                        count++;
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w(TAG, "not in this build: " + name);
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private static <T> void register(Class<T> service, IServiceProxy<?> proxy) {
        ServiceManager.registerService(service, (IServiceProxy<? extends T>) proxy);
    }

    /** Creates the implementation on the first lookup, like a generated proxy does. */
    static final class ImplementationProxy implements IServiceProxy<Object> {
        private final Class<?> service;
        private final Class<?> implementation;

        ImplementationProxy(Class<?> service, Class<?> implementation) {
            this.service = service;
            this.implementation = implementation;
        }

        @Override
        public Object newInstance() {
            try {
                return implementation.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + implementation.getName(), e);
            }
        }

        @Override
        public void collectService(Map<String, String> map) {
            map.put(service.getName(), implementation.getName());
        }
    }
}
