// Stand-in for the cast SDK's screen-mirror source engine: keeps the session's settings and listeners and reports start/stop; no video is encoded or sent.
package com.zaltatro.cast.source;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.provider.Settings;

import com.zaltatro.cast.common.api.IControlAllowListener;
import com.zaltatro.cast.common.api.MirrorInfo;
import com.zaltatro.cast.common.config.IInitListener;
import com.zaltatro.cast.common.source.IMirrorListener;
import com.zaltatro.cast.common.source.IServerListener;

public class ByteCastSource {
    private Context context;
    private IServerListener serverListener;
    private IMirrorListener mirrorListener;
    private IControlAllowListener controlAllowListener;
    private final MirrorController mirrorController = new MirrorController();

    public void init(Context context, IInitListener listener) {
        this.context = context.getApplicationContext();
        listener.onSuccess();
    }

    public boolean isInitialized() {
        return context != null;
    }

    public void setServerListener(IServerListener listener) {
        serverListener = listener;
    }

    public void setMirrorListener(IMirrorListener listener) {
        mirrorListener = listener;
    }

    public void setControlAllowListener(IControlAllowListener listener) {
        controlAllowListener = listener;
    }

    public IControlAllowListener getControlAllowListener() {
        return controlAllowListener;
    }

    public MirrorController getMirrorController() {
        return mirrorController;
    }

    public class MirrorController {
        private MirrorInfo mirrorInfo;
        private MediaProjection mediaProjection;
        private int sessionId;
        private boolean mirroring;

        /** Whether this app's accessibility service (used for reverse control) is switched on. */
        public boolean isAccessibilityServiceEnabled() {
            if (context == null) {
                return false;
            }
            String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            return enabled != null && enabled.contains(context.getPackageName() + "/");
        }

        public void setMirrorInfo(MirrorInfo info) {
            mirrorInfo = info;
        }

        public MirrorInfo getMirrorInfo() {
            return mirrorInfo;
        }

        public void setMediaProjection(MediaProjection projection) {
            mediaProjection = projection;
        }

        /** Starts a session with the sink of the current MirrorInfo over the given protocol. */
        public void startMirror(String protocol) {
            if (mirrorInfo == null || mirrorInfo.serviceInfo == null) {
                if (mirrorListener != null) {
                    mirrorListener.onConnectFailed(null, -1, "no mirror info");
                }
                return;
            }
            mirrorInfo.serviceInfo.protocols = protocol;
            mirroring = true;
            sessionId++;
            if (mirrorListener != null) {
                mirrorListener.onStart(sessionId);
            }
        }

        public void stopMirror() {
            if (!mirroring) {
                return;
            }
            mirroring = false;
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            if (mirrorListener != null) {
                mirrorListener.onStop(sessionId);
            }
        }

        public boolean isMirroring() {
            return mirroring;
        }
    }
}
