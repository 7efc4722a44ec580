// Stand-in for the account SDK's logged-in user.
package com.bytedance.sdk.account.user;

import com.ss.android.account.model2.BDAccountPlatformEntity;

import java.util.Map;

public interface IBDAccountUserEntity {
    boolean isNewUser();

    long getUserId();

    Map<String, BDAccountPlatformEntity> getBindMap();
}
