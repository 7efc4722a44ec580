/*
 * Regex node: patterns are compiled once at construction. Each visit sets the footprint's
 * boolResult when the visitor's value, cast to String, fully matches any pattern, and canPass then
 * requires that result.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;
import com.bytedance.ruler.fff.traversal.NodeFootPrint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchesGraphNode extends BaseGraphNode {

    private ArrayList<Pattern> patterns;
    public final Collection<String> regex;

    public MatchesGraphNode(Collection<String> value) {
        this.patterns = new ArrayList<>();
        this.regex = value;
        // Strings that fail to compile are skipped, so patterns may hold fewer entries than regex;
        // toJson still reports every string.
        for (String item : regex) {
            try {
                Pattern pattern = Pattern.compile(item);
                patterns.add(pattern);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public boolean canPass(GraphFootprint footprint) {
        NodeFootPrint nodeFootPrint = footprint.getNodeFootPrint(this);
        return super.canPass(footprint) && nodeFootPrint.boolResult;
    }

    @Override
    public void onVisit(GraphFootprint footprint, BaseGraphNode visitor) {
        super.onVisit(footprint, visitor);
        NodeFootPrint nodeFootPrint = footprint.getNodeFootPrint(this);
        try {
            String value = ((String) visitor.getValue(footprint));
            for (Pattern pattern : patterns) {
                // matches() needs the whole string to match, not a substring: "a/.*" accepts "a/x"
                // but not "b/a/x". A null value throws here and is caught as false.
                if (pattern.matcher(value).matches()) {
                    nodeFootPrint.boolResult = true;
                    return;
                }
            }
        } catch (Exception e) {
            nodeFootPrint.boolResult = false;
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = super.toJson();
        obj.put("regex", regex);
        return obj;
    }


}
