// Stand-in for the account SDK's user-information API (the account service is not rebuilt): the signed-in user's profile is kept in memory and updated from the given fields.
package com.bytedance.sdk.account.information;

import android.text.TextUtils;

import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.impl.PassportServer;
import com.bytedance.sdk.account.information.method.update_user_info.UpdateUserInfoCallback;
import com.bytedance.sdk.account.information.method.upload_avatar.UploadAvatarCallback;
import com.bytedance.sdk.account.information.method.upload_avatar.UploadAvatarResponse;
import com.bytedance.sdk.account.information.method.update_user_info.UpdateUserInfoResponse;
import com.bytedance.sdk.account.information.method.update_user_info.data.UserInfo;
import com.ss.android.account.BDAccountUserEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class BDInformationAPIImpl {
    private static final BDInformationAPIImpl INSTANCE = new BDInformationAPIImpl();
    private final Map<Long, UserInfo> profiles = new HashMap<>();

    public static BDInformationAPIImpl instance() {
        return INSTANCE;
    }

    /** Applies name, avatar (an uploaded avatar's web URI, answered as the address serving it), description, area,
     *  gender and extra to the signed-in user's profile. */
    public void updateUserInfo(Map<String, String> info, Map<String, String> extraInfo, UpdateUserInfoCallback callback) {
        UpdateUserInfoResponse response = new UpdateUserInfoResponse(true, 0);
        BDAccountUserEntity user;
        try {
            user = BDAccountDelegateInner.instance().currentUser();
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
            callback.deliver(response);
            return;
        }
        UserInfo profile;
        synchronized (profiles) {
            profile = profiles.get(user.userId);
            if (profile == null) {
                profile = new UserInfo();
                profile.name = user.screenName;
                profile.avatarUrl = user.avatarUrl;
                profiles.put(user.userId, profile);
            }
            if (info != null) {
                if (info.containsKey("name")) {
                    profile.name = info.get("name");
                    user.screenName = profile.name;
                }
                if (info.containsKey("avatar")) user.avatarUrl = profile.avatarUrl = PassportServer.avatarAddress(info.get("avatar"));
                if (info.containsKey("description")) profile.description = info.get("description");
                if (info.containsKey("area")) profile.area = info.get("area");
                if (info.containsKey("extra")) profile.extra = info.get("extra");
                String gender = info.get("gender");
                if (!TextUtils.isEmpty(gender)) user.gender = profile.gender = Integer.valueOf(gender);
            }
        }
        response.currentInfo = profile;
        callback.deliver(response);
    }

    /** Keeps the picture at path on the passport server; the answer names it by a URI made from its content. */
    public void uploadAvatar(String path, UploadAvatarCallback callback) {
        UploadAvatarResponse response = new UploadAvatarResponse(true, 0);
        try {
            BDAccountDelegateInner.instance().currentUser();
            byte[] data = Files.readAllBytes(new File(path).toPath());
            StringBuilder key = new StringBuilder("avatar/");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                key.append(String.format("%02x", b & 0xff));
            }
            PassportServer.keepAvatar(key.toString(), data);
            response.setWebUri(key.toString());
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        } catch (IOException | RuntimeException | NoSuchAlgorithmException e) {
            response.setError(-1, "cannot read the picture: " + path, null);
        }
        callback.deliver(response);
    }
}
