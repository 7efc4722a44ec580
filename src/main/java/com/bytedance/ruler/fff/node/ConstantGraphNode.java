/*
 * Graph node for a literal value. Equality and hashing follow the value, so nodes with equal
 * values are interchangeable, and DiGraph's constant map reuses them by value.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstantGraphNode extends BaseGraphNode {
    public Object value;

    public ConstantGraphNode(Object value) {
        this.value = value;
    }

    private ConstantGraphNode() {
    }

    @Override
    public Object getValue(GraphFootprint footprint) {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConstantGraphNode that = (ConstantGraphNode) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null value hashes to 0, and two null values compare equal
        // through Objects.equals.
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = super.toJson();
        obj.put("value", value);
        return obj;
    }
}
