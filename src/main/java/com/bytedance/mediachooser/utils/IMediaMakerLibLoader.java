/*
 * Loads a native library by name and reports success as a boolean.
 */
package com.bytedance.mediachooser.utils;

public interface IMediaMakerLibLoader {

    public boolean loadLibrary(String libraryName) throws UnsatisfiedLinkError, SecurityException;
}
