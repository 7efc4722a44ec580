// Stand-in for the Lynx engine's generated prop setter of LynxUI: sets no props of its own.
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.behavior.StylesDiffMap;

public class LynxUI$$PropsSetter {
    public void setProperty(LynxBaseUI holder, String name, StylesDiffMap params) {
    }
}
