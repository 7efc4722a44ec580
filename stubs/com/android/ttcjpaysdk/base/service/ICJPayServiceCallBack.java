// Stand-in for the pay SDK's generic service result callback.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayServiceCallBack {
    default void onResult(String result) {
    }

    default void onSuccess(Object result) {
    }

    default void onFailure(String errorCode, String errorMessage) {
    }
}
