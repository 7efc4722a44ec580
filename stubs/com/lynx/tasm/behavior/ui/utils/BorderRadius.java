// Stand-in for the Lynx engine's border radius: the corner radii (x and y of top-left, top-right, bottom-right, bottom-left), scaled down to fit a size as CSS does.
package com.lynx.tasm.behavior.ui.utils;

public class BorderRadius {
    private final float[] radii = new float[8];
    private float[] array = new float[8];

    /** Fits the radii to a box of this size; true when the fitted radii changed. */
    public boolean updateSize(int width, int height) {
        float f = 1f;
        f = fit(f, width, radii[0] + radii[2]);
        f = fit(f, width, radii[4] + radii[6]);
        f = fit(f, height, radii[1] + radii[7]);
        f = fit(f, height, radii[3] + radii[5]);
        float[] fitted = new float[8];
        for (int i = 0; i < 8; i++) {
            fitted[i] = radii[i] * f;
        }
        boolean changed = !java.util.Arrays.equals(fitted, array);
        array = fitted;
        return changed;
    }

    private static float fit(float f, float side, float sum) {
        return sum > side ? Math.min(f, side / sum) : f;
    }

    public float[] getArray() {
        return array.clone();
    }
}
