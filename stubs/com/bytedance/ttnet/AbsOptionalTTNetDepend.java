// Stand-in for the maker's optional network-library dependency: an ITTNetDepend that may also switch optional strategies.
package com.bytedance.ttnet;

public abstract class AbsOptionalTTNetDepend implements ITTNetDepend {
    /** Whether the refined start-up delay strategy is on (on unless a subclass says otherwise). */
    public boolean getRefineAppDelayEnable() {
        return true;
    }
}
