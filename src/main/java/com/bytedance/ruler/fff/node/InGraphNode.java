/*
 * Membership test node. On each visit it takes the visitor's value as a String. It sets the
 * footprint's boolResult when that string is in the collection or array stored in params under
 * this node's identifier, and canPass then requires that result.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;
import com.bytedance.ruler.fff.traversal.NodeFootPrint;

import java.util.Collection;

public class InGraphNode extends BaseGraphNode {
    public String identifier;

    public InGraphNode(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public boolean canPass(GraphFootprint footprint) {
        NodeFootPrint nodeFootPrint = footprint.getNodeFootPrint(this);
        return super.canPass(footprint) && nodeFootPrint.boolResult;
    }

    @Override
    public Object getValue(GraphFootprint footprint) {
        return footprint.params.get(this.identifier);
    }

    @Override
    public void onVisit(GraphFootprint footprint, BaseGraphNode visitor) {
        super.onVisit(footprint, visitor);
        NodeFootPrint nodeFootPrint = footprint.getNodeFootPrint(this);
        try {
            // A non-String visitor value throws ClassCastException and a null array element throws
            // at equals; both are caught and set the result to false. A successful match is not
            // undone by a later non-matching visit.
            String realValue = (String) visitor.getValue(footprint);
            Object value = getValue(footprint);
            if (value instanceof Collection) {
                if (((Collection) value).contains(realValue)) {
                    nodeFootPrint.boolResult = true;
                }
            } else if (value instanceof Object[]) {
                for (Object obj : (Object[]) value) {
                    if (obj.equals(realValue)) {
                        nodeFootPrint.boolResult = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            nodeFootPrint.boolResult = false;
        }
    }

}
