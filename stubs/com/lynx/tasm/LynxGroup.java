// Stand-in for the Lynx engine's view group: Lynx views that share one JS runtime.
package com.lynx.tasm;

public class LynxGroup {
    private final String name;

    public LynxGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
