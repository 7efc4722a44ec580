// Stand-in for the account SDK's session: login state and the current user's phone and e-mail.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.user.IBDAccountUserEntity;

public interface IBDAccount {
    boolean isLogin();

    String getUserMobile();

    String getUserEmail();

    IBDAccountUserEntity getUserInfo();
}
