package com.zaltatro.cast.common.api.multiple;

/**
 * Whether a sink takes several casts at once.
 */
public interface IMultipleLoader {
    boolean isMultipleCast();
}
