// Stand-in for the video element's Lynx UI ("x-video-pro"): the video engine is not here, so the element is an empty frame that keeps its place in the page.
package com.bytedance.ies.xelement.video.pro;

import android.content.Context;
import android.widget.FrameLayout;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxVideoUI extends LynxUI<FrameLayout> {
    public LynxVideoUI(LynxContext context) {
        super(context);
    }

    @Override
    protected FrameLayout createView(Context context) {
        return new FrameLayout(context);
    }
}
