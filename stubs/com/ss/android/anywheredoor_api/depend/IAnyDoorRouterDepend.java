// Stand-in for the maker's "any door" debug SDK: the app opens a route for the door.
package com.ss.android.anywheredoor_api.depend;

import android.content.Context;

public interface IAnyDoorRouterDepend {
    void startRoute(String path, Context context);
}
