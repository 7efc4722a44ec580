// Stand-in for the text element SDK's text node (measured by the Lynx engine, not here).
package com.bytedance.ies.xelement.text.text;

import com.lynx.tasm.behavior.shadow.ShadowNode;

public class LynxTextShadowNode extends ShadowNode {
}
