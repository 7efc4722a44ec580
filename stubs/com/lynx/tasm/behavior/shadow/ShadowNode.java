// Stand-in for the Lynx engine's shadow node (the layout-side twin of an element); the engine is not here.
package com.lynx.tasm.behavior.shadow;

public class ShadowNode {
}
