/*
 * Builds a conjunction: both operand subtrees are built recursively through DiGraphBuilder with
 * the same localIndex. Every output of the left side is wired into the AND node's leftDelegate,
 * and every right output into its rightDelegate. Only the AND node itself is returned as this
 * subtree's output.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.AndGraphNode;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class AndOperatorGraphNodeBuilder extends AbsGraphNodeBuilder {
    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        AndGraphNode andGraphNode = new AndGraphNode();

        List<BaseGraphNode> leftList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);
        List<BaseGraphNode> rightList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(1), localIndex);
        // An OR operand returns several outputs, and each one feeds the same delegate.
        for(BaseGraphNode left : leftList){
            left.addTargetNode(andGraphNode.leftDelegate);
        }

        for(BaseGraphNode right : rightList){
            right.addTargetNode(andGraphNode.rightDelegate);
        }

        List<BaseGraphNode> allInput = new ArrayList<>();
        allInput.add(andGraphNode);
        return allInput;
    }
}
