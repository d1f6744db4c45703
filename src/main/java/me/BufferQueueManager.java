package me;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Opus encoder behind the recorder: the native encoder of the Opus library can't be
 * had here (compare the OpusHelper stand-in, which decodes nothing). A recording therefore fails with
 * {@link #ERROR_NO_ENCODER} at its first buffer, and the recorder takes its error path.
 */
public class BufferQueueManager implements RecordBufferListener {
    /** Error code handed to the recorder when no encoder is there. */
    public static final int ERROR_NO_ENCODER = -8;

    private volatile Callback callback;
    private final Set<String> failed = ConcurrentHashMap.newKeySet();

    @Override
    public void setListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onRecordBuffer(String path, byte[] pcm) {
        fail(path);
    }

    @Override
    public void onRecordStop(String path) {
        fail(path);
        failed.remove(path);
    }

    @Override
    public void onRecordCancel(String path) {
        failed.remove(path);
        Callback cb = callback;
        if (cb != null) {
            cb.onCancelled(path);
        }
    }

    // Reports the error once per recording.
    private void fail(String path) {
        Callback cb = callback;
        if (failed.add(path) && cb != null) {
            cb.onError(path, ERROR_NO_ENCODER);
        }
    }
}
