/*
 * Base for nodes that test a visited data node's string value against a collection of candidate
 * strings, with the test itself supplied by a subclass. onVisit records the first successful
 * candidate as a true flag in this node's per-run footprint, and canPass reads that flag. So
 * onVisit must run before canPass for the node to pass, and one matching candidate is enough.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;
import com.bytedance.ruler.fff.traversal.NodeFootPrint;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringOperationGraphNode extends BaseGraphNode {

    public final Collection<String> cmp;

    public StringOperationGraphNode(Collection<String> cmp) {
        this.cmp = cmp;
    }

    @Override
    public boolean canPass(GraphFootprint footprint) {
        return super.canPass(footprint) && footprint.getNodeFootPrint(this).boolResult;
    }

    @Override
    public void onVisit(GraphFootprint footprint, BaseGraphNode dataNode) {
        super.onVisit(footprint, dataNode);
        NodeFootPrint nodeFootPrint = footprint.getNodeFootPrint(this);
        // Any failure, such as a non-String value failing the cast or an exception from
        // doOperation, ends the check and leaves boolResult as it was.
        try {
            String data = (String) dataNode.getValue(footprint);

            for (String c : cmp) {
                if(doOperation(data, c)) {
                    nodeFootPrint.boolResult = true;
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }

    }

    public abstract boolean doOperation(String data, String cmp);

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson()
                .put("cmp", cmp);
    }

}
