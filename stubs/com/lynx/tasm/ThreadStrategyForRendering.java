// Stand-in for the Lynx engine's rendering thread strategy: which threads a Lynx view lays out and draws on.
package com.lynx.tasm;

public enum ThreadStrategyForRendering {
    ALL_ON_UI,
    MOST_ON_TASM,
    PART_ON_LAYOUT,
    MULTI_THREADS
}
