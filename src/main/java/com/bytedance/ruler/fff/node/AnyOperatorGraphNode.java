/*
 * Node that passes only when the base pruning check allows and the footprint's per-node set of
 * outstanding non-constant children is empty. Each visit marks the node visited and removes the
 * visiting node from that set.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;
import com.bytedance.ruler.fff.traversal.NodeFootPrint;

import java.util.ArrayList;
import java.util.HashSet;

public class AnyOperatorGraphNode extends BaseGraphNode {
    public final ArrayList<BaseGraphNode> inList = new ArrayList<>();
    public final HashSet<BaseGraphNode> nonConstantChildNode = new HashSet<>();
    public int argsCount = 0;

    @Override
    public boolean canPass(GraphFootprint footprint) {
        NodeFootPrint nodeFootPrint = footprint.getNodeFootPrint(this);
        return super.canPass(footprint) && nodeFootPrint.nonConstantChild.size() == 0;
    }

    @Override
    public Object getValue(GraphFootprint footprint) {
        return super.getValue(footprint);
    }

    @Override
    public void onVisit(GraphFootprint footprint, BaseGraphNode visitor) {
        NodeFootPrint nodeFootPrint = footprint.getNodeFootPrint(this);
        nodeFootPrint.isVisited = true;
        // Removing a node absent from the set does nothing, so repeat visits are harmless.
        nodeFootPrint.nonConstantChild.remove(visitor);
    }
}
