/*
 * String operation that is true when both strings are non-null and the left one contains the
 * right.
 */
package com.bytedance.ruler.fff.node;

import java.util.Collection;

public class ContainsGraphNode extends StringOperationGraphNode {

    public ContainsGraphNode(Collection<String> keywords) {
        super(keywords);
    }

    @Override
    public boolean doOperation(String left, String right) {
        return left != null && right != null && left.contains(right);
    }

}
