// Stand-in for the video element's cover image view: a Fresco drawee view that shows the image bound to it by URL.
package com.bytedance.ies.xelement.video.pro;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class RemoteImageView extends SimpleDraweeView {
    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
