// Stand-in for the text element SDK's inline text node (laid out by the Lynx engine, not here).
package com.bytedance.ies.xelement.text.inlinetext;

import com.lynx.tasm.behavior.shadow.ShadowNode;

public class LynxInlineTextShadowNode extends ShadowNode {
}
