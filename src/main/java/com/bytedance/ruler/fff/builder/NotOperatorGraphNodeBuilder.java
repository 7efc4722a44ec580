/*
 * Builds a negation: the single operand subtree is built, and every one of its outputs is linked
 * to one new OutGraphNode. That node is registered on the graph and returned.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.OutGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class NotOperatorGraphNodeBuilder extends AbsGraphNodeBuilder {
    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        ((OperatorCommand) treeNode.command).getOpDataNumber();
        List<BaseGraphNode> inputList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);

        OutGraphNode outNode = new OutGraphNode();
        graph.addOutNode(outNode);

        // An OR operand returns several outputs, and all of them converge on the same out node.
        for(BaseGraphNode inputNode : inputList) {
            inputNode.addTargetNode(outNode);
        }

        List<BaseGraphNode> result = new ArrayList<>();
        result.add(outNode);
        return result;
    }
}
