// Stand-in for Compose UI's PathNode (not served): one command of a vector path, SVG letter and its arguments.
package androidx.compose.ui.graphics.vector;

import java.util.Arrays;

public final class PathNode {
    public final char command;
    public final float[] args;

    PathNode(char command, float... args) {
        this.command = command;
        this.args = args;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PathNode && ((PathNode) other).command == command && Arrays.equals(((PathNode) other).args, args);
    }

    @Override
    public int hashCode() {
        return 31 * command + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return command + Arrays.toString(args);
    }
}
