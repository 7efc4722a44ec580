/*
 * Reports a download's result or failure, on top of the inherited progress updates.
 */
package app.network.callback;

public interface DownloadCallback extends ProgressListener{
    void onSuccess(String result);
    void onFailure(Exception e);
}
