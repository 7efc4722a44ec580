// Stand-in for the RTC engine's texture renderer (not rebuilt): nothing is drawn.
package com.ss.bytertc.engine.mediaio;

public class TextureEglRenderer {
    public static int a;
}
