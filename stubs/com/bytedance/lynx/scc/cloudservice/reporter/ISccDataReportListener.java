// Stand-in for the web core SDK's report listener (the web core is not rebuilt here).
package com.bytedance.lynx.scc.cloudservice.reporter;

import java.util.Map;

public interface ISccDataReportListener {
    void onDataReport(String eventName, Map<String, String> extraInfo);
}
