/*
 * Builds a node over any number of operand subtrees. Each child is built recursively, and its
 * first output is linked forward to the AnyOperatorGraphNode and recorded in inList in child
 * order. Inputs that are not constant nodes are also tracked in nonConstantChildNode. Only the new
 * node is returned.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.AnyOperatorGraphNode;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.ConstantGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class AnyOperatorGraphNodeBuilder extends AbsGraphNodeBuilder {

    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        // argsCount comes from the operator command's declared operand count, not from the number
        // of children visited below.
        int dataNumber = ((OperatorCommand) treeNode.command).getOpDataNumber();
        AnyOperatorGraphNode anyOperatorGraphNode = new AnyOperatorGraphNode();
        anyOperatorGraphNode.argsCount = dataNumber;
        for(TreeNode childNode : treeNode.child){
            List<BaseGraphNode> allInput = DiGraphBuilder.buildGraphNode(graph, childNode, localIndex);
            // Only the first output is used; extra outputs from a child, such as an OR's
            // concatenated list, are not connected.
            BaseGraphNode uniqueInputNode = allInput.get(0);
            uniqueInputNode.addTargetNode(anyOperatorGraphNode);
            anyOperatorGraphNode.inList.add(uniqueInputNode);
            if (!(uniqueInputNode instanceof ConstantGraphNode)) {
                anyOperatorGraphNode.nonConstantChildNode.add(uniqueInputNode);
            }
        }
        List<BaseGraphNode> allInput = new ArrayList<>();
        allInput.add(anyOperatorGraphNode);
        return allInput;
    }
}
