package me;

/**
 * Encoder side of the Opus recorder: takes the PCM buffers of one recording, named by its file,
 * and reports the encoded output through {@link Callback}.
 */
public interface RecordBufferListener {

    void setListener(Callback callback);

    void onRecordBuffer(String path, byte[] pcm);

    void onRecordStop(String path);

    void onRecordCancel(String path);

    interface Callback {
        void onEncodedFrame(String path, byte[] dataBytes, boolean isHeadBytes);

        void onComplete(String path);

        void onError(String path, int code);

        void onCancelled(String path);
    }
}
