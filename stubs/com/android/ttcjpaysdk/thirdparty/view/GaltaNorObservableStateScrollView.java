// Stand-in for the pay SDK's scroll view of the add-card form (the SDK is not served): a plain ScrollView the form scrolls.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GaltaNorObservableStateScrollView extends ScrollView {
    public GaltaNorObservableStateScrollView(Context context) {
        super(context);
    }

    public GaltaNorObservableStateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
