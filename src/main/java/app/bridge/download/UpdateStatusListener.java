/*
 * Reacts to every update status by calling setStrict(false) on the Settings2 given at
 * construction, ignoring the type; a null object makes it do nothing.
 */
package app.bridge.download;

import com.bytedance.mpaas.update.UpdateV2Helper;

import app.config.Settings2;

 public final class UpdateStatusListener implements UpdateV2Helper.OnUpdateStatusListener {

    public final Settings2 callback;

    @Override
    public final void onUpdateStatus(int type) {
        if (callback != null) {
            callback.setStrict(false);
        }
    }

    public UpdateStatusListener(Settings2 callback) {
        super();
        this.callback = callback;
    }
}
