/*
 * Folds an array(...) function call into a single constant node whose value is a list of its
 * children's literal values, in order.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.express.command.ValueCommand;
import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.ConstantGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class ArrayFunctionGraphBuilder extends AbsGraphNodeBuilder {

    @Override
    public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
        List<Object> array = new ArrayList<>();
        // A call with no children yields a ConstantGraphNode holding an empty list; each child
        // must carry a ValueCommand or the cast fails.
        if(treeNode.child != null){
            for(TreeNode node : treeNode.child){
                array.add(((ValueCommand)node.command).getValue());
            }
        }
        ConstantGraphNode constantGraphNode = new ConstantGraphNode(array);
        List<BaseGraphNode> result = new ArrayList<>();
        result.add(constantGraphNode);
        return result;
    }
}
