/*
 * Shows or hides loading, or shows an error with code and message.
 */
package app.ui.loading2;

public interface LoadingView {

    void showError(int code, String msg);

    void hideLoading();

    void showLoading();
}
