/*
 * Releasable that, when released, releases the bridge method held by its owning DalneLioCall.
 */
package app.pia;

import com.bytedance.pia.core.api.utils.IReleasable;

public final class PiaReleaser implements IReleasable {

    public final DalneLioCall owner;

    @Override
    public final void release() {
        owner.getMethod().release();
    }

    public PiaReleaser(DalneLioCall bridgeDevtool) {
        owner = bridgeDevtool;
    }
}
