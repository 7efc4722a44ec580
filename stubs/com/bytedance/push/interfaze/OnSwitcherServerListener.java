// Stand-in for the push SDK (the push server is not rebuilt here): the switch states the server holds.
package com.bytedance.push.interfaze;

import com.bytedance.push.model.SwitcherStatus;

public interface OnSwitcherServerListener {
    void onResult(boolean isSuccess, SwitcherStatus serverStatus);
}
