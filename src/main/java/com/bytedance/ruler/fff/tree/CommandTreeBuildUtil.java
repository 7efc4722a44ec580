/*
 * Turns a postfix-ordered command list into a tree. Each operator or function command takes as
 * many subtrees from the stack as it has operands, keeps them in their original order, and is
 * pushed back as their parent.
 */
package com.bytedance.ruler.fff.tree;

import com.bytedance.express.command.Command;
import com.bytedance.express.command.FunctionCommand;
import com.bytedance.express.command.OperatorCommand;

import java.util.List;
import java.util.Stack;

public class CommandTreeBuildUtil {

    private CommandTreeBuildUtil() {
    }

    public static TreeNode buildCommandTree(List<Command> commands) {
        Stack<TreeNode> stack = new Stack<>();
        for (Command command: commands) {
            TreeNode treeNode = new TreeNode(command);
            int dataNumber = 0;
            if (command instanceof OperatorCommand) {
                dataNumber = ((OperatorCommand)command).getOpDataNumber();
            } else if (command instanceof FunctionCommand) {
                dataNumber = ((FunctionCommand)command).getOpDataNumber();
            }
            // Children are read before any are popped so that they attach left to right; with
            // stack [x, y] and two operands, x is added first, then y.
            for (int i = dataNumber; i > 0; i--) {
                treeNode.addChildNode(stack.get(stack.size()- i));
            }
            for (int i = dataNumber; i > 0; i--) {
                stack.pop();
            }
            stack.push(treeNode);
        }
        // Exactly one root must remain, so an empty list or leftover operands raise
        // IllegalArgumentException.
        if (stack.size() == 1) {
            return stack.pop();
        }
        throw new IllegalArgumentException("could not build command tree");
    }

}
