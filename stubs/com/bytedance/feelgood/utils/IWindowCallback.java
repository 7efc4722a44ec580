// Stand-in for the survey SDK's window callback: lets the host adjust the survey window once it is set up.
package com.bytedance.feelgood.utils;

import android.view.Window;

public interface IWindowCallback {
    void onWindowSetup(Window window);
}
