// Stand-in for the NetEase NIM SDK (not served): a listener the SDK calls with each pushed item.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
