/*
 * Narrows ResponseCallback2 so that server errors are reported together with an activity id.
 * onNext repeats the parent's logging and success branch, but on failure it stores the response's
 * activity id and calls onActivityError directly. onServerError forwards using whatever activityId
 * holds at that moment.
 */
package app.event.net.handler;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.common.constant.ResourceDefaults;

import app.event.net.callback.ResponseCallback2;

public abstract class ActivityResponseCallback<T extends BaseResponse> extends ResponseCallback2<T> {
    public static final String TAG = ActivityResponseCallback.class.getSimpleName();

    /**
     * This is set only on failed responses, so it keeps the last failure's id even after later
     * successes.
     */
    public String activityId;


    @Override
    public void onServerError(int errno, String errmsg) {
        onActivityError(errno,errmsg,activityId);
    }

    public abstract void onActivityError(int errno, String errmsg, String currentActivityId);


    @Override
    public void onNext(T baseResponse) {
        int defaultValue = ResourceDefaults.DEFAULT_VALUE;
        Logger.i(TAG, baseResponse.toString());
        if (baseResponse.isSuccess()) {
            onSuccess(baseResponse);
        } else {
            activityId = baseResponse.getActivity_id();
            onActivityError(baseResponse.getErrno(), baseResponse.getErrmsg(), activityId);
        }
    }
}
