// Stand-in for the maker's SDK class com.bytedance.android.service.manager.push.client.feature.IClientFeatureService: plain calls that let the app's code run. @generated-p10
package com.bytedance.android.service.manager.push.client.feature;

import com.bytedance.android.service.manager.push.client.intelligence.IFeatureCallBack;

public interface IClientFeatureService {
    void getClientFeatureAsync(IFeatureCallBack p0);
}
