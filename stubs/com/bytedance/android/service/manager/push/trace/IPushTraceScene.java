// Stand-in for one traced flow of the push SDK: each step entered is recorded with its description and extras.
package com.bytedance.android.service.manager.push.trace;

import org.json.JSONObject;

public interface IPushTraceScene {
    void enterNode(String nodeName, String desc);

    void enterNode(String nodeName, String desc, JSONObject extra);
}
