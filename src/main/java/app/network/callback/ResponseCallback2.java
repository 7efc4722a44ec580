/*
 * Receives a response body as a string, or an ApiException on failure.
 */
package app.network.callback;

import app.network.error.ApiException;

public interface ResponseCallback2 {
    void onSuccess(String response);
    void onError(ApiException e);
}
