/*
 * Builds a membership test for "x in A"; the left operand must build to an entry node. If the
 * right side is also an entry, a single InGraphNode keyed by that entry's identifier is fed from
 * the left entry. Otherwise the right side is a constant, and each element gets a constant node
 * from the graph, connected to the left entry under that element's value.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.ConstantGraphNode;
import com.bytedance.ruler.fff.node.EntryGraphNode;
import com.bytedance.ruler.fff.node.InGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class InOperatorGraphBuilder extends AbsGraphNodeBuilder {

    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        List<BaseGraphNode> leftList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);
        List<BaseGraphNode> rightList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(1), localIndex);

        //input必须是leftList的第一个，因为值树是使用值进行构造的
        EntryGraphNode inputNode = (EntryGraphNode) leftList.get(0);
        List<BaseGraphNode> result = new ArrayList<>();
        // Example: x in [1, 2] gives the left entry two connections, under 1 and 2, and returns
        // both constant nodes as outputs.
        if(rightList.get(0) instanceof EntryGraphNode){
            //x in A, A是实值
            EntryGraphNode entryGraphNode = (EntryGraphNode) rightList.get(0);
            InGraphNode inGraphNode = new InGraphNode(entryGraphNode.identifier);
            inputNode.addTargetNode(inGraphNode);
            result.add(inGraphNode);
        }else {
            //判断给定的是多个值还是一个集合
            ConstantGraphNode rightNode = (ConstantGraphNode) rightList.get(0);
            Object constantValue = rightNode.value;
            if (constantValue instanceof Iterable) {
                for(Object value : (Iterable)constantValue){
                    BaseGraphNode valueNode = graph.getConstantNode(value);
                    //如果之前已经构建过相同拓扑结构的连线，则直接跳过
                    inputNode.connectNode(value, valueNode);
                    result.add(valueNode);
                }
            } else if (constantValue instanceof Object[]) {
                for(Object value : (Object[]) constantValue){
                    BaseGraphNode valueNode = graph.getConstantNode(value);
                    //如果之前已经构建过相同拓扑结构的连线，则直接跳过
                    inputNode.connectNode(value, valueNode);
                    result.add(valueNode);
                }
            }
        }

        return result;
    }
}
