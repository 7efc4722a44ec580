/*
 * Applies a prefix test to each candidate string; a null data or candidate string never matches.
 */
package com.bytedance.ruler.fff.node;

import java.util.Collection;

public class StartWithGraphNode extends StringOperationGraphNode {

    public StartWithGraphNode(Collection<String> cmp) {
        super(cmp);
    }

    @Override
    public boolean doOperation(String data, String cmp) {
        if (data == null || cmp == null) { return false; }

        return data.startsWith(cmp);
    }
}
