// Stand-in for the account SDK's record of a partner platform bound to the user.
package com.ss.android.account.model2;

public class BDAccountPlatformEntity {
    public String mName;
    public String mNickname;

    public BDAccountPlatformEntity(String name, String nickname) {
        this.mName = name;
        this.mNickname = nickname;
    }
}
