/*
 * Builds an equality test. Both operands are built, then the right-hand constant node is
 * registered on the left-hand entry node under the constant's value. The constant node is returned
 * as this subtree's output.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.ConstantGraphNode;
import com.bytedance.ruler.fff.node.EntryGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class EqualOperatorGraphBuilder extends AbsGraphNodeBuilder {

    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        List<BaseGraphNode> leftList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);
        List<BaseGraphNode> rightList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(1), localIndex);

        //input必须是leftList的第一个，因为值树是使用值进行构造的
        EntryGraphNode inputNode = (EntryGraphNode) leftList.get(0);
        // Throws ClassCastException if the right operand did not build to a constant node, or the
        // left one to an entry node.
        ConstantGraphNode valueNode = (ConstantGraphNode) rightList.get(0);

        inputNode.connectNode(valueNode.value, valueNode);

        List<BaseGraphNode> result = new ArrayList<>();
        result.add(valueNode);
        return result;
    }
}
