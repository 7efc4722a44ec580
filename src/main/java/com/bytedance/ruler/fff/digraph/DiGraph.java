/*
 * Holds one compiled rule graph and runs it against a set of parameters. While the graph is built,
 * the get-or-create lookups deduplicate constants, entry parameters, strategies and tries, and
 * rules that could not be compiled are kept as fallbacks. startTraversal visits always-hit
 * strategies, then every entry node, then the out nodes. It then runs the fallback rules through
 * the rule executor and traverses the strategy nodes for their results. All of these steps share
 * one GraphFootprint, from which the hit strategies are read at the end.
 */
package com.bytedance.ruler.fff.digraph;

import android.text.TextUtils;

import com.bytedance.ruler.base.interfaces.Func;
import com.bytedance.ruler.base.models.RuleExecuteResult;
import com.bytedance.ruler.base.models.StrategyExecuteResult;
import com.bytedance.ruler.executor.RuleExecutor;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.ConstantGraphNode;
import com.bytedance.ruler.fff.node.EntryGraphNode;
import com.bytedance.ruler.fff.node.OutGraphNode;
import com.bytedance.ruler.fff.node.StrategyGraphNode;
import com.bytedance.ruler.fff.node.TrieGraphNode;
import com.bytedance.ruler.fff.traversal.GraphFootprint;
import com.bytedance.ruler.model.RuleModel;
import com.bytedance.ruler.param.LazyParamEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiGraph {
    /**
     * Keyed by the constant value itself, so equal constants from different rules share one node.
     */
    private HashMap<Object, BaseGraphNode> constantNodeMap = new HashMap<>();
    /**
     * Keyed by the strategy's toString, so distinct strategy objects with equal text resolve to
     * the same node.
     */
    private HashMap<Object, StrategyGraphNode> strategyNodeMap = new HashMap<>();
    /**
     * Searched linearly by identifier; list order is the order entry nodes are traversed.
     */
    private ArrayList<EntryGraphNode> entryNodes = new ArrayList<>();

    public ArrayList<OutGraphNode> outNodes = new ArrayList<>();


    /**
     * Strategies whose whole condition is the literal true; they are traversed first on every run
     * without reading any parameter.
     */
    public ArrayList<StrategyGraphNode> alwaysHitStrategy = new ArrayList<>();
    private HashMap<String, TrieGraphNode> trieNodeMap = new HashMap<>();

    public void addFallback(RuleModel rule) {
        fallback.add(rule);
    }

    public void addOutNode(OutGraphNode outNode) {
        outNodes.add(outNode);
    }

    /**
     * Each entry node recursively pulls in the largest maxIndex reachable from it, which canPass
     * later compares against; run it once all rules are added.
     */
    public void calculateMaxIndex() {
        for (BaseGraphNode entryNode : entryNodes) {
            entryNode.calculateMaxIndex();
        }
    }

    public BaseGraphNode getConstantNode(Object key) {
        BaseGraphNode baseGraphNode = constantNodeMap.get(key);
        if (baseGraphNode == null) {
            baseGraphNode = new ConstantGraphNode(key);
            constantNodeMap.put(key, baseGraphNode);
        }
        return baseGraphNode;
    }

    /**
     * Compares with TextUtils.equals, so a null identifier matches an existing null one; an
     * unknown identifier appends a new entry node.
     */
    public EntryGraphNode getEntryGraphNode(String identifier) {
        EntryGraphNode entryGraphNode = null;
        for (EntryGraphNode entryNode : entryNodes) {
            if (TextUtils.equals(entryNode.identifier, identifier)) {
                entryGraphNode = entryNode;
                break;
            }
        }
        if (entryGraphNode == null) {
            entryGraphNode = new EntryGraphNode(identifier);
            entryNodes.add(entryGraphNode);
        }
        return entryGraphNode;
    }

    /**
     * Calls toString on the argument, so a null strategy throws NullPointerException; the first
     * object seen for a given text is the one stored in the node.
     */
    public StrategyGraphNode getStrategyNode(Object strategy) {
        String strategyString = strategy.toString();
        StrategyGraphNode strategyNode = strategyNodeMap.get(strategyString);
        if (strategyNode == null) {
            strategyNode = new StrategyGraphNode(strategy);
            strategyNodeMap.put(strategyString, strategyNode);
        }
        return strategyNode;
    }

    public TrieGraphNode getTrieNode(String identifier) {
        TrieGraphNode trieNode = trieNodeMap.get(identifier);
        if (trieNode == null) {
            trieNode = new TrieGraphNode();
            trieNodeMap.put(identifier, trieNode);
        }
        return trieNode;
    }

    public Boolean hasTrieNode() {
        return !trieNodeMap.isEmpty();
    }

    private ArrayList<RuleModel> fallback = new ArrayList<>();

    /**
     * Returns the strategies hit on this run: with isToFirstHit only the first element of the
     * footprint's hit set, otherwise all of them in its iteration order.
     */
    public List<Object> startTraversal(Map<String, Object> params, LazyParamEnv paramEnv, boolean isToFirstHit, Map<String, Func> functionMap) {
        GraphFootprint footprint = new GraphFootprint(params, paramEnv, isToFirstHit);
        for (BaseGraphNode node : alwaysHitStrategy) {
            node.doTraversal(footprint);
        }
        for (EntryGraphNode entryGraphNode : entryNodes) {
            entryGraphNode.doTraversal(footprint);
        }
        // Set after the always-hit and entry phases and before the out nodes are traversed.
        footprint.isFirstTraversalFinished = true;
        for (OutGraphNode node : outNodes) {
            node.doTraversal(footprint);
        }
        if (fallback.size() > 0) {
            // Fallback rules are those whose condition failed to build into nodes; they are
            // evaluated by the rule executor on the raw params instead.
            StrategyExecuteResult fallbackResult = RuleExecutor.INSTANCE.executeRules(fallback, isToFirstHit, params, functionMap);
            // Parameters reported by the executor are merged into paramEnv's cache.
            paramEnv.getCache().putAll(fallbackResult.getParams());
            // Code 0 is taken as success both for the whole run and per rule; each successful
            // non-null rule result is resolved to its strategy node, created if absent, and
            // traversed into the same footprint.
            if (fallbackResult.getCode() == 0) {
                for (RuleExecuteResult ruleResult : fallbackResult.getRuleResults()) {
                    if (ruleResult.getCode() == 0 && ruleResult.getResult() != null) {
                        StrategyGraphNode node = getStrategyNode(ruleResult.getResult());
                        node.doTraversal(footprint);
                    }
                }
            }
        }
        ArrayList<Object> result = new ArrayList<>();
        if (isToFirstHit) {
            if (footprint.hitStrategy.size() > 0) {
                // first() takes the lowest-ordered hit strategy from the footprint's set.
                result.add(footprint.hitStrategy.first().strategy);
            }
        } else {
            for (StrategyGraphNode node : footprint.hitStrategy) {
                result.add(node.strategy);
            }
        }
        return result;
    }
}
