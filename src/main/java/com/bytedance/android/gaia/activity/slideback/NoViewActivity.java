/*
 * Declares no methods; implementing it only tags a class for instanceof checks.
 */
package com.bytedance.android.gaia.activity.slideback;

public interface NoViewActivity {
}
