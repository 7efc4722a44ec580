// Stand-in for the uploader SDK's event log: each finished or failed upload adds an event the host collects.
package com.ss.bduploader;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();
    private JSONArray mEvents = new JSONArray();

    synchronized void add(JSONObject event) {
        mEvents.put(event);
    }

    /** The events since the last call, or null when there are none. */
    public synchronized JSONArray popAllEvents() {
        if (mEvents.length() == 0) {
            return null;
        }
        JSONArray events = mEvents;
        mEvents = new JSONArray();
        return events;
    }
}
