/*
 * Task contract: PayHandler calls start, and results arrive through onResult.
 */
package app.pay2;

import app.pay.core.util.ResourceException;

public interface PayProcess {
    void start() throws ResourceException;
    void onResult(String result);
    void release();
}
