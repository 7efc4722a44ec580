/*
 * Holds a null check that returns its argument, throwing NullPointerException through
 * Objects.requireNonNull.
 */
package com.bytedance.external_library_loader;

import androidx.annotation.Nullable;

import java.util.Objects;

public class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(@Nullable T reference) {
        return Objects.requireNonNull(reference);
    }
}
