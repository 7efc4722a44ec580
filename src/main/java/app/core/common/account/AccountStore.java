package app.core.common.account;

import android.content.Context;

/** The signed-in account as the login service stores it on the phone (the "tt_account" preferences). */
public final class AccountStore {
    private AccountStore() {
    }

    /** Forgets the stored account, so the next start is signed out (an environment switch needs a new sign-in). */
    public void clear(Context context) {
        context.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static final class Holder {
        public static final AccountStore INSTANCE = new AccountStore();
    }
}
