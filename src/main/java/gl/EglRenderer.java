/*
 * Sets up an offscreen OpenGL ES 2 EGL context, makes it current on the calling thread, and
 * exposes a SurfaceTexture backed by one GL texture. initEgl must run first, on the thread the
 * handler serves, because it makes the context current there and updateTexImage needs that
 * context. Each new frame triggers onFrameAvailable, which posts this object to the handler so
 * that run latches the frame on that thread. release removes pending runs and tears everything
 * down in reverse order of creation.
 */
package gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;

public final class EglRenderer implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_PROTECTED_CONTENT_EXT = 0x32C0;
    /**
     * Requests an ES 2 config with 8 bits per RGBA channel, no depth buffer, no caveat and window
     * surface support; the trailing EGL_NONE ends the list.
     */
    public static final int[] CONFIG_ATTRIBS = new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_CONFIG_CAVEAT, EGL14.EGL_NONE, EGL14.EGL_SURFACE_TYPE,
            EGL14.EGL_WINDOW_BIT, EGL14.EGL_NONE};

    public final int[] textureIds;

    public final Handler handler;

    public EGLDisplay display;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public SurfaceTexture surfaceTexture;

    public EglRenderer(Handler glHandler) {
        this(glHandler, null);
    }

    public EglRenderer(Handler glHandler, EglRenderListener renderListener) {
        this.handler = glHandler;

        this.textureIds = new int[1];
    }

    public void initEgl(int eglType) {
        display = getDefaultDisplay();

        EGLConfig config = chooseConfig(display);
        eglContext = createContext(display, config, eglType);
        eglSurface = createSurface(display, config, eglContext, eglType);

        // Textures are generated after createSurface because GL calls need the context it made
        // current.
        generateTextures(textureIds);
        surfaceTexture = new SurfaceTexture(textureIds[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void release() {
        // Pending run calls are removed first so none touch the surface texture during teardown.
        handler.removeCallbacks(this);
        try {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                // The texture is deleted while the context is still current, before it is unbound
                // below.
                GLES20.glDeleteTextures(1, textureIds, 0);
            }
        } finally {
            // The EGL teardown sits in finally so it runs even if releasing the SurfaceTexture
            // throws.
            if (display != null && !display.equals(EGL14.EGL_NO_DISPLAY)) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            if (eglSurface != null && !eglSurface.equals(EGL14.EGL_NO_SURFACE)) {
                EGL14.eglDestroySurface(display, eglSurface);
            }
            if (eglContext != null) {
                EGL14.eglDestroyContext(display, eglContext);
            }
            EGL14.eglReleaseThread();
            if (display != null && !display.equals(EGL14.EGL_NO_DISPLAY)) {
                EGL14.eglTerminate(display);
            }

            // Nulling the fields lets run skip updates after release, and makes a second release
            // skip the destroy calls.
            display = null;
            eglContext = null;
            eglSurface = null;
            surfaceTexture = null;
        }
    }

    public final void onFrameUpdate() {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        handler.post(this);
    }

    @Override
    public void run() {
        onFrameUpdate();
        if (surfaceTexture != null) {
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
                // Failed frame updates are ignored.
            }
        }
    }

    public static EGLDisplay getDefaultDisplay() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] major = new int[2];
        // The array receives the EGL major version at index 0 and the minor version at index 1.
        EGL14.eglInitialize(display, major, 0, major, 1);
        return display;
    }

    public static EGLConfig chooseConfig(EGLDisplay display) {
        final EGLConfig[] configs = new EGLConfig[1];
        final int[] numConfig = new int[1];
        EGL14.eglChooseConfig(display, CONFIG_ATTRIBS, 0, configs, 0, 1, numConfig, 0);
        // At most one matching config is requested; if none matches, the slot stays null.
        return configs[0];
    }

    public static EGLContext createContext(EGLDisplay display, EGLConfig config, int eglType) {
        final int[] attrList;

        // Type 0 gets a plain ES 2 context; any other type adds EGL_PROTECTED_CONTENT_EXT to the
        // context attributes.
        if (eglType == 0) {
            attrList = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        } else {
            // Protected content context
            attrList = new int[]{
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL_PROTECTED_CONTENT_EXT, 1,
                    EGL14.EGL_NONE
            };
        }

        return EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, attrList, 0);
    }

    public static EGLSurface createSurface(EGLDisplay display, EGLConfig config, EGLContext context, int eglType) {
        final EGLSurface surface;
        // Type 1 binds the context with no surface, type 2 uses a protected 1x1 pbuffer, and other
        // types use a plain 1x1 pbuffer. For example, initEgl(2) yields a protected context plus a
        // protected pbuffer.
        if (eglType == 1) {
            surface = EGL14.EGL_NO_SURFACE;
        } else {
            final int[] attrList;
            if (eglType == 2) {
                // Protected content surface
                attrList = new int[] {
                        EGL14.EGL_WIDTH, 1,
                        EGL14.EGL_HEIGHT, 1,
                        EGL_PROTECTED_CONTENT_EXT, 1,
                        EGL14.EGL_NONE
                };
            } else {
                attrList = new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
            }
            surface = EGL14.eglCreatePbufferSurface(display, config, attrList, 0);
        }
        // Making the context current here binds it to the calling thread, which later GL calls
        // rely on.
        EGL14.eglMakeCurrent(display, surface, surface, context);
        return surface;
    }

    public static void generateTextures(int[] textureIds) {
        GLES20.glGenTextures(1, textureIds, 0);
    }

    public interface EglRenderListener {}
}
