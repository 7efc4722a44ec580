// Stand-in for the pay SDK's themed base page: a base page that says whether it follows the theme.
package com.android.ttcjpaysdk.thirdparty.base;

import com.android.ttcjpaysdk.base.framework.BaseActivity;

public abstract class CJPayBaseActivity extends BaseActivity {
    /** Whether the page switches between light and dark themes; off unless a page says so. */
    public boolean isSupportMultipleTheme() {
        return false;
    }
}
