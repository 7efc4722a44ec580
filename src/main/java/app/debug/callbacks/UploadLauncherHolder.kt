package app.debug.callbacks

import androidx.activity.result.ActivityResultLauncher

class UploadLauncherHolder {
    /**
     * Stays null until something assigns a launcher.
     */
    var launcher: ActivityResultLauncher<UploadMode>? = null
}
