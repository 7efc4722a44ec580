/*
 * Base for data sources that report whether their output goes to rendering or encoding, with
 * rendering as the default.
 */
package com.ss.android.vesdk;

public abstract class VEDataSource {
    public enum OutputMode{
        Render, Encode
    }
    public static int Render = 1;
    public static int Encode = 2;
    public OutputMode mMode = OutputMode.Render;
    public OutputMode getOutputMode() {
        return mMode;
    }
}
