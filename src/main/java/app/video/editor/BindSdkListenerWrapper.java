/*
 * Passes the SDK's bind result on to the wrapped listener. If no listener was given, the result is
 * dropped.
 */
package app.video.editor;

import com.zaltatro.cast.common.api.IBindSdkListener;

public final class BindSdkListenerWrapper implements IBindSdkListener {
    public final IBindSdkListener listener;

    public BindSdkListenerWrapper(IBindSdkListener iBindSdkListener) {
        this.listener = iBindSdkListener;
    }

    @Override // com.zaltatro.cast.common.api.IBindSdkListener
    public final void onBindCallback(boolean z) {
        // A null listener is allowed, so callers can pass one without checking it first.
        if (listener != null) {
            listener.onBindCallback(z);
        }
    }
}
