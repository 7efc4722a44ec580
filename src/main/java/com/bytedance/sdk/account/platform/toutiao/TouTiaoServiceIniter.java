/*
 * Gives the authorize framework its Toutiao service. `init` checks the monitor service and
 * registers one shared instance under `ITouTiaoService`. `createService` returns a new,
 * unregistered instance on each call. Both use the stored client key.
 */
package com.bytedance.sdk.account.platform.toutiao;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.ITouTiaoService;
import com.bytedance.sdk.account.platform.base.AuthorizeCreator;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.base.AuthorizeIniter;
import com.bytedance.sdk.account.platform.base.AuthorizeMonitorUtil;

public class TouTiaoServiceIniter implements AuthorizeIniter<ITouTiaoService>, AuthorizeCreator<ITouTiaoService> {

    private String clientKey;

    public TouTiaoServiceIniter(String clientKey) {
        this.clientKey = clientKey;
    }

    @Override
    public void init(Context context) {
        // The monitor check runs before registration.
        AuthorizeMonitorUtil.checkMonitorService();
        AuthorizeFramework.registerService(ITouTiaoService.class,
                new TouTiaoServiceImpl(context, clientKey));
    }

    @Override
    public ITouTiaoService createService(final Context context) {
        // A null or empty key yields a service whose API is absent.
        return new TouTiaoServiceImpl(context, clientKey);
    }
}
