// Stand-in for the survey SDK's manager. The survey server is not here, so no survey is due for any
// event: an open request is answered with an open error.
package com.bytedance.feelgood;

import com.bytedance.feelgood.entity.ADFeelGoodOpenMondel;

public class ADFeelGoodManager {
    public static final int ERROR_NO_SURVEY = -1;
    private static final ADFeelGoodManager INSTANCE = new ADFeelGoodManager();

    public static ADFeelGoodManager getInstance() {
        return INSTANCE;
    }

    public void triggerEventAndOpenWithEvent(String event, ADFeelGoodOpenMondel model, FeelGoodCallBack callBack) {
        if (callBack != null) {
            callBack.openError(ERROR_NO_SURVEY, "no survey for event " + event, null);
        }
    }
}
