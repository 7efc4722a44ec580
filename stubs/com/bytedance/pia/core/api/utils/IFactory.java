// Stand-in for the PIA SDK's factory hook: the app makes an object when the SDK needs one.
package com.bytedance.pia.core.api.utils;

public interface IFactory<T> {
    T create();
}
