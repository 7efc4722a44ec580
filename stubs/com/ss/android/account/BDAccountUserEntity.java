// Stand-in for the account SDK's user record: id, name, avatar, unique id, register time, gender, bound phone and e-mail,
// bound partner platforms.
package com.ss.android.account;

import com.bytedance.sdk.account.user.IBDAccountUserEntity;
import com.ss.android.account.model2.BDAccountPlatformEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BDAccountUserEntity implements IBDAccountUserEntity {
    public long userId;
    public String secUserId;

    @Override
    public long getUserId() {
        return userId;
    }

    public String screenName;
    public String avatarUrl;
    public String uniqueId;
    /** When the account was made, in epoch ms. */
    public long registerTime;
    /** 0 unset, 1 male, 2 female. */
    public int gender;
    public String mobile;
    public String email;
    public boolean isNewUser;
    public final Map<String, BDAccountPlatformEntity> bindMap = new LinkedHashMap<>();

    @Override
    public boolean isNewUser() {
        return isNewUser;
    }

    @Override
    public Map<String, BDAccountPlatformEntity> getBindMap() {
        return bindMap;
    }

    /** The user as the passport's user-info JSON. */
    public JSONObject getRawJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", userId);
            data.put("sec_user_id", secUserId);
            data.put("screen_name", screenName);
            data.put("avatar_url", avatarUrl);
            data.put("unique_id", uniqueId);
            data.put("register_time", registerTime);
            data.put("gender", gender);
            data.put("mobile", mobile);
            data.put("email", email);
            data.put("new_user", isNewUser ? 1 : 0);
        } catch (JSONException ignored) {
        }
        return data;
    }
}
