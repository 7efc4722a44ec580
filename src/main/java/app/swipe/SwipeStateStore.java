package app.swipe;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * An object that maintains state
 * for each [SwipeRevealLayout]
 */
public class SwipeStateStore {
    /**
     * Swipe state per key, shared by every SwipeDragListener in the group.
     */
    public Map<String, Integer> states = Collections.synchronizedMap(new HashMap());
    public Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap());
    public Set<String> openKeys = Collections.synchronizedSet(new HashSet());
    /**
     * When true, opening one layout closes the rest.
     */
    public volatile boolean singleOpenOnly = false;
    /**
     * Guards compound check-then-reset steps that the synchronized collections alone cannot make
     * atomic.
     */
    public final Object lock = new Object();

    /** Forgets a key's swipe state, layout and open mark. */
    public void remove(String key) {
        states.remove(key);
        layouts.remove(key);
        openKeys.remove(key);
    }
}
