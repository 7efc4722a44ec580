// Stand-in for the account SDK's configuration: the app context, hooks and the passport host.
package com.ss.android;

import android.content.Context;

import com.bytedance.sdk.account.utils.IMonitor;
import com.ss.android.account.dbtring.IBdTruing;
import com.ss.android.account.sec.IAccountSec;

public interface TTAccountConfig {
    Context getApplicationContext();

    IBdTruing getIBdTruing();

    IAccountSec getISec();

    IMonitor getMonitor();

    String host();

    boolean isLocalTest();

    boolean isSaveLoginInfo();

    boolean isSupportMultiLogin();
}
