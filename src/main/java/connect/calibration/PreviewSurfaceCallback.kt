/*
 * Ties the camera preview to the surface lifecycle: preview starts on every surface change and
 * pauses when the surface is destroyed, while creation does nothing.
 */
package connect.calibration

import android.view.SurfaceHolder
import com.quasavex.mrc.business.ui.viewmodel.MainVM

class PreviewSurfaceCallback(private val vm: MainVM) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        vm.camera?.startPreview(holder.surface, null)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        vm.camera?.pausePreview(null)
    }
}
