package com.zaltatro.cast.common.api;

/**
 * Told whether the cast SDK was bound (initialised and its server started).
 */
public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
