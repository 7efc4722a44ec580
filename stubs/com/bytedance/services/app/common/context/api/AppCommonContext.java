// Stand-in for the maker's app context service interface: the application context and app id, looked up through ServiceManager (the app registers its implementation).
package com.bytedance.services.app.common.context.api;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface AppCommonContext extends IService {
    Context getContext();

    int getAid();
}
