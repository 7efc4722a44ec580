package app.anim;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignService;

/**
 * Pay feature switches the verify steps read.
 */
public final class GaltaNorBasicUtils {

    private GaltaNorBasicUtils() {
    }

    /** A card whose details are out of date can be updated when the supplementary sign service is there. */
    public static boolean isUpdateBankEnabled() {
        return GaltaNorServiceManager.getInstance().getIService(ICJPaySupplementarySignService.class) != null;
    }
}
