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

    private OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, t == 0, l, t, oldl, oldt);
        }
    }

    /** Told of each scroll (toTop: the view is at its top); scroll state changes are not reported here. */
    public interface OnScrollListener {
        void onScrollChanged(GaltaNorObservableStateScrollView view, boolean toTop, int l, int t, int oldl, int oldt);

        void onScrollStateChanged(GaltaNorObservableStateScrollView view, int scrollState);
    }
}
