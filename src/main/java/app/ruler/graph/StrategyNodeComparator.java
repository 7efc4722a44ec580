/*
 * Orders StrategyGraphNode objects by maxIndex, largest first. For nodes with 5 and 2, compare
 * gives 2 - 5 = -3, so the 5 node comes first.
 */
package app.ruler.graph;

import com.bytedance.ruler.fff.node.StrategyGraphNode;

import java.util.Comparator;

public final class StrategyNodeComparator implements Comparator {
    public static final StrategyNodeComparator INSTANCE = new StrategyNodeComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((StrategyGraphNode) obj2).maxIndex - ((StrategyGraphNode) obj).maxIndex;
    }
}
