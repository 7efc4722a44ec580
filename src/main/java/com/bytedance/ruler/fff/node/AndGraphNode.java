/*
 * Joins two operands with a logical AND. Each operand's graph links into its own delegate node,
 * and both delegates share the real node's target list. Traversal through either delegate
 * therefore continues to the AND's targets only once both delegates have been visited in the
 * current footprint.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;

import org.json.JSONException;
import org.json.JSONObject;

public class AndGraphNode extends BaseGraphNode {
    public AndDelegateGraphNode leftDelegate;
    public AndDelegateGraphNode rightDelegate;

    public AndGraphNode() {
        leftDelegate = new AndDelegateGraphNode(this);
        rightDelegate = new AndDelegateGraphNode(this);
    }

    @Override
    public boolean canPass(GraphFootprint footprint) {
        // The side reached second sees both delegates visited and passes; traversal from the first
        // side stops here.
        return leftDelegate.isVisited(footprint) && rightDelegate.isVisited(footprint) && super.canPass(footprint);
    }

    @Override
    public void updateIndex(int index) {
        super.updateIndex(index);
        leftDelegate.updateIndex(index);
        rightDelegate.updateIndex(index);
    }

    public static class AndDelegateGraphNode extends BaseGraphNode {
        public final AndGraphNode realNode;

        public AndDelegateGraphNode(AndGraphNode node) {
            realNode = node;
            // Assigns the same list object, so targets later added to the AND node are also
            // followed through each delegate.
            targetNodeList = realNode.targetNodeList;
            // Copies the value once; updateIndex and calculateMaxIndex keep the delegates aligned
            // with the real node afterwards.
            maxIndex = realNode.maxIndex;
        }

        @Override
        public void calculateMaxIndex() {
            realNode.calculateMaxIndex();
            maxIndex = realNode.maxIndex;
        }

        @Override
        public boolean canPass(GraphFootprint footprint) {
            return realNode.canPass(footprint);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            return realNode.toJson();
        }
    }
}
