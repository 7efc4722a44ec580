// Stand-in for the xbridge SDK's host log hook: the host's common event parameters.
package com.bytedance.ies.xbridge.base.runtime.depend;

import java.util.Map;

public interface IHostLogDepend {
    void putCommonParams(Map<String, String> params, boolean flag);
}
