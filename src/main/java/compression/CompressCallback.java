package compression;

import java.io.File;

/**
 * Outcome of one image compression, delivered on the main thread.
 */
public interface CompressCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable throwable);
}
