package app.network;

import java.util.ArrayList;

public class RequestTracker {

    public ArrayList<Cancelable> calls = new ArrayList();

    // Once more than 30 calls are tracked, the oldest one is cancelled and dropped.
    public void track(Cancelable cancelable) {
        if (calls != null) {
            // The size check runs before adding, so the list can hold up to 31 entries; the 32nd
            // add first evicts index 0.
            if (calls.size() > 30) {
                calls.get(0).cancel();
                calls.remove(0);
            }

            calls.add(cancelable);
        }
    }
}
