// Stand-in for the account SDK's per-platform exchange of a partner auth code for a login, bind or profile.
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

public abstract class PlatformDelegate {
    public PlatformLoginAdapter loginDelegate;
    public PlatformBindAdapter bindDelegate;
    public PlatformProfileAdapter profileAdapter;

    public PlatformDelegate(PlatformLoginAdapter loginAdapter) {
        this.loginDelegate = loginAdapter;
    }

    public PlatformDelegate(PlatformBindAdapter bindAdapter) {
        this.bindDelegate = bindAdapter;
    }

    public PlatformDelegate(PlatformProfileAdapter profileAdapter) {
        this.profileAdapter = profileAdapter;
    }

    public abstract void requestLogin(Bundle bundle);

    public abstract void requestBind(Bundle bundle);

    public abstract void requestProfile(Bundle bundle);

    public abstract void cancelLogin();

    public abstract void cancelBind();

    public abstract void cancelProfile();

    public interface IFactory {
        PlatformDelegate createLogin(PlatformLoginAdapter adapter);

        PlatformDelegate createBind(PlatformBindAdapter adapter);

        PlatformDelegate createProfile(PlatformProfileAdapter adapter);
    }
}
