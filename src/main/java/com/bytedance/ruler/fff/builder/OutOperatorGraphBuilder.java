/*
 * Builds a not-in test. The left operand must build to an entry node and the right to a constant.
 * One OutGraphNode is created and registered with the graph. Each element of the constant gets a
 * constant node connected to the entry under its value and linked forward to the out node. Only
 * the out node is returned.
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

public class OutOperatorGraphBuilder extends AbsGraphNodeBuilder {

    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        List<BaseGraphNode> leftList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);
        List<BaseGraphNode> rightList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(1), localIndex);

        //input必须是leftList的第一个，因为值树是使用值进行构造的
        EntryGraphNode inputNode = (EntryGraphNode) leftList.get(0);


        //判断右值是不是一个集合
        ConstantGraphNode rightNode = (ConstantGraphNode) rightList.get(0);
        Object value = rightNode.value;
        OutGraphNode outNode = new OutGraphNode();
        graph.addOutNode(outNode);

        // Example: x out [1, 2] makes two constant nodes, both targeting the same out node. A
        // constant that is neither Iterable nor Object[] leaves the out node registered but with
        // no inputs.
        if (value instanceof Iterable) {
            for(Object value1 : (Iterable)value){
                BaseGraphNode valueNode = graph.getConstantNode(value1);
                //如果之前已经构建过相同拓扑结构的连线，则直接跳过
                inputNode.connectNode(value1, valueNode);
                //设置下一节点
                valueNode.addTargetNode(outNode);
            }
        } else if (value instanceof Object[]) {
            for(Object value1 : (Object[]) value){
                BaseGraphNode valueNode = graph.getConstantNode(value1);
                //如果之前已经构建过相同拓扑结构的连线，则直接跳过
                inputNode.connectNode(value1, valueNode);
                //设置下一节点
                valueNode.addTargetNode(outNode);
            }
        }

        List<BaseGraphNode> result = new ArrayList<>();
        result.add(outNode);
        return result;
    }
}
