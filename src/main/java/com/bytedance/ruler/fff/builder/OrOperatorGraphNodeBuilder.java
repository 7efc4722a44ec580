/*
 * Builds a disjunction without creating any node. Both operand subtrees are built and their output
 * lists are concatenated, left first, so the parent wires each alternative directly.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class OrOperatorGraphNodeBuilder extends AbsGraphNodeBuilder {

    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        List<BaseGraphNode> leftList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);
        List<BaseGraphNode> rightList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(1), localIndex);

        List<BaseGraphNode> allInput = new ArrayList<>();
        // Example: a || b, where each side yields one node, returns a two-element list.
        allInput.addAll(leftList);
        allInput.addAll(rightList);

        return allInput;
    }
}
