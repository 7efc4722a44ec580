// Stand-in for the growth SDK's deep-link (z-link) service: an attribution service that is not rebuilt. It keeps the
// application the host initialised it with and the resolvers the host added; a link whose host is one of the app link
// hosts (the online setting, else the host callback's list) is a z-link, and a new intent's link goes to the first
// resolver that takes it, as does the link that started an activity (a cold start) once that activity shows.
package com.bytedance.ug.sdk.deeplink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ug.sdk.deeplink.resolver.IResolver;
import com.bytedance.ug.sdk.deeplink.settings.DeepLinkSettingsApi;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeepLinkApi {
    private static volatile Application sApplication;
    private static volatile Uri sCallUri;
    private static volatile boolean sCallIsDeepLink;
    private static final List<IResolver> sResolvers = new CopyOnWriteArrayList<>();
    /** The intents already parsed (an activity shows again and again with the intent that started it). */
    private static final Set<Intent> sParsed = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private DeepLinkApi() {
    }

    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                Intent intent = activity.getIntent();
                if (intent != null && isZLink(intent.getData()) && !sParsed.contains(intent)) {
                    parseNewIntent(intent);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void addResolver(IResolver resolver) {
        sResolvers.add(resolver);
    }

    public static void setCallUri(Uri uri, boolean isDeepLink) {
        sCallUri = uri;
        sCallIsDeepLink = isDeepLink;
    }

    public static Uri getCallUri() {
        return sCallUri;
    }

    public static boolean isZLink(Uri uri) {
        if (uri == null || uri.getHost() == null) {
            return false;
        }
        List<String> hosts = DeepLinkSettingsApi.getAppLinkHostList(sApplication);
        CallBackForAppLink callback = HostCommonServices.getCallBackForAppLink();
        if (hosts.isEmpty() && callback != null && callback.getHostList() != null) {
            hosts = callback.getHostList();
        }
        for (String host : hosts) {
            if (uri.getHost().equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    public static void parseNewIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || sApplication == null) {
            return;
        }
        sParsed.add(intent);
        for (IResolver resolver : sResolvers) {
            if (resolver.isSelf(uri)) {
                resolver.consume(sApplication, uri, false);
                return;
            }
        }
    }
}
