/*
 * Node of a command tree that wraps one command and holds its operand subtrees. The child list is
 * created on the first added child, so a leaf keeps a null list.
 */
package com.bytedance.ruler.fff.tree;

import com.bytedance.express.command.Command;

import java.util.ArrayList;

public class TreeNode {

    public Command command;

    private TreeNode(){}

    public ArrayList<TreeNode> child;

    public void addChildNode(TreeNode node) {
        if (this.child == null) {
            this.child = new ArrayList<>();
        }
        this.child.add(node);
    }

    public TreeNode(Command command) {
        this.command = command;
    }
}
