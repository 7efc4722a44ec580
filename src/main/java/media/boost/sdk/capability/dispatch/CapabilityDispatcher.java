package media.boost.sdk.capability.dispatch;

import android.ss.com.vboost.CapabilityType;

import media.boost.sdk.capability.ImageFetcher;
import media.boost.sdk.capability.ResultListener;

/**
 * Hands out the object serving a requested capability, or null when none serves it.
 */
public class CapabilityDispatcher {
    public static boolean initialized;

    private final ImageFetcher mImageFetcher = new ImageFetcher();

    public static class Holder {
        public static final CapabilityDispatcher INSTANCE = new CapabilityDispatcher();
    }

    public Object dispatch(ResultListener listener) {
        if (listener != null && listener.capability == CapabilityType.THUMB_FETCH.getIndex()) {
            return mImageFetcher;
        }
        return null;
    }
}
