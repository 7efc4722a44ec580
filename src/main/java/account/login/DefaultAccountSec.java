/*
 * Security hook for the account SDK whose init does nothing and reports success.
 */
package account.login;

import android.content.Context;

import com.ss.android.account.sec.IAccountSec;

public class DefaultAccountSec implements IAccountSec {
    @Override
    public boolean init(Context context) {
        return true;
    }
}
