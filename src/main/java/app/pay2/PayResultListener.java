package app.pay2;

/**
 * Receives a payment outcome code and the raw result string.
 */
public interface PayResultListener {
    // err_code: 0 success, 1 failure, 2 cancel
    void onResult(int err_code, String result);
}
