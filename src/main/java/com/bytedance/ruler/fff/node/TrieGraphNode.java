/*
 * Routes a string value through a trie of slash-separated path segments to the match nodes
 * attached to it. onVisit remembers the incoming data node in the shared footprint. doTraversal
 * later reads that node's value, splits it on '/', and walks down from the root. At each level it
 * visits and traverses the attached match nodes before descending by the next segment.
 */
package com.bytedance.ruler.fff.node;

import com.bytedance.ruler.fff.traversal.GraphFootprint;

import java.util.ArrayList;
import java.util.HashMap;

public class TrieGraphNode extends BaseGraphNode {

    public TrieNode root;

    public TrieGraphNode() {
        this.root = new TrieNode(null);
    }

    @Override
    public void doTraversal(GraphFootprint footprint) {
        if (!canPass(footprint)) {
            return;
        }

        try {
            // A null value or a value that is not a String ends the walk without firing any match
            // node.
            String data = (String) footprint.trieLastNode.getValue(footprint);

            if (data == null) {
                return;
            }

            String[] path = data.split("/");

            TrieNode node = root;
            for (int i = 0; i < path.length; i++) {

                // Match nodes fire before the segment is looked up. For "a/b", the root's match
                // nodes fire, then those under "a". An unknown segment stops the walk at that
                // level.
                if (!node.matchNodes.isEmpty()) {
                    for (MatchesGraphNode matchesNode : node.matchNodes) {
                        matchesNode.onVisit(footprint, footprint.trieLastNode);
                        matchesNode.doTraversal(footprint);
                    }
                }
                if (!node.prefixNodes.containsKey(path[i])) {
                    return;
                }
                node = node.prefixNodes.get(path[i]);
            }
        } catch (Exception e) {
            return;
        }

    }

    @Override
    public void onVisit(GraphFootprint footprint, BaseGraphNode lastNode) {
        super.onVisit(footprint, lastNode);
        footprint.trieLastNode = lastNode;
    }


    public static class TrieNode {
        public String key;
        public HashMap<Object, TrieNode> prefixNodes = new HashMap<>();
        public ArrayList<MatchesGraphNode> matchNodes = new ArrayList<>();

        public TrieNode(String key) {
            this.key = key;
        }
    }

}
