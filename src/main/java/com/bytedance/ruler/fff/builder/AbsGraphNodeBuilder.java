/*
 * Template for turning one expression-tree node into graph nodes: subclasses build through
 * innerBuild, and the final wrapper post-processes what they return.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.List;

public abstract class AbsGraphNodeBuilder {
    public abstract List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode node, int localIndex);

    public final List<BaseGraphNode> buildGraphNode(DiGraph graph, TreeNode treeNode, int localIndex){
        List<BaseGraphNode> baseGraphNodeList = innerBuild(graph, treeNode, localIndex);
        for(BaseGraphNode baseGraphNode : baseGraphNodeList){
            // Only the returned nodes are stamped here, not inner nodes a subclass creates but
            // does not return.
            baseGraphNode.updateIndex(localIndex);
        }
        return baseGraphNodeList;
    }
}
