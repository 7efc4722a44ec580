package app.forum.admin;

import app.util.common.helper.AsyncTaskRunner;

/**
 * Holds the store refresh that runs while the app is in the foreground (at most one).
 */
public final class StoreRefreshController {
    public static final class Holder {
        public static final StoreRefreshController INSTANCE = new StoreRefreshController();
    }

    public AsyncTaskRunner.AsyncTaskBase<?> refreshFuture;

    private StoreRefreshController() {
    }
}
