/*
 * Runnable that hides loading on the handler's activity2; the field is read only at run time.
 */
package app.connect.video;

public final class HideLoadingThirdRunnable implements Runnable {

    public final SocketMessageHandler handler;

    public HideLoadingThirdRunnable(SocketMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity2.hideLoading();
    }
}
