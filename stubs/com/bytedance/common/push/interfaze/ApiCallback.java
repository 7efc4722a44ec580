// Stand-in for the push SDK (ApiCallback): plain calls that let the app's code run.
package com.bytedance.common.push.interfaze;

import com.bytedance.common.model.Result;
import com.ss.android.pull.model.PullBody;

public class ApiCallback<T> {
    public void onFailed(Result p0) {
    }
    public void onSuccess(PullBody p0) {
    }
}
