package com.ss.android.common;

/**
 * request完成后的response信息
 *
 *
 */
public class NetworkResponseInfo {
    /**
     * 返回结果：服务器应答JSon数据，或对应Http错误码、错误描述文本。
     */
    private String mResult = "";

    /**
     * Http返回码
     */
    private int mResultCode = -1;

    /**
     * 获取Http返回数据。
     *
     * @return 返回数据（或错误描述）
     */
    public String getResult() {
        // This returns an empty string until it is set, never null unless a caller passes null.
        return mResult;
    }

    /**
     * 获取Http返回码。
     *
     * @return 返回码
     */
    public int getResultCode() {
        // -1 means no HTTP status has been recorded yet.
        return mResultCode;
    }

    /**
     * 设置Http返回数据。
     *
     * @param result 返回数据（或错误描述）
     */
    public void setResult(String result) {
        // This may hold either the server's JSON or an error description, so check the code first.
        this.mResult = result;
    }

    /**
     * 设置Http返回码。
     *
     * @param resultCode 返回码
     */
    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }
}
