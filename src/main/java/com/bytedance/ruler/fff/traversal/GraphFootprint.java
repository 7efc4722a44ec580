/*
 * Holds per-run traversal state that is passed to graph nodes: input params and the lazy
 * environment, the flag marking the first traversal as done, a running maximum index, the strategy
 * nodes hit, and per-node footprints created on first request.
 */
package com.bytedance.ruler.fff.traversal;

import com.bytedance.ruler.fff.node.AnyOperatorGraphNode;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.StrategyGraphNode;
import com.bytedance.ruler.param.LazyParamEnv;

import app.ruler.graph.StrategyNodeComparator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

public class GraphFootprint {

    public BaseGraphNode trieLastNode;

    /**
     * Starts at Integer.MIN_VALUE so the first updateIndex call always adopts its argument; for
     * example, updateIndex(3) sets the value to 3.
     */
    public int currentMaxIndex = Integer.MIN_VALUE;

    public boolean isFirstTraversalFinished = false;

    public boolean needBreak;

    public Map<String, Object> params;

    public LazyParamEnv env;

    /**
     * Keeps hits ordered by the strategy comparator, and drops a node that the comparator ranks
     * equal to one already held.
     */
    public TreeSet<StrategyGraphNode> hitStrategy = new TreeSet<>(StrategyNodeComparator.INSTANCE);

    public GraphFootprint(Map<String, Object> params,  LazyParamEnv env, boolean needBreak) {
        this.params = params;
        this.needBreak = needBreak;
        this.env = env;
    }

    private HashMap<BaseGraphNode, NodeFootPrint> footPrintMap = new HashMap<>();

    public NodeFootPrint getNodeFootPrint(BaseGraphNode node) {
        NodeFootPrint nodeFootPrint = footPrintMap.get(node);
        if (nodeFootPrint == null) {
            nodeFootPrint = new NodeFootPrint();
            // Any-operator nodes get their own HashSet copy of the non-constant children, so this
            // run's footprint can change it without altering the node's collection.
            if (node instanceof AnyOperatorGraphNode) {
                nodeFootPrint.nonConstantChild = new HashSet<>();
                nodeFootPrint.nonConstantChild.addAll(((AnyOperatorGraphNode) node).nonConstantChildNode);
            }
            footPrintMap.put(node, nodeFootPrint);
        }
        return nodeFootPrint;
    }

    public void updateIndex(int maxIndex) {
        this.currentMaxIndex = Math.max(currentMaxIndex, maxIndex);
    }

}
