// Stand-in for the maker's permission-explanation mask service: shows why permissions are asked while the system dialog is up (a host registers it with ServiceManager).
package com.ss.android.common.app.permission.mask;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface PermissionRequestMaskDialogService extends IService {
    void showPermissionRequestMask(Activity activity, List<String> permissions);

    void dismissPermissionRequestMask();
}
