// Stand-in for React Native's native-backed writable array (its storage lives in libreactnativejni.so, which no JVM run can load): the array is kept in Java, as react-android's JavaOnlyArray keeps it.
package com.facebook.react.bridge;

public class WritableNativeArray extends JavaOnlyArray {
}
