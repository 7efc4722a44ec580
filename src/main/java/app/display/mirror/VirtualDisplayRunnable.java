/*
 * Turns a screen-capture permission result (result code plus Intent) into a MediaProjection and
 * wires it into mirroring. It asks the owner's MediaProjectionManager for the projection, or takes
 * the value the Helios hook supplies when the hook intercepts the call. It stores the projection
 * on the owner, registers the owner's projection callback, passes the owner's stored value to the
 * cast source's mirror controller, and then runs the continuation Runnable.
 */
package app.display.mirror;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.ss.cast.source.api.ByteCastSource;

import kotlin.jvm.internal.Intrinsics;

public final class VirtualDisplayRunnable implements Runnable {
    public final Runnable runnable;
    public final ByteCastSource byteCastSource;
    public final int resultCode;
    public final Intent resultData;
    public final VirtualDisplayManager owner;

    public VirtualDisplayRunnable(VirtualDisplayManager virtualDisplayManager, int i, Intent intent, ByteCastSource byteCastSource, Runnable runnable) {
        this.owner = virtualDisplayManager;
        this.resultCode = i;
        this.resultData = intent;
        this.byteCastSource = byteCastSource;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        MediaProjectionManager mediaProjectionManager;
        VirtualDisplayManager virtualDisplayManager = this.owner;
        int i = this.resultCode;
        Intent intent = this.resultData;
        ByteCastSource byteCastSource = this.byteCastSource;
        Runnable runnable = this.runnable;
        // Each captured reference is checked before any work, so a null owner, Intent, cast source
        // or continuation fails here with an exception; resultCode is a primitive and needs no
        // check.
        Intrinsics.checkNotNullParameter(virtualDisplayManager, "this$0");
        Intrinsics.checkNotNullParameter(intent, "$resultData");
        Intrinsics.checkNotNullParameter(byteCastSource, "$byteCastSource");
        Intrinsics.checkNotNullParameter(runnable, "$runnable");
        Logger.i("VirtualDisplayManager", "byteCastSource.mirrorController.setMediaProjection(mediaProjection)");
        MediaProjection mediaProjection = null;
        // Without a manager on the owner, the projection stays null, yet null is still stored,
        // handed to the mirror controller, and the continuation still runs.
        if ((mediaProjectionManager = virtualDisplayManager.mediaProjectionManager) == null) {
            mediaProjection = null;
        } else {
            // The hook gets the API id, owner class, method name, receiver, the (resultCode,
            // Intent) arguments and the JVM signature; when it intercepts, its return value is
            // cast to MediaProjection and the real call is skipped.
            Result preInvoke = new HeliosApiHook().preInvoke(102101, "android/media/projection/MediaProjectionManager", "getMediaProjection", mediaProjectionManager, new Object[]{Integer.valueOf(i), intent}, "android.media.projection.MediaProjection", new ExtraInfo(false, "(ILandroid/content/Intent;)Landroid/media/projection/MediaProjection;"));
            if (preInvoke.isIntercept()) {
                mediaProjection = (MediaProjection) preInvoke.getReturnValue();
            } else {
                mediaProjection = mediaProjectionManager.getMediaProjection(i, intent);
            }
        }
        // Stored on the owner first because the mirror-controller call below reads the owner's
        // field, not this local.
        virtualDisplayManager.mediaProjection = mediaProjection;
        if (mediaProjection != null) {
            // The callback is only registered for a non-null projection; the null handler means no
            // specific Handler is supplied for callback delivery.
            mediaProjection.registerCallback(virtualDisplayManager.projectionCallback, null);
        }
        byteCastSource.getMirrorController().setMediaProjection(virtualDisplayManager.mediaProjection);
        // The continuation always runs last, after the mirror controller has received the
        // projection or null.
        runnable.run();
    }
}
