// Stand-in for the text element SDK's truncation marker node (laid out by the Lynx engine, not here).
package com.bytedance.ies.xelement.text.inlinetruncation;

import com.lynx.tasm.behavior.shadow.ShadowNode;

public class LynxInlineTruncationShadowNode extends ShadowNode {
}
