// Stand-in for the pay SDK's generic service answer: a result string (JSON or a code) and optional bytes.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayServiceRetCallBack {
    void onResult(String result, byte[] bytes);
}
