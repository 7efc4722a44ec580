/*
 * String operation that is true when both strings are non-null and the left one ends with the
 * right.
 */
package com.bytedance.ruler.fff.node;

import java.util.Collection;

public class EndWithGraphNode extends StringOperationGraphNode {

    public EndWithGraphNode(Collection<String> keywords) {
        super(keywords);
    }

    @Override
    public boolean doOperation(String left, String right) {
        return left != null && right != null && left.endsWith(right);
    }

}
