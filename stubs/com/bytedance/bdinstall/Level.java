// Stand-in for the maker's device-registration parameter levels: L0 all common parameters, L1 the basic ones.
package com.bytedance.bdinstall;

public enum Level {
    L0,
    L1;

    /** The level's number, as the tracker's API takes it. */
    public int value() {
        return ordinal();
    }
}
