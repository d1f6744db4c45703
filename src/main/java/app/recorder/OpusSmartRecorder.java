package app.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import app.cache.api.AudioRecorder;
import me.BufferQueueManager;
import me.RecordBufferListener;
import app.storage.CacheUtil;
import app.thread.ThreadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Opus recorder: reads 16 kHz mono 16-bit PCM from AudioRecord on a background thread
 * and hands every buffer to the encoder.
 * Encoded data is passed to the listener; the file header and the data following it
 * are also written to a cache file.
 */
public class OpusSmartRecorder extends AudioRecorder {
    //logger
    public static final String TAG = "le.a";

    /** Current state: 0 idle, 1 recording, 2 cancelled, 3 stopped, 5 error. */
    public volatile int state = 0;

    /** System recorder supplying the PCM data. */
    public AudioRecord audioRecord = null;

    /** The audio recording thread, reading audio from the audio recorder and passing it to the encoder. */
    public Thread recordThread;

    /** Size in bytes of each read from the AudioRecord. */
    public int bufferSize = 0;

    /** Whether any audio data was read. */
    public volatile boolean hasAudio;

    /** Total number of PCM bytes read. */
    public volatile int totalBytes;

    /** Peak sample value since the last query. */
    public int maxAmplitude = 0;

    /** Guards the listener. */
    public Lock lock = new ReentrantLock();

    /** Stream writing encoded data to the cache file. */
    public FileOutputStream cacheStream;

    /** File header bytes by path, kept until data for that path follows. */
    public Map<String, byte[]> cache = new ConcurrentHashMap<>();

    /** Real-time encoder fed with the PCM buffers. */
    public RecordBufferListener encoder;

    /**
     * Shared instance created by getInstance(); the constructor is still public, so other
     * instances can exist, each with its own encoder.
     */
    public static volatile OpusSmartRecorder instance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static OpusSmartRecorder getInstance() {
        if (instance == null) {
            synchronized (OpusSmartRecorder.class) {
                if (instance == null) {
                    instance = new OpusSmartRecorder();
                }
            }
        }
        return instance;
    }

    public OpusSmartRecorder() {
        encoder = new BufferQueueManager();
        encoder.setListener(new RecordBufferListener.Callback() {
            //audio encoder callback
            @Override
            public void onEncodedFrame(String path, byte[] dataBytes, boolean isHeadBytes) {
                // The lock keeps setListener() from swapping the listener while a frame is being
                // delivered.
                try {
                    lock.lock();
                    if (listener != null) {
                        listener.onData(path, dataBytes);
                    } else {
                        if (test) {
                            CacheUtil.saveBytes(path, dataBytes);
                        }
                    }
                } finally {
                    lock.unlock();
                }

                // The header is held per path, and the stream opens only with the first data
                // frame, so a path that never gets data leaves no cache file.
                if (isHeadBytes) {
                    //Keep the file header until data follows
                    cache.put(path, dataBytes);
                } else if (!cache.containsKey(path)) {
                    //No header for this path, the data is dropped
                    return;
                } else {
                    //Write the header once, then the encoded data
                    try {
                        // Only one stream is open at a time. It is null until the first data frame
                        // after releaseFile(), and the header is written exactly once ahead of the
                        // data.
                        if (cacheStream == null) {
                            cacheStream = new FileOutputStream(CacheUtil.getCacheFile(path));
                            byte[] headBytes = cache.get(path);
                            cacheStream.write(headBytes, 0, headBytes.length);
                        }
                        cacheStream.write(dataBytes, 0, dataBytes.length);
                    } catch (Exception ex) {
                        CacheUtil.logException(TAG, ex);
                    }
                }
            }

            @Override
            public void onComplete(String path) {
                try {
                    lock.lock();
                    if (listener != null) {
                        listener.onFilePrepared(path);
                    } else {
                        if (test) {
                            CacheUtil.deleteFile(path);
                        }
                    }
                } finally {
                    lock.unlock();
                }

                releaseFile(path);
            }

            @Override
            public void onError(String path, int code) {
                releaseFile(path);
                handleError(code);
            }

            @Override
            public void onCancelled(String path) {
                releaseFile(path);
            }

            // Drops the held header and closes the stream, so the next data frame for any path
            // starts a new cache file.
            public final void releaseFile(String path) {
                try {
                    cache.remove(path);
                    if (cacheStream != null) {
                        cacheStream.flush();
                        cacheStream.close();
                        cacheStream = null;
                    }
                } catch (Exception ex) {
                    CacheUtil.logException(TAG, ex);
                }
            }

        });
    }

    public final void handleError(int errorCode) {
        if (errorCode == -8) {
            CacheUtil.setBuffSize(7);
        }

        // Only changes state, and tells the encoder to cancel, when recording; the listener is
        // told of the error either way.
        changeState(5);
        CacheUtil.logError(TAG, "OpusRecorder has an error:" + errorCode);
        if (null != listener) {
            listener.onError(errorCode);
        }
    }

    // Little-endian 16-bit sample from two bytes
    public final short combineBytes(byte b1, byte b2) {
        // The low byte is masked and the high byte keeps its sign. For example, 0x34, 0x12 gives
        // 0x1234 and 0x00, 0x80 gives -32768.
        return (short) ((b1 & 0xFF) | b2 << 8);
    }

    /**
     * Runs on the record thread until state leaves 1. A negative read counts as an error only
     * while still recording, and a zero-byte read still sets hasAudio.
     */
    public final void readAudioLoop() {
        if (state != 1) {
            return;
        }

        // One direct buffer is reused for every read. Rewinding keeps each read and copy starting
        // at position 0.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
        while (state == 1) {
            ((Buffer) buffer).rewind();
            //Read the buffer, and the result returns the number of bytes read
            int readSize = audioRecord.read(buffer, bufferSize);

            //Collect the data read
            if (readSize >= 0) {
                hasAudio = true;
                totalBytes += readSize;
                // A fresh array per read, so the encoder never sees the buffer being overwritten.
                byte[] bytes = new byte[readSize];
                buffer.get(bytes, 0, readSize);
                try {
                    //Hand the PCM buffer to the encoder
                    encoder.onRecordBuffer(outputFile.getName(), bytes);
                } catch (Exception ex) {
                    //Encoder errors are ignored
                }
                //Track the peak sample
                for (int i = 0; i < readSize / 2; i++) {
                    // Peak starts at 0 and only larger values replace it, so negative samples
                    // never raise it.
                    short curSample = combineBytes(bytes[i * 2], bytes[i * 2 + 1]);
                    if (curSample > maxAmplitude) {
                        maxAmplitude = curSample;
                    }
                }
            } else if (state == 1) {
                //A failed read is reported as an error
                handleError(-6);
            }
        }
    }

    public class RecordRunnable implements Runnable {
        // The AudioRecord this thread owns, taken when the runnable is built.
        private final AudioRecord record = audioRecord;

        @Override
        public void run() {
            // The 300 ms delay comes before startRecording; state is checked afterwards, so a
            // cancel during the wait skips recording.
            try {
                //Wait 300 milliseconds before starting
                Thread.sleep(300);
            } catch (Exception e) {
            }
            try {
                if (state == 1 && record != null) {
                    record.startRecording();
                    CacheUtil.logError(TAG, "OpusSmartRecorder start: " + record.getState());
                    readAudioLoop();
                }
            } catch (Throwable ex) {
                CacheUtil.logException(TAG, ex);
                handleError(-4);
            } finally {
                // Always runs: the AudioRecord is stopped and released here on the record thread,
                // not in changeState().
                try {
                    if (record != null) {
                        record.stop();
                        record.release();
                        if (audioRecord == record) {
                            audioRecord = null;
                        }
                    }
                } catch (Throwable e) {
                    CacheUtil.logException(TAG, e);
                }
                handleCancel();
            }
        }
    }

    /**
     * Leaves the recording state: stops the recording thread, then lets the encoder
     * finish the file (state 3) or cancel it (any other state).
     */
    public final void changeState(int newState) {
        // Calls after the first change are no-ops, so the encoder hears of stop or cancel once.
        if (state != 1) {
            return;
        }
        // State is set before the interrupt so the read loop exits at its next check.
        state = newState;
        CacheUtil.logInfo(TAG, "releaseInner state:" + state);

        //Wait for the recording thread termination signal for a max time of 100 milliseconds
        if (recordThread != null) {
            recordThread.interrupt();
            try {
                // Waits at most 100 ms, so the thread may still be releasing the AudioRecord when
                // this returns.
                recordThread.join(100);
            } catch (Exception e) {
                CacheUtil.logException(TAG, e);
            }
        }

        // Only a normal stop (3) finishes the file; cancel (2) and error (5) both cancel it.
        if (state == 3) {
            encoder.onRecordStop(outputFile.getName());
        } else {
            encoder.onRecordCancel(outputFile.getName());
        }
    }

    @Override
    public void cancel() {
        // The listener is told of the cancel even when nothing was recording.
        changeState(2);
        if (null != listener) {
            listener.onCancel();
        }
    }

    @Override
    public int getMaxAmplitude() {
        if (state == 1) {
            // Reading the peak resets it, so each call covers only the time since the last call.
            int max = maxAmplitude;
            maxAmplitude = 0;
            return max;
        }
        return 0;
    }

    @Override
    public boolean isRecording() {
        return state == 1;
    }

    @Override
    public void setListener(RecorderListener listener) {
        try {
            lock.lock();
            this.listener = listener;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setOutputPath(String filePath) {
        // The counters are cleared after the recording check, so a running recording keeps them.
        if (state == 1) {
            return;
        }
        hasAudio = false;
        totalBytes = 0;

        if (TextUtils.isEmpty(filePath)) {
            handleError(-1);
            return;
        }

        try {
            outputFile = new File(filePath);

            int minBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // Rounds up to whole 1920-byte blocks (60 ms at 32 bytes per ms), always adding one
            // block. For example, 1280 gives 1920 and 3840 gives 5760.
            bufferSize = (minBufferSize / 1920 + 1) * 1920;

            CacheUtil.logInfo(TAG, "OpusSmartRecorder start " + bufferSize);

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            //AudioRecord failed to initialize
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // State is not 1 yet, so only the listener is told, with the AudioRecord state as
                // the code.
                handleError(audioRecord.getState());
                audioRecord.release();
                audioRecord = null;
                return;
            }

            // Must be 1 before the thread starts; RecordRunnable reads it after its delay.
            state = 1;
            if (null != listener) {
                listener.onStart();
            }

        } catch (Exception e) {
            handleError(-2);
            return;
        }

        handleStop();
        recordThread = new ThreadHelper(new RecordRunnable(), "OpusRecord", "\u200bcom.immomo.momo.audio.opus.recorder.OpusSmartRecorder");
        ThreadHelper.setThreadName(recordThread, "\u200bcom.immomo.momo.audio.opus.recorder.OpusSmartRecorder").start();
    }

    @Override
    public void stop() {
        CacheUtil.logInfo(TAG, "OpusSmartRecorder stop");
        if (hasAudio) {
            // 16 kHz, 16-bit mono PCM: 32 bytes per millisecond
            int duration = totalBytes / 32;
            if (null != listener) {
                // The listener gets the file before the encoder is told to finish it.
                listener.onRecorded(outputFile, outputFile.getName(), duration);
            }
            changeState(3);
        } else {
            handleError(-7);
        }
    }
}
