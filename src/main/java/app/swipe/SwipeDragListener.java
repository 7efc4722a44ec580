package app.swipe;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Map;

/**
 * Listener to update the drag state in [SwipeStateStore]
 * Also support single open at a time.
 */
public class SwipeDragListener implements SwipeRevealLayout.c {
    public final SwipeStateStore group;
    public final String key;
    public final SwipeRevealLayout layout;

    public SwipeDragListener(SwipeStateStore group, String str, SwipeRevealLayout swipeRevealLayout) {
        this.group = group;
        this.key = str;
        this.layout = swipeRevealLayout;
    }

    /**
     * Records the new state for this key; in single-open mode, once two or more entries sit in
     * state 2 or 3, every other entry is reset to 0 and closed.
     */
    public void a(int i) {
        group.states.put(this.key, i);
        if (group.singleOpenOnly) {
            // Held across counting and resetting so two listeners cannot both see count above one
            // and close each other.
            synchronized (group.lock) {
                int count = 0;
                // Iterating a synchronizedMap view needs the map's own monitor, which group.lock
                // is not.
                for (Integer state : group.states.values()) {
                    int value = state;
                    if (value != 2 && value != 3) {
                        continue;
                    }
                    count++;
                }
                // when more than one entry is in state 2 or 3, reset the others and close their layouts
                if (count > 1) {
                    for (Map.Entry<String, Integer> entry : group.states.entrySet()) {
                        // This key keeps its state, so the layout that just moved stays open.
                        if (!entry.getKey().equals(this.key)) {
                            entry.setValue(0);
                        }
                    }
                    for (SwipeRevealLayout other : group.layouts.values()) {
                        if (other != this.layout) {
                            other.e(true);
                        }
                    }
                }
            }
        }
    }
}
