/*
 * Records audio into a freshly named file through one shared AudioRecorder wrapper, and tracks
 * progress in an integer state that setState reports to an optional RecordStateListener.
 * startRecording creates the output file and configures a new recorder with a lazily built
 * RecorderListener. That listener moves the state to 2 on start, 3 when the file is prepared, 4 on
 * error and 5 on cancel, while resetState returns it to 1. While recording, data callbacks feed a
 * throttled volume value to the VolumeListener. finishRecording, startOrReset, discard and reset
 * drive the recorder and clean up the file and state.
 */
package audio;

import app.cache.api.AudioRecorder;
import app.log.LoganLogger;
import com.live.honey.util.FileUtils;
import com.live.honey.util.IdGenerator;
import task.MainThread;

import java.io.File;
import java.io.IOException;

public class OpusRecorder {
    public volatile static OpusRecorder instance;
    public long startTime;
    public long lastAmplitudeTime;

    public String fileName = null;
    public File outputFile = null;
    /**
     * Starts at 1, the same value resetState restores.
     */
    public int state = 1;

    public RecordStateListener stateListener;
    public VolumeListener amplitudeCallback;
    public AudioRecorder recorder = null;
    public AudioRecorder.RecorderListener recorderListener = null;

    public static OpusRecorder getInstance() {
        if (instance == null) {
            synchronized (OpusRecorder.class) {
                if (instance == null) {
                    instance = new OpusRecorder();
                }
            }
        }
        return instance;
    }

    public final AudioRecorder.RecorderListener getRecorderListener() {
        if (recorderListener == null) {
            recorderListener = new AudioRecorder.RecorderListener() {
                @Override
                public void onStart() {
                    setState(2);
                    LoganLogger.INSTANCE.debug("OpusRecorderManager", "dev----OnStateChangeListener  onStart");
                }

                @Override
                public void onRecorded(File handleFile, String fileName, long duration) {
                    LoganLogger.INSTANCE.debug("OpusRecorderManager", "dev----OnStateChangeListener  onFakeStop handleFile:" + handleFile + " fileName:" + fileName + " duration:" + duration);
                }

                @Override
                public void onFilePrepared(String fileName) {
                    LoganLogger.INSTANCE.debug("OpusRecorderManager", "dev----OnStateChangeListener  onRealStop fileName:" + fileName);
                    // A late file-prepared event must not overwrite the cancelled (5) or reset (1)
                    // state.
                    if (getState() != 5 && getState() != 1) {
                        setState(3);
                    }
                }

                @Override
                public void onError(int errCode) {
                    LoganLogger.INSTANCE.debug("OpusRecorderManager", "dev----OnStateChangeListener  onError errCode：" + errCode);
                    setState(4);
                    // The cancel runs later through MainThread.post rather than inside the
                    // recorder's callback.
                    MainThread.post(() -> handleStop());
                }

                private void handleStop() {
                    stopRecorder();
                }

                @Override
                public void onCancel() {
                    LoganLogger.INSTANCE.debug("OpusRecorderManager", "dev----OnStateChangeListener  onCancel");
                    setState(5);
                    // On cancel the partial output file is deleted.
                    if (outputFile != null && outputFile.exists()) {
                        outputFile.delete();
                    }
                }

                @Override
                public void onData(String key, byte[] data) {
                    float amplitude = 0.0f;
                    if (recorder != null && recorder.isRecording()) {
                        // Max amplitude is scaled by 0.1/255, so a reading of 2550 gives 2550 *
                        // 0.1 / 255 = 1.0.
                        amplitude = (recorder.getMaxAmplitude() * 0.1f) / 255.0f;

                        LoganLogger.INSTANCE.debug("OpusRecorderManager", "AMPLITUDE_REFRESH_TIME："
                                + (System.currentTimeMillis() - lastAmplitudeTime));
                        // Reports at most once per 500 ms: with the last report at t=1000, data at
                        // t=1400 is skipped and data at t=1600 is reported. lastAmplitudeTime
                        // starts at 0, so the first reading is reported at once.
                        if (System.currentTimeMillis() - lastAmplitudeTime > 500 && amplitudeCallback != null) {
                            amplitudeCallback.onVolumeChanged(amplitude);
                            lastAmplitudeTime = System.currentTimeMillis();
                        }
                    }

                    LoganLogger.INSTANCE.debug("OpusRecorderManager", "dev----onRealData  key：" + key + " length:" + data.length + ", amplitude: " + amplitude);
                }
            };
        }
        return recorderListener;
    }

    public void discard() {
        if (this.outputFile != null && this.outputFile.exists()) {
            this.outputFile.delete();
        }
        resetState();
    }

    public File getOutputFile() {
        return this.outputFile;
    }

    public int getState() {
        return this.state;
    }

    public void stopRecorder() {
        if (this.recorder != null) {
            this.recorder.cancel();
        }
    }

    public void finishRecording() {
        // A recording shorter than 1000 ms is cancelled before stop is called. For example, a
        // recording started at t=5000 and finished at t=5800 has an 800 ms gap, so cancel runs and
        // then stop still runs.
        if (System.currentTimeMillis() - this.startTime < 1000) {
            stopRecorder();
        }
        if (this.recorder != null) {
            this.recorder.stop();
        }
    }

    public void startRecording() {
        try {
            // If createAudioFile throws, outputFile is cleared and the state becomes 4.
            this.fileName = IdGenerator.nextId();
            this.outputFile = FileUtils.createAudioFile(this.fileName);
        } catch (Exception e) {
            LoganLogger.INSTANCE.debug("OpusRecorderManager", "dev----startRecording createAudioFile failed: " + e);
            this.outputFile = null;
            setState(4);
            return;
        }

        this.startTime = System.currentTimeMillis();

        // A new recorder replaces any earlier reference; it gets an output path only when a file
        // was created.
        this.recorder = AudioRecorder.create();
        this.recorder.setTestMode(true);
        this.recorder.setListener(getRecorderListener());
        if (this.outputFile != null) {
            this.recorder.setOutputPath(this.outputFile.getAbsolutePath());
        }
    }

    public void startOrReset() {
        // The same call either starts a recording or stops the current one, depending on
        // isRecording.
        boolean needReset = recorder != null && recorder.isRecording();

        LoganLogger.INSTANCE.debug("OpusRecorderManager", "dev----recordAudio  needReset %b", Boolean.valueOf(needReset));
        if (needReset) {
            this.recorder.stop();
        } else {
            startRecording();
        }
    }

    public void reset() {
        this.recorderListener = null;
        this.setAmplitudeCallback(null);
        // The state listener is cleared before resetState, so, unlike with discard, it is not told
        // of the return to state 1.
        this.setStateListener(null);
        resetState();
    }

    public void resetState() {
        setState(1);
        this.outputFile = null;
        this.fileName = "";
    }

    public void setAmplitudeCallback(VolumeListener callback) {
        this.amplitudeCallback = callback;
    }

    /**
     * Every call notifies the listener, even when the value is unchanged.
     */
    public void setState(int state) {
        this.state = state;
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(state);
        }
    }

    public void setStateListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    public interface RecordStateListener {
        void onStateChanged(int i);
    }
}
