// Stand-in for the Lynx engine's base of a UI element.
package com.lynx.tasm.behavior.ui;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.StylesDiffMap;

public abstract class LynxBaseUI {
    protected final LynxContext mContext;
    private int sign;

    private final LynxBackground lynxBackground = new LynxBackground();

    public LynxBaseUI(LynxContext context) {
        this.mContext = context;
    }

    /** Called once the element is made (after its view). */
    public void initialize() {
    }

    public void afterPropsUpdated(StylesDiffMap props) {
    }

    public void onBorderRadiusUpdated(int index) {
    }

    public void destroy() {
    }

    public LynxBackground getLynxBackground() {
        return lynxBackground;
    }

    public LynxContext getLynxContext() {
        return mContext;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /** The UI methods a page may call on any element; answers go through the callback (0 = success). */
    public void innerText(ReadableMap params, Callback callback) {
        callback.invoke(0, "");
    }

    public void boundingClientRect(ReadableMap params, Callback callback) {
        JavaOnlyMap rect = new JavaOnlyMap();
        rect.putInt("left", 0);
        rect.putInt("top", 0);
        callback.invoke(0, rect);
    }

    public void takeScreenshot(ReadableMap params, Callback callback) {
        callback.invoke(4, "screenshots are not taken here");
    }

    public void fetchAccessibilityTargets(ReadableMap params, Callback callback) {
        callback.invoke(0, new com.lynx.react.bridge.JavaOnlyArray());
    }

    public void requestUIInfo(ReadableMap params, Callback callback) {
        callback.invoke(0, new JavaOnlyMap());
    }

    public void requestAccessibilityFocus(ReadableMap params, Callback callback) {
        callback.invoke(0);
    }

    public void scrollIntoView(ReadableMap params) {
    }
}
