package com.bytedance.im.core.internal.db.wrapper;

/**
 * Receives transaction events. onCommit and onRollback are where any locks taken in onBegin must
 * be released, because a yield ends the transaction and starts a new one.
 */
public interface ISQLiteTransactionListener {

    /**
     * Called immediately before the transaction begins.
     */
    void onBegin();

    /**
     * Called immediately before commiting the transaction.
     */
    void onCommit();

    /**
     * Called when rollbacking the transaction.
     */
    void onRollback();
}
