/*
 * Creates Retrofit service proxies for the forum, passport and sport APIs, choosing a production
 * or staging host from TestModeManager's flags; every creation goes through
 * AppUtilsKt.createRetrofitService while holding the class lock.
 */
package app.media.util;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.base.services.BbsService;
import com.quasavex.assistantphone.base.services.ISportService;
import com.quasavex.assistantphone.base.services.PassportService;

import app.core2.TestModeManager;
import app.utils.AppUtilsKt;

/**
 *
 * 产生api interface代理的接口，
 * 目前区分是否走内网还是走外网的接口
 */
public class ServiceFactory {

    /**
     * The staging forum host is chosen only when updateBoeFlag() holds and updateOnlineFlag() does
     * not, since the online flag is checked first; every other case, including no flag at all,
     * uses production.
     */
    public static BbsService getBbsService() {

        synchronized (ServiceFactory.class) {
            Logger.d("PicoRetrofitUtils", "createBbsService: false");
            if (TestModeManager.updateOnlineFlag()) {
                return createService("https://forum.example", BbsService.class);
            } else if (TestModeManager.updateBoeFlag()) {
                return createService("https://forum-staging.example", BbsService.class);
            } else if (TestModeManager.updatePpeFlag()) {
                return createService("https://forum.example", BbsService.class);
            }
            return createService("https://forum.example", BbsService.class);
        }
    }

    /**
     * Unlike the forum service, staging is the default here: production is used only when
     * updateOnlineFlag() or updatePpeFlag() holds, so with no flag set the staging accounts host
     * is chosen.
     */
    public synchronized static PassportService getPassportService() {
        boolean insideNet = true;
        if (TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag()) {
            insideNet = false;
        }
        String host = insideNet ? "https://accounts-staging.example" : "https://accounts.example";
        return createService(host, PassportService.class);
    }


    public synchronized static <T> T createService(String host_Online, Class<T> cls) {
        return AppUtilsKt.createRetrofitService(host_Online, cls);
    }

    /**
     * Same host rule as getPassportService, applied to the workout hosts.
     */
    public synchronized static ISportService getSportService() {
        boolean insideNet = true;
        if (TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag()) {
            insideNet = false;
        }
        String host = insideNet ? "https://workout-staging.example" : "https://workout.example";
        return AppUtilsKt.createRetrofitService(host, ISportService.class);
    }


}
