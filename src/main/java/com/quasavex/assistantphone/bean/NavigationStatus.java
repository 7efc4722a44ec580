/*
 * Holds one flag, read by getShow and set by setShow, that starts as false.
 */
package com.quasavex.assistantphone.bean;

public class NavigationStatus {
    /**
     * 是否显示当前界面
     */
    private boolean show;

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
