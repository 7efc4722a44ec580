/*
 * Entry point for one parameter. During traversal it reads the parameter's value and follows the
 * map edge keyed by that value, or by each element when isCollectionNode is set. It then follows
 * its ordinary targets unless the value is Boolean false.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryGraphNode extends BaseGraphNode {
    /**
     * Looked up with equals and hashCode against the runtime value, so an Integer key 3 does not
     * match a Long 3.
     */
    public HashMap<Object, BaseGraphNode> map = new HashMap<>();
    public boolean isCollectionNode = false;
    public boolean isRegisterParam = false;
    public String identifier;

    public EntryGraphNode(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void calculateMaxIndex() {
        super.calculateMaxIndex();
        for (BaseGraphNode node : map.values()) {
            node.calculateMaxIndex();
            maxIndex = Math.max(node.maxIndex, maxIndex);
        }
    }

    public void connectNode(Object val, BaseGraphNode baseGraphNode) {
        map.put(val, baseGraphNode);
    }

    @Override
    public void doTraversal(GraphFootprint footprint) {
        if (!canPass(footprint)) {
            return;
        }
        Object value = getValue(footprint);
        // Element-wise lookup: a value ["a","b"] visits the nodes under "a" and "b"; a value that
        // is neither Iterable nor an array, including null, visits nothing from the map.
        if (isCollectionNode) {
            if (value instanceof Iterable) {
                for (Object val : (Iterable) value) {
                    BaseGraphNode targetNode = map.get(val);
                    if (targetNode != null) {
                        targetNode.onVisit(footprint, this);
                        targetNode.doTraversal(footprint);
                    }
                }
            } else if (value instanceof Object[]) {
                for (Object val : (Object[]) value) {
                    BaseGraphNode targetNode = map.get(val);
                    if (targetNode != null) {
                        targetNode.onVisit(footprint, this);
                        targetNode.doTraversal(footprint);
                    }
                }
            }
        } else {
            // HashMap accepts a null key, so a missing parameter reaches a node mapped under null.
            BaseGraphNode targetNode = map.get(value);
            if (targetNode != null) {
                targetNode.onVisit(footprint, this);
                targetNode.doTraversal(footprint);
            }
        }
        // Only Boolean false stops the ordinary targets; any other value, null included, lets them
        // run.
        if (value instanceof Boolean) {
            if ((Boolean) value) {
                super.doTraversal(footprint);
            }
        } else {
            super.doTraversal(footprint);
        }
    }

    @Override
    public Object getValue(GraphFootprint footprint) {
        if (isRegisterParam) {
            return footprint.env.getValue(identifier);
        } else {
            return footprint.params.get(identifier);
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("isCollectionNode", isCollectionNode);
        jsonObject.put("isRegisterParam", isRegisterParam);
        jsonObject.put("identifier", identifier);
        JSONObject mapObject = new JSONObject();
        for (Object key : map.keySet()) {
            mapObject.put(key.toString(), map.get(key).toJson());
        }
        jsonObject.put("map", mapObject);
        return jsonObject;
    }
}
