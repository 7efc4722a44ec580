/*
 * Contract for a host that starts activities for results and reports its state.
 */
package com.bytedance.android.gaia;

import android.content.Intent;

public interface IComponent {
    void startActivityForResult(Intent intent, int code);

    boolean isDestroyed();

    boolean isActive();

    boolean isViewValid();
}
