package app.core;

import android.util.Log;

/**
 * Loads the app's own native libraries once per process, before the Application runs. The tree
 * ships no native library of its own, so the list is empty and load() only marks the step done.
 */
public final class NativeLoader {

    private static final String[] LIBRARIES = {};

    private static boolean loaded;

    private NativeLoader() {
    }

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        for (String library : LIBRARIES) {
            System.loadLibrary(library);
        }
        loaded = true;
        Log.i("NativeLoader", "native libraries loaded: " + LIBRARIES.length);
    }
}
