/*
 * Open-fingerprint fragment callback that only keeps its password activity; it overrides no
 * methods.
 */
package app.fingerprint;

import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorInputPasswordActivity;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorOpenFingerprintFragment;

public class OpenFingerprintFragmentListener implements GaltaNorOpenFingerprintFragment.OpenFingerprintCallback {

    public final GaltaNorInputPasswordActivity activity;

    /**
     * Keeps the activity passed in; a null one is stored as is.
     */
    public OpenFingerprintFragmentListener(GaltaNorInputPasswordActivity activity) {
        this.activity = activity;
    }
}
