/*
 * Builds graph nodes for a path-matching operator by folding each pattern string into a trie
 * shared per parameter identifier. The left operand becomes an entry node and the right operand a
 * constant holding one string, a string array or a collection of strings. The entry node is wired
 * to the trie for its identifier. Each pattern gets its own regex node, placed under the deepest
 * literal path segment it reaches. Those regex nodes are returned as leaves so the caller can link
 * them onward.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.fff.digraph.DiGraph;
import com.bytedance.ruler.fff.digraph.DiGraphBuilder;
import com.bytedance.ruler.fff.node.BaseGraphNode;
import com.bytedance.ruler.fff.node.ConstantGraphNode;
import com.bytedance.ruler.fff.node.EntryGraphNode;
import com.bytedance.ruler.fff.node.MatchesGraphNode;
import com.bytedance.ruler.fff.node.TrieGraphNode;
import com.bytedance.ruler.fff.tree.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TrieOperatorGraphBuilder extends AbsGraphNodeBuilder {

    /**
     * Reads child 0 as the identifier operand and child 1 as the constant operand; a constant of
     * any other type raises IllegalArgumentException.
     */
    @Override
    public List<BaseGraphNode> innerBuild(DiGraph diGraph, TreeNode treeNode, int index) {
        List<BaseGraphNode> entryNodeList = DiGraphBuilder.buildGraphNode(diGraph, treeNode.child.get(0), index);
        List<BaseGraphNode> constantNodeList = DiGraphBuilder.buildGraphNode(diGraph, treeNode.child.get(1), index);
        EntryGraphNode entryNode = (EntryGraphNode)entryNodeList.get(0);
        Object val = ((ConstantGraphNode) constantNodeList.get(0)).value;
        // The trie is looked up by identifier, so all rules on one parameter share one trie node;
        // updateIndex raises its maxIndex to at least this rule's index.
        TrieGraphNode trieNode = diGraph.getTrieNode(entryNode.identifier);
        trieNode.updateIndex(index);
        entryNode.addTargetNode(trieNode);
        Collection<String> strings;
        if (val instanceof String) {
            strings = new ArrayList<>();
            strings.add((String)val);
        } else if (val instanceof String[]) {
            strings = Arrays.asList((String[]) val);
        } else if (val instanceof Collection) {
            strings = (Collection<String>) val;
        } else {
            throw new IllegalArgumentException();
        }
        List<BaseGraphNode> res = new ArrayList<>();
        for (String str : strings) {
            TrieGraphNode.TrieNode curNode = trieNode.root;
            // Example: "a/b/.*" splits into "a", "b", ".*"; the walk creates or reuses nodes for
            // "a" then "b" and stops at ".*", so the match node lands under "b". A leading "/"
            // gives an empty first segment, which becomes its own key.
            String[] parts = str.split("/");
            // walk literal path segments; stop at the first one containing regex syntax
            for (int i = 0; i < parts.length; i++) {
                if (!isRegex(parts[i])) {
                    TrieGraphNode.TrieNode child = curNode.prefixNodes.get(parts[i]);
                    if (child == null) {
                        child = new TrieGraphNode.TrieNode(parts[i]);
                        curNode.prefixNodes.put(parts[i], child);
                    }
                    curNode = child;
                } else {
                    break;
                }
            }
            // A new match node is made for every string, even a repeated one, and it compiles the
            // whole original string rather than the unconsumed suffix.
            MatchesGraphNode matchesGraphNode = new MatchesGraphNode(Collections.singletonList(str));
            curNode.matchNodes.add(matchesGraphNode);
            res.add(matchesGraphNode);
        }
        return res;
    }

    /**
     * Returns true at the first character found in the metacharacter list; a segment with none of
     * them, including an empty one, is treated as literal.
     */
    public Boolean isRegex(String val) {
        char[] magicalChar = new char[]{'$', '*', '+', '.', '?', '^', '|', '\\', '(', '[', '{'};
        for (int i = 0; i < val.length(); i++) {
            for (int j = 0; j < magicalChar.length; j++) {
                if (magicalChar[j] == val.charAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }
}
