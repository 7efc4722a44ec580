package com.bytedance.reparo.core.exception;

/**
 * 同时持有返回值和可能的异常：
 * 调用方可以忽略异常只取返回值，也可以在存在异常时将其抛出
 */
public class ReturnMayWithError<V, T extends Throwable> {

    private T mError;

    private V mReturnValue;

    public ReturnMayWithError(V value, T error) {
        this.mError = error;
        this.mReturnValue = value;
    }

    /**
     * 忽略 error 只关注 返回值
     * @return 返回值
     */
    public V getValueIgnoreError() {
        // Returns the value even when an error is stored, so the value may be partial or null.
        return mReturnValue;
    }

    /**
     * 返回值 + error，都需要关注
     * @return 返回值
     * @throws T 异常
     */
    public V getValueMayError() throws T {
        // A null error means success, so a stored error always wins over the value on this path.
        if (mError != null) {
            throw mError;
        }
        return mReturnValue;
    }


}
