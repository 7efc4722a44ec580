// Stand-in for the push SDK's host configuration callbacks: whether the app is in guest mode (no alliance work then).
package com.bytedance.common.push.interfaze;

public interface IPushCommonConfiguration {
    boolean isGuestMode();
}
