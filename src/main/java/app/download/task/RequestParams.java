/*
 * Collects request parameters in a map. addNotify appends a Notify to the list stored under
 * "appStatus", creates that list on first use, and returns this for chaining.
 */
package app.download.task;

import com.bytedance.pvr.notification.db.Notify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    public Map<String, Object> params;

    public RequestParams() {
        params = new HashMap<>();
    }


    public RequestParams addNotify(Notify notify) {
        // If the value stored under that key is not a List, the cast fails with
        // ClassCastException.
        List<Notify> notifyList = (List<Notify>) params.get("appStatus");
        if (notifyList == null) {
            notifyList = new ArrayList<>();
        }
        notifyList.add(notify);
        params.put("appStatus", notifyList);
        return this;
    }


}
