/*
 * Terminal node that holds a strategy object. When traversed, it raises the footprint's running
 * maximum index to its own and records itself among the hit strategies. It never lets traversal
 * pass beyond it.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyGraphNode extends BaseGraphNode {

    public Object strategy;

    @Override
    public void doTraversal(GraphFootprint footprint) {
        footprint.updateIndex(this.maxIndex);
        footprint.hitStrategy.add(this);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("strategy", strategy);
    }

    @Override
    public boolean canPass(GraphFootprint footprint) {
        return false;
    }

    public StrategyGraphNode(Object strategy) {
        this.strategy = strategy;
    }
}
