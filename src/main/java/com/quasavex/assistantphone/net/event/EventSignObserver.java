/*
 * Extends the base observer so that failures also carry the response's activity id. onNext stores
 * getActivity_id() before calling onFail, and the two-argument onFail passes that stored id to a
 * three-argument abstract onFail.
 */
package com.quasavex.assistantphone.net.event;

import com.quasavex.assistantphone.net.base.BaseObserver;
import com.quasavex.assistantphone.net.base.BaseResponse;
import com.quasavex.assistantphone.utils.Logs;

public abstract class EventSignObserver<T extends BaseResponse> extends BaseObserver<T>{

    private static final String TAG = EventSignObserver.class.getSimpleName();

    /**
     * Id from the last failed response. It is null until a failure arrives, and a later success
     * leaves it unchanged.
     */
    private String activityId;

    @Override
    public void onNext(T t) {

        Logs.i(TAG, t.toString());

        if (t.isSuccess()){

            onSuccess(t);

        } else{

            activityId = t.getActivity_id();

            onFail(t.getErrno(), t.getErrmsg());
        }

    }

    /**
     * If this is called directly before any failure, the id passed on is null.
     */
    @Override
    public void onFail(int Errno, String Errmsg){
        onFail(Errno, Errmsg, activityId);
    }

    public abstract void onFail(int Errno, String Errmsg, String activityId);

}
