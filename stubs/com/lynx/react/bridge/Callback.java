// Stand-in for the Lynx engine's callback a UI method answers through.
package com.lynx.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
