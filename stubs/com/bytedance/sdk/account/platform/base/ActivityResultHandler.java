// Stand-in for a partner SDK's activity-result hook.
package com.bytedance.sdk.account.platform.base;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
