/*
 * Permission callback that ignores both outcomes: grant and denial do nothing.
 */
package app.check.rx

import app.media.util.PermissionUtils

class NotificationPermissionListener : PermissionUtils.PermissionCallback {
    override fun onGranted() {}

    override fun onDenied() {}
}
