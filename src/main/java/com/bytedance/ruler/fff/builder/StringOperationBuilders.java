/*
 * Groups the string-test builders for matches, endwith, startwith and contains. A shared abstract
 * builder builds both operands, normalises the right-hand constant into a collection of strings
 * and asks the subclass for the specific node via getNode. It then links the left entry node to
 * that node and returns it as the only output. Subclasses differ only in which node type they
 * construct.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.ConstantGraphNode;
import com.bytedance.ruler.fff.node.ContainsGraphNode;
import com.bytedance.ruler.fff.node.EndWithGraphNode;
import com.bytedance.ruler.fff.node.EntryGraphNode;
import com.bytedance.ruler.fff.node.MatchesGraphNode;
import com.bytedance.ruler.fff.node.StartWithGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public interface StringOperationBuilders {

    abstract class StringOperationGraphBuilder extends AbsGraphNodeBuilder {
        /**
         * Hook that turns the normalised pattern collection into the node type for one operator;
         * it is called once per build.
         */
        public abstract BaseGraphNode getNode(Collection<String> set);

        @Override
        public List<BaseGraphNode> innerBuild(DiGraph graph, TreeNode treeNode, int localIndex) {
            List<BaseGraphNode> leftList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(0), localIndex);
            List<BaseGraphNode> rightList = DiGraphBuilder.buildGraphNode(graph, treeNode.child.get(1), localIndex);

            EntryGraphNode inputNode = (EntryGraphNode) leftList.get(0);
            ConstantGraphNode constantGraphNode = (ConstantGraphNode) rightList.get(0);

            Object value = constantGraphNode.value;
            Collection<String> collection;
            // A single string becomes a one-element list, and a String[] is wrapped as a
            // fixed-size list view. A Collection is passed through as is, and its elements are
            // cast to strings without checking.
            if (value instanceof String) {
                collection = new ArrayList<>();
                collection.add((String) constantGraphNode.value);
            } else if (value instanceof String[]) {
                collection = Arrays.asList((String[]) value);
            } else if (value instanceof Collection) {
                collection = (Collection<String>) value;
            } else {
                // Any other constant type, including null, aborts the build.
                throw new IllegalArgumentException();
            }

            BaseGraphNode rightNode = getNode(collection);
            // The entry is linked with addTargetNode directly, rather than through connectNode
            // keyed by a value as the equality builders do.
            inputNode.addTargetNode(rightNode);

            // The returned list is immutable, unlike the ArrayLists the other builders return.
            return Collections.singletonList(rightNode);
        }
    }

    class MatchesGraphBuilder extends StringOperationGraphBuilder {
        @Override
        public BaseGraphNode getNode(Collection<String> set) {
            return new MatchesGraphNode(set);
        }
    }

    class EndWithGraphBuilder extends StringOperationGraphBuilder {
        @Override
        public BaseGraphNode getNode(Collection<String> set) {
            return new EndWithGraphNode(set);
        }
    }

    class StartWithGraphBuilder extends StringOperationGraphBuilder {
        @Override
        public BaseGraphNode getNode(Collection<String> set) {
            return new StartWithGraphNode(set);
        }
    }

    class ContainsGraphBuilder extends StringOperationGraphBuilder {
        @Override
        public BaseGraphNode getNode(Collection<String> set) {
            return new ContainsGraphNode(set);
        }
    }
}
