// Stand-in for the Lynx engine's key iterator over a bridge map.
package com.lynx.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
