/*
 * Builds a set-intersection test. The left operand must build to an entry node, which is marked
 * isCollectionNode. The right operand must be a constant; each of its elements gets a constant
 * node from the graph, connected to the entry under that element's value. All those element nodes
 * are returned.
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

public class IsIntersectOperatorGraphBuilder extends AbsGraphNodeBuilder {

    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        List<BaseGraphNode> leftList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);
        List<BaseGraphNode> rightList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(1), localIndex);

        //input必须是leftList的第一个，因为值树是使用值进行构造的
        EntryGraphNode inputNode = (EntryGraphNode) leftList.get(0);
        inputNode.isCollectionNode = true;

        List<BaseGraphNode> result = new ArrayList<>();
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

        return result;
    }
}
