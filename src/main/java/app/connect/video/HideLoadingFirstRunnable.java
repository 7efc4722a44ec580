/*
 * Runnable that hides loading on the handler's activity2, read when it runs rather than when it is
 * built.
 */
package app.connect.video;

public final class HideLoadingFirstRunnable implements Runnable {

    public final SocketMessageHandler handler;

    public HideLoadingFirstRunnable(SocketMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity2.hideLoading();
    }
}
