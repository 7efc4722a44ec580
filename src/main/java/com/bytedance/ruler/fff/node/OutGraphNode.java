/*
 * Passes only after the first traversal finishes, while unvisited, and only if the base check
 * agrees.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;

public class OutGraphNode extends BaseGraphNode {

    @Override
    public boolean canPass(GraphFootprint footprint) {
        return footprint.isFirstTraversalFinished && !isVisited(footprint) && super.canPass(footprint);
    }

}
