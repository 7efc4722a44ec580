// Stand-in for the Lynx engine's element behavior: a tag name and the UI it creates.
package com.lynx.tasm.behavior;

import com.lynx.tasm.behavior.shadow.ShadowNode;
import com.lynx.tasm.behavior.ui.LynxUI;

public class Behavior {
    private final String name;

    public Behavior(String name) {
        this(name, false, false);
    }

    public Behavior(String name, boolean flatten, boolean createAsync) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public LynxUI createUI(LynxContext context) {
        throw new UnsupportedOperationException("Behavior " + name + " creates no UI");
    }

    public ShadowNode createShadowNode() {
        return null;
    }
}
