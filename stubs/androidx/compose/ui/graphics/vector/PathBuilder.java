// Stand-in for Compose UI's PathBuilder (not served): collects the commands of a vector path in order.
package androidx.compose.ui.graphics.vector;

import java.util.ArrayList;
import java.util.List;

public final class PathBuilder {
    private final List<PathNode> nodes = new ArrayList<>();

    public List<PathNode> getNodes() {
        return nodes;
    }

    public PathBuilder close() {
        nodes.add(new PathNode('Z'));
        return this;
    }

    public PathBuilder moveTo(float x, float y) {
        nodes.add(new PathNode('M', x, y));
        return this;
    }

    public PathBuilder lineTo(float x, float y) {
        nodes.add(new PathNode('L', x, y));
        return this;
    }

    public PathBuilder lineToRelative(float dx, float dy) {
        nodes.add(new PathNode('l', dx, dy));
        return this;
    }

    public PathBuilder horizontalLineToRelative(float dx) {
        nodes.add(new PathNode('h', dx));
        return this;
    }

    public PathBuilder verticalLineToRelative(float dy) {
        nodes.add(new PathNode('v', dy));
        return this;
    }

    public PathBuilder reflectiveCurveToRelative(float dx1, float dy1, float dx2, float dy2) {
        nodes.add(new PathNode('s', dx1, dy1, dx2, dy2));
        return this;
    }
}
