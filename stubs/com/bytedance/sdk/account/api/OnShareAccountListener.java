// Stand-in for the account SDK's listener of the account a partner app shares.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.user.AccountShareInfo;

public interface OnShareAccountListener {
    void onQueryResult(AccountShareInfo info);
}
