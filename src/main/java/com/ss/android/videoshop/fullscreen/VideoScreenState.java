/*
 * Source-retained int constants for four screen states, numbered 0 to 3, from half screen through
 * full screen.
 */
package com.ss.android.videoshop.fullscreen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoScreenState {
    int HALF = 0;
    int ENTERING_FULL = 1;
    int FULL = 2;
    int EXITING_FULL = 3;
}
