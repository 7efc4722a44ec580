// Stand-in for the account SDK's store of the latest login on this device (kept while the app runs).
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.save.callback.QueryCallback;
import com.bytedance.sdk.account.save.entity.LoginInfo;

public class SaveService {
    private static volatile LoginInfo sLatest;

    public static void save(LoginInfo loginInfo) {
        sLatest = loginInfo;
    }

    public static void queryLatest(QueryCallback callback) {
        LoginInfo latest = sLatest;
        if (latest != null) {
            callback.onSuccess(latest);
        } else {
            callback.onError(-1, "no saved login");
        }
    }
}
