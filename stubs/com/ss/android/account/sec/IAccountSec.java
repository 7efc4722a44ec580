// Stand-in for the account SDK's security hook, set up once at init.
package com.ss.android.account.sec;

import android.content.Context;

public interface IAccountSec {
    boolean init(Context context);
}
