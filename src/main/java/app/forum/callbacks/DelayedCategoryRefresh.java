/*
 * Posted by BoardCategoryCallback with a 100 ms delay; when it runs, it ends the board activity's
 * loading state.
 */
package app.forum.callbacks;

public final class DelayedCategoryRefresh implements Runnable {

    public final BoardCategoryCallback categoryCallback;

    public DelayedCategoryRefresh(BoardCategoryCallback categoryCallback) {
        this.categoryCallback = categoryCallback;
    }

    @Override
    public final void run() {
        categoryCallback.activity.setLoadingState(false);
    }
}
