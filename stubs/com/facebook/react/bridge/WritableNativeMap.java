// Stand-in for React Native's native-backed writable map (its storage lives in libreactnativejni.so, which no JVM run can load): the map is kept in Java, as react-android's JavaOnlyMap keeps it.
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
}
