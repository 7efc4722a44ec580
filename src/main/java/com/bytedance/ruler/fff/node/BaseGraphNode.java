/*
 * Base for every graph node: holds the outgoing edges and a maxIndex. Its default traversal, when
 * canPass allows, marks each target visited and then recurses into it depth first. Per-run state
 * lives in the GraphFootprint rather than in the node, so one graph can be traversed repeatedly.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGraphNode {
    public ArrayList<BaseGraphNode> targetNodeList = new ArrayList<>();
    public int maxIndex = Integer.MIN_VALUE;

    /**
     * Checks by identity, so a target shared by several rules is linked only once.
     */
    public void addTargetNode(BaseGraphNode targetNode) {
        for (BaseGraphNode existNode : targetNodeList) {
            if (existNode == targetNode) {
                return;
            }
        }
        targetNodeList.add(targetNode);
    }

    /**
     * Afterwards maxIndex is at least the largest maxIndex reachable through the targets; a target
     * shared by several paths is recomputed on each.
     */
    public void calculateMaxIndex() {
        for (BaseGraphNode targetNode : targetNodeList) {
            targetNode.calculateMaxIndex();
            maxIndex = Math.max(maxIndex, targetNode.maxIndex);
        }
    }

    public boolean canPass(GraphFootprint footprint) {
        // Prunes only when the footprint asks to break and its currentMaxIndex is set and at least
        // this node's maxIndex. Example: with needBreak and currentMaxIndex 5, a node at 3 is
        // blocked and one at 7 passes; MIN_VALUE never prunes.
        return !(footprint.needBreak && (maxIndex <= footprint.currentMaxIndex && footprint.currentMaxIndex != Integer.MIN_VALUE));
    }

    public void doTraversal(GraphFootprint footprint) {
        if (this.canPass(footprint)) {
            for (BaseGraphNode targetNode : targetNodeList) {
                // onVisit runs first so the target's canPass sees the state recorded by this
                // visit.
                targetNode.onVisit(footprint, this);
                targetNode.doTraversal(footprint);
            }
        }
    }

    public Object getValue(GraphFootprint footprint) {
        return true;
    }

    public boolean isVisited(GraphFootprint footprint) {
        return footprint.getNodeFootPrint(this).isVisited;
    }

    public void onVisit(GraphFootprint footprint, BaseGraphNode visitor) {
        footprint.getNodeFootPrint(this).isVisited = true;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("maxIndex", maxIndex);
        jsonObject.put("name", this.getClass().getSimpleName());
        JSONArray targetArray = new JSONArray();
        for (BaseGraphNode targetNode : targetNodeList) {
            targetArray.put(targetNode.toJson());
        }
        jsonObject.put("targetNodeList", targetArray);
        return jsonObject;
    }

    public void updateIndex(int index) {
        maxIndex = Math.max(maxIndex, index);
    }
}
