/*
 * Defines a deprecated update-checker service contract, integer codes for which update SDK is in
 * use, and a fallback instance NONE. NONE reports no update running and no outdated version,
 * permits updating, and ignores dialog requests.
 */
package com.ss.android.update;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

@Deprecated
public interface UpdateCheckerService extends IService {

    String MM_UPDATE_CHECKER = "com.ss.android.common.update.MMUpdateChecker";

    int UPDATE_SDK_INVALID = -1;
    int UPDATE_SDK_NONE = 0;
    int UPDATE_SDK_SS = 1;
    /**
     * @see #MM_UPDATE_CHECKER
     */
    int UPDATE_SDK_MM = 2;

    boolean isUpdating();

    boolean isRealCurrentVersionOut();

    boolean isCanUpdate(boolean checkEnableUpdte);

    boolean isCanUpdate();

    void showUpdateAvailDialog(Context context, String onFailMsg, String onSuccessMsg);


    /**
     * Fallback implementation callers can use when no real checker is registered; it keeps no
     * state.
     */
    UpdateCheckerService NONE = new UpdateCheckerService() {
        @Override
        public boolean isUpdating() {
            return false;
        }

        @Override
        public boolean isRealCurrentVersionOut() {
            return false;
        }

        @Override
        public boolean isCanUpdate(boolean checkEnableUpdte) {
            return true;
        }

        @Override
        public boolean isCanUpdate() {
            // Delegating with false ties the no-argument form to the overload, so both return true
            // here.
            return isCanUpdate(false);
        }

        @Override
        public void showUpdateAvailDialog(Context context, String onFailMsg, String onSuccessMsg) {
        }
    };
}
