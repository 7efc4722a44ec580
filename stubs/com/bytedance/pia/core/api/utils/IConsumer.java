// Stand-in for the PIA SDK's consumer of a result.
package com.bytedance.pia.core.api.utils;

public interface IConsumer<T> {
    void accept(T t);
}
