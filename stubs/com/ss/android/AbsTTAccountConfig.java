// Stand-in for the account SDK's base configuration: no captcha, security or monitor hooks unless the app sets them.
package com.ss.android;

import com.bytedance.sdk.account.utils.IMonitor;
import com.ss.android.account.dbtring.IBdTruing;
import com.ss.android.account.sec.IAccountSec;

public abstract class AbsTTAccountConfig implements TTAccountConfig {
    @Override
    public IBdTruing getIBdTruing() {
        return null;
    }

    @Override
    public IAccountSec getISec() {
        return null;
    }

    @Override
    public IMonitor getMonitor() {
        return null;
    }

    @Override
    public boolean isLocalTest() {
        return false;
    }

    @Override
    public boolean isSaveLoginInfo() {
        return false;
    }

    @Override
    public boolean isSupportMultiLogin() {
        return false;
    }
}
