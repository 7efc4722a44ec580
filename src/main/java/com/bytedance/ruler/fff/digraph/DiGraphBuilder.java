/*
 * Compiles parsed expression trees into DiGraph nodes. buildGraphNode maps each tree node by
 * command type: identifiers become constant or entry nodes and literal values become constant
 * nodes. Operators and functions go to builders from GraphBuilderFactory, which call back into
 * buildGraphNode for their operands. addCommandTree builds one rule's tree and links the returned
 * leaf nodes to the rule's strategy node; any build failure turns the rule into a fallback. The
 * builder keeps a main graph plus a map of separate graphs by rule name.
 */
package com.bytedance.ruler.fff.digraph;

import com.bytedance.express.command.Command;
import com.bytedance.express.command.FunctionCommand;
import com.bytedance.express.command.IdentifierCommand;
import com.bytedance.express.command.OperatorCommand;
import com.bytedance.express.command.ValueCommand;
import com.bytedance.ruler.base.interfaces.Func;
import com.bytedance.ruler.base.interfaces.IParamGetter;
import com.bytedance.ruler.base.interfaces.Operator;
import com.bytedance.ruler.fff.builder.GraphBuilderFactory;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.EntryGraphNode;
import com.bytedance.ruler.fff.node.StrategyGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;
import com.bytedance.ruler.model.RuleModel;
import com.bytedance.ruler.param.ConstRegistry;
import com.bytedance.ruler.param.ParamRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiGraphBuilder {

    private DiGraph diGraph;
    /**
     * Filled lazily by getRuleDiGraph, one graph per rule name.
     */
    private HashMap<String, DiGraph> ruleDiGraphMap;

    /**
     * Returns the nodes whose outgoing edges lead onward: a single node for identifiers and
     * values, or whatever the delegated builder returns for operators and functions.
     */
    public static List<BaseGraphNode> buildGraphNode(DiGraph diGraph, TreeNode treeNode, int index) {
        List<BaseGraphNode> result = new ArrayList<>();
        Command command = treeNode.command;
        if (command instanceof IdentifierCommand) {
            String identifier = ((IdentifierCommand) command).getIdentifier();
            // A registered constant is resolved through its getter at build time, so the graph
            // stores its value, not the identifier.
            if (ConstRegistry.getGetters().containsKey(identifier)) {
                result.add(diGraph.getConstantNode(((IParamGetter) ConstRegistry.getGetters().get(identifier)).getValue()));
            } else if (ParamRegistry.INSTANCE.getGetters().containsKey(identifier)) {
                EntryGraphNode entryGraphNode = diGraph.getEntryGraphNode(identifier);
                // Marks the parameter so EntryGraphNode reads it from the lazy environment rather
                // than from the raw params map.
                entryGraphNode.isRegisterParam = true;
                result.add(entryGraphNode);
            } else {
                result.add(diGraph.getEntryGraphNode(identifier));
            }
        } else if (command instanceof ValueCommand) {
            result.add(diGraph.getConstantNode(((ValueCommand) command).getValue()));
        } else if (command instanceof OperatorCommand) {
            Operator operator = ((OperatorCommand) command).getOperator();
            // These branches return directly, so the updateIndex loop below applies only to
            // identifier and value nodes; the delegated builders handle indexes themselves.
            return GraphBuilderFactory.getBuilder(operator).buildGraphNode(diGraph, treeNode, index);
        } else if (command instanceof FunctionCommand) {
            Func function = ((FunctionCommand) command).getFunction();
            return GraphBuilderFactory.getBuilder(function).buildGraphNode(diGraph, treeNode, index);
        }
        // Each node keeps the largest index of any rule that uses it; a command of another type
        // leaves the list empty.
        for (BaseGraphNode baseGraphNode : result) {
            baseGraphNode.updateIndex(index);
        }
        return result;
    }

    /**
     * maxLine becomes the strategy node's maxIndex, replacing any earlier value for a reused key,
     * and is also the index passed to every built node.
     */
    public void addCommandTree(TreeNode commandTree, int maxLine, Object key, RuleModel rule, DiGraph diGraph) {
        StrategyGraphNode targetNode = diGraph.getStrategyNode(key);
        targetNode.maxIndex = maxLine;
        try {
            // A childless literal true marks the strategy always hit; false or any other literal
            // adds nothing and returns.
            if ((commandTree.child == null || commandTree.child.isEmpty()) && ((commandTree.command instanceof ValueCommand))) {
                Object value = ((ValueCommand) commandTree.command).getValue();
                if (value instanceof Boolean && (Boolean) value) {
                    diGraph.alwaysHitStrategy.add(targetNode);
                }
                return ;
            }
            List<BaseGraphNode> leafNodes = buildGraphNode(diGraph, commandTree, maxLine);
            for (BaseGraphNode leafNode : leafNodes) {
                leafNode.addTargetNode(targetNode);
            }
        } catch (Throwable e) {
            if (rule != null) {
                diGraph.addFallback(rule);
            }
        }
    }

    public DiGraphBuilder() {
        diGraph = new DiGraph();
        ruleDiGraphMap = new HashMap<>();
    }

    public DiGraph getDiGraph() {
        return diGraph;
    }

    public DiGraph getRuleDiGraph(String ruleName) {
        DiGraph diGraph = ruleDiGraphMap.get(ruleName);
        if (diGraph == null) {
            diGraph = new DiGraph();
            ruleDiGraphMap.put(ruleName, diGraph);
        }
        return diGraph;
    }

}
