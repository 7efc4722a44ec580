/*
 * Contract for turning one tree node into the graph nodes that stand for its output at the given
 * localIndex.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.List;

public interface IGraphNodeBuilder {
    List<BaseGraphNode> buildGraphNode(DiGraph graph, TreeNode treeNode, int localIndex);
}
