// Stand-in for the login SDK's area-code list: a plain ListView (section headers are rows of the adapter).
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
