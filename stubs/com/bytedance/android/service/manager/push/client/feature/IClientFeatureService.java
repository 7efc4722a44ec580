// Stand-in for the push SDK's service manager (IClientFeatureService): plain calls that let the app's code run.
package com.bytedance.android.service.manager.push.client.feature;

import com.bytedance.android.service.manager.push.client.intelligence.IFeatureCallBack;

public interface IClientFeatureService {
    void getClientFeatureAsync(IFeatureCallBack p0);
}
