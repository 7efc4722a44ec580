/*
 * Callback that receives either a success payload or an error message.
 */
package com.quasavex.nest.interfaces;

public interface NetCallback {
    void onSuccess(String data);

    void onError(String error);
}
