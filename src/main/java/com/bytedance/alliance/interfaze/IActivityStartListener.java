/*
 * Callback given the target Intent as an activity starts; returning true intercepts the start.
 */
package com.bytedance.alliance.interfaze;

import android.content.Intent;

public interface IActivityStartListener {

    /**
     * 在activity start的时候callback通知
     * @return true:intercept
     */
    boolean onActivityStart(Intent targetIntent);
}
