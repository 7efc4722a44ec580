/*
 * Typed success callback, or failure reported as error code and message strings.
 */
package app.network;

public interface ResultListener<T> {

	void onSuccess(T data);

	void onFailure(String errorCode, String errMsg);
}
