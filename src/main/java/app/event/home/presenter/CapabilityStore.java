package app.event.home.presenter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Which events the user has signed up for, by activity id, as the sign-up answers reported them.
 */
public final class CapabilityStore {
    private static final ConcurrentHashMap<String, Boolean> subscribed = new ConcurrentHashMap<>();

    private CapabilityStore() {
    }

    public static void setSubscribed(String activityId, boolean value) {
        subscribed.put(activityId, value);
    }
}
