/*
 * Per-node traversal state: a visited flag, a boolean outcome, a result that starts at a sentinel,
 * and an optional child set.
 */
package com.bytedance.ruler.fff.traversal;

import com.bytedance.ruler.fff.node.BaseGraphNode;

import java.util.HashSet;

public class NodeFootPrint {

    public boolean isVisited = false;

    public boolean boolResult = false;

    public Object result = "__unknown__";

    public HashSet<BaseGraphNode> nonConstantChild;

}
