/*
 * Callback interface with one method, which receives the completed cashier result object.
 */
package app.counter.api;

import app.counter.bean.CashierCompleteInfo;

public interface ResultCallback {
    void onResult(CashierCompleteInfo result);
}
