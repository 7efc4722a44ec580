/*
 * Builds an inequality test. It wires the entry node to the constant node under the constant's
 * value, exactly as equality does, then forwards that constant node into a new OutGraphNode
 * registered with the graph. The out node, not the constant, is returned, so consumers attach to
 * the out node.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.ConstantGraphNode;
import com.bytedance.ruler.fff.node.EntryGraphNode;
import com.bytedance.ruler.fff.node.OutGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class NotEqualOperatorGraphBuilder extends AbsGraphNodeBuilder {

    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        List<BaseGraphNode> leftList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);
        List<BaseGraphNode> rightList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(1), localIndex);
        //input必须是leftList的第一个，因为值树是使用值进行构造的
        EntryGraphNode inputNode = (EntryGraphNode) leftList.get(0);
        ConstantGraphNode valueNode = (ConstantGraphNode) rightList.get(0);
        Object value = valueNode.value;
        OutGraphNode outNode = new OutGraphNode();
        graph.addOutNode(outNode);

        inputNode.connectNode(value, valueNode);
        // Without this edge the out node would have no input.
        valueNode.addTargetNode(outNode);

        List<BaseGraphNode> result = new ArrayList<>();
        result.add(outNode);
        return result;
    }
}
