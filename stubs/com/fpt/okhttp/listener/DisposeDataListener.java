// Stand-in for the vendor's OkHttp wrapper listener: the body text of a reply, or its error.
package com.fpt.okhttp.listener;

import com.fpt.okhttp.exception.OkHttpException;

public interface DisposeDataListener {
    void onSuccess(String responseObj);

    void onFailure(OkHttpException e);
}
