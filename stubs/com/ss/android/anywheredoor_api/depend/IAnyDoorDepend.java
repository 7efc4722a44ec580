// Stand-in for the maker's "any door" debug SDK: what the app hands the door (its identity, context and router).
package com.ss.android.anywheredoor_api.depend;

import android.content.Context;

import com.ss.android.anywheredoor_api.constant.AppType;
import com.ss.android.anywheredoor_api.model.AnyDoorAppInfo;

public interface IAnyDoorDepend {
    AnyDoorAppInfo getAppInfo();

    void cleanExtraMockCacheIfNeed();

    AppType getAppType();

    Context getContext();

    IAnyDoorRouterDepend getRouter();
}
