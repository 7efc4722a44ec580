/*
 * Turns an RxJava Observer of BaseResponse values into three callbacks that subclasses supply.
 * onNext logs each response, then sends it to onSuccess when isSuccess holds, or to onFail with
 * the response's errno and errmsg. onError sends only the throwable's message to onException.
 */
package com.quasavex.assistantphone.net.base;

import com.quasavex.assistantphone.utils.Logs;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public abstract class BaseObserver<T extends BaseResponse> implements Observer<T>{

    private static final String TAG = BaseObserver.class.getSimpleName();

    @Override
    public void onCompleted() {

    }

    /**
     * Every branch passes on only e.getMessage(), so subclasses get no type information and the
     * message can be null.
     */
    @Override
    public void onError(Throwable e) {
        if(e instanceof HttpException){
            onWrapException(e.getMessage());
        }else if(e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException){
            onWrapException(e.getMessage());
        }else if(e instanceof InterruptedException){

             onWrapException(e.getMessage());

        }else if(e instanceof JSONException
                || e instanceof JSONException
                || e instanceof ParseException){

            onWrapException(e.getMessage());

        }else{

            onWrapException(e.getMessage());

        }
    }

    @Override
    public void onNext(T t) {

        Logs.i(TAG, t.toString());

        if (t.isSuccess()) {

            onSuccess(t);

        } else {

            onFail(t.getErrno(), t.getErrmsg());

        }

    }

    /**
     * Any Exception thrown by the subclass's onException is caught here and its stack trace
     * printed, so it doesn't leave onError.
     */
    private void onWrapException(String msg){
        try {
            onException(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onException(String message);

    public abstract void onFail(int Errno, String Errmsg);

    public abstract void onSuccess(T t);

}
