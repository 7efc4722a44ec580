/*
 * Implements UpdateCheckerService by forwarding every call to the UpdateHelper instance fetched at
 * construction, keeping no state of its own.
 */
package com.ss.android.update;

import android.content.Context;

public class SSUpdateChecker implements UpdateCheckerService {

    private UpdateHelper mUpdateHelper;

    public SSUpdateChecker() {
        // Fetched once, so all queries and the dialog act on whatever state that shared helper
        // holds.
        mUpdateHelper = UpdateHelper.getInstance();
    }

    @Override
    public boolean isCanUpdate() {
        return mUpdateHelper.isCanUpdate();
    }

    @Override
    public boolean isRealCurrentVersionOut() {
        return mUpdateHelper.isRealCurrentVersionOut();
    }

    @Override
    public boolean isUpdating() {
        return mUpdateHelper.isUpdating();
    }

    @Override
    public void showUpdateAvailDialog(Context context, String latestVer, String downloadUrl) {
        // The interface's avail-dialog call maps onto the helper's check-dialog method with the
        // same arguments.
        mUpdateHelper.showUpdateCheckDialog(context, latestVer, downloadUrl);
    }

    @Override
    public boolean isCanUpdate(boolean isManualCheck) {
        return mUpdateHelper.isCanUpdate(isManualCheck);
    }
}
