/*
 * Gives the authorize framework its QQ service in two ways, using the stored app id and permission
 * flag. `init` checks the monitor service and registers one shared instance under `IQQService`.
 * `createService` builds a new instance on each call and does not register it.
 */
package com.bytedance.sdk.account.platform.qq;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.account.platform.api.IQQService;
import com.bytedance.sdk.account.platform.base.AuthorizeCreator;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.base.AuthorizeIniter;
import com.bytedance.sdk.account.platform.base.AuthorizeMonitorUtil;

public class QQServiceIniter implements AuthorizeIniter<IQQService>, AuthorizeCreator<IQQService> {

    private String appId;
    private boolean isPermissionGranted;

    public QQServiceIniter(@NonNull String appId) {
        // The one-argument form treats the permission as granted.
        this(appId, true);
    }

    public QQServiceIniter(@NonNull String appId, boolean isPermissionGranted) {
        this.appId = appId;
        this.isPermissionGranted = isPermissionGranted;
    }

    @Override
    public void init(Context context) {
        // The monitor check runs before the service is registered.
        AuthorizeMonitorUtil.checkMonitorService();
        AuthorizeFramework.registerService(IQQService.class, new QQServiceImpl(context, appId, isPermissionGranted));
    }

    @Override
    public IQQService createService(Context context) {
        // A new instance on each call, so each carries its own listener state.
        return new QQServiceImpl(context, appId, isPermissionGranted);
    }
}
