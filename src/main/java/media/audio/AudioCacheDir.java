/*
 * Resolves once, at class load, the absolute path of an audio subfolder of external cache.
 */
package media.audio;

import java.io.File;

import appcontext.AppContextHolder;

public class AudioCacheDir {
    public static final String audioCachePath = new File(AppContextHolder.get().getExternalCacheDir(), "audio").getAbsolutePath();
}
