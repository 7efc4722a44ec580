/*
 * Gives each ROTATE_DEGREE constant a fixed case number from 1 to 4, stored at that constant's
 * ordinal, so switches over rotation can branch on a stable index.
 */
package com.ss.android.vesdk;

public class VEBingoInvoker$3 {
    public static final int[] $SwitchMap$com$ss$android$vesdk$ROTATE_DEGREE;

    static {
        // Calling values() makes sure the enum is loaded before its constants' ordinals are read.
        ROTATE_DEGREE.values();
        $SwitchMap$com$ss$android$vesdk$ROTATE_DEGREE = new int[4];
        try {
            // Each entry sits in its own try block, so a constant that is missing at runtime only
            // leaves its slot at 0 and the other entries are still filled.
            $SwitchMap$com$ss$android$vesdk$ROTATE_DEGREE[ROTATE_DEGREE.ROTATE_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$vesdk$ROTATE_DEGREE[ROTATE_DEGREE.ROTATE_90.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$vesdk$ROTATE_DEGREE[ROTATE_DEGREE.ROTATE_180.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$vesdk$ROTATE_DEGREE[ROTATE_DEGREE.ROTATE_270.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
