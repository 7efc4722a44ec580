// Stand-in for the partner video app's answer activity. The partner SDK that reads the answer is not here, and
// no authorization is ever sent to that app, so the activity closes.
package com.bytedance.sdk.account.platform.douyin;

import android.app.Activity;
import android.os.Bundle;

public class BaseDouyinEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
