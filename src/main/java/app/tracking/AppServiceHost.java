package app.tracking;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayPerformanceService;

/**
 * The services the host app gives the cashier, taken from the service registry when first asked
 * for; a service the host does not register stays null.
 */
public class AppServiceHost {
    private static volatile AppServiceHost instance;

    public ICJPayPerformanceService performanceService =
            GaltaNorServiceManager.getInstance().getIService(ICJPayPerformanceService.class);

    public static AppServiceHost getInstance() {
        if (instance == null) {
            synchronized (AppServiceHost.class) {
                if (instance == null) {
                    instance = new AppServiceHost();
                }
            }
        }
        return instance;
    }

    /** The pay page the user sees now (its class name); null while none is showing. */
    public String visiblePage;

    public void onPageShow(String page) {
        visiblePage = page;
    }

    /** A page that hides clears the visible page only if it is the one showing. */
    public void onPageHide(String page) {
        if (page != null && page.equals(visiblePage)) {
            visiblePage = null;
        }
    }
}
