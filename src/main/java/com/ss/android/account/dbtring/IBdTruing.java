/*
 * Contract for a verification dialog component: initialised with a Context, queried through two
 * switches, and reporting outcomes via onSuccess or onFail.
 */
package com.ss.android.account.dbtring;

import android.content.Context;

public interface IBdTruing {

    boolean init(Context context);

    boolean forceDisable();

    boolean enableShowVersionCheckDialog();

    public void showVerifyDialog(int mode,String mobile,final IAccountBdTuringCallback callback);

    public interface IAccountBdTuringCallback {
        void onSuccess();
        void onFail();
    }
}
