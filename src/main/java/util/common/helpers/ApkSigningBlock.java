package util.common.helpers;

import java.util.Collections;
import java.util.List;

/**
 * Helpers of the monitor set-up.
 */
public final class ApkSigningBlock {

    private ApkSigningBlock() {
    }

    /** The monitor takes its endpoints as a list: one URL gives a one-element list. */
    public static List<String> resolveUrl(String url) {
        return Collections.singletonList(url);
    }
}
