package app.ad.render.mesh;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB_565 EGL config for the ad video surface, matching the surface holder's pixel format.
 * The rounded corners are drawn by the renderer's mesh (roundCornerMode 1); a config with alpha
 * would let the window clip them instead.
 */
public class MeshConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public int roundCornerMode = 1;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                EGL10.EGL_NONE
        };
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, attributes, null, 0, count) || count[0] == 0) {
            throw new IllegalArgumentException("no RGB_565 EGL config");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        if (!egl.eglChooseConfig(display, attributes, configs, configs.length, count) || count[0] == 0) {
            throw new IllegalArgumentException("no RGB_565 EGL config");
        }
        for (int i = 0; i < count[0]; i++) {
            EGLConfig config = configs[i];
            if (attribute(egl, display, config, EGL10.EGL_RED_SIZE) == 5
                    && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == 6
                    && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == 5
                    && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == 0) {
                return config;
            }
        }
        return configs[0];
    }

    private static int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int name) {
        int[] value = new int[1];
        return egl.eglGetConfigAttrib(display, config, name, value) ? value[0] : -1;
    }
}
