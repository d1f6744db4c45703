/*
 * Base for recorders. create clears the test flag and returns the OpusSmartRecorder singleton.
 * handleStop and handleCancel post fixed codes to AudioEvents. RecorderListener declares the
 * callbacks a recorder reports through.
 */
package app.cache.api;

import events.AudioEvents;
import app.recorder.OpusSmartRecorder;

import java.io.File;

/**
 * Audio 录音机接口扩展类
 */
public abstract class AudioRecorder {

    public final String tag = "IAudioRecorder";

    /**
     * This flag is static, so setTestMode on any instance changes it for every recorder, and each
     * create call turns it off again.
     */
    public static boolean test = false;

    public RecorderListener listener;

    public File outputFile;

    public abstract void setOutputPath(String path);
    public abstract void cancel();
    public abstract void stop();
    public abstract int getMaxAmplitude();
    public abstract boolean isRecording();

    public abstract void setListener(RecorderListener listener);

    public static final AudioRecorder create() {
        test = false;
        return OpusSmartRecorder.getInstance();
    }

    public void setTestMode(boolean enabled) {
        test = enabled;
    }

	public void handleStop() {
		AudioEvents.post(3);
	}

	public void handleCancel() {
		AudioEvents.post(4);
	}


	public interface RecorderListener {
		void onRecorded(File file, String tag, long duration);
		void onError(int what);
		void onStart();
		void onCancel();
		void onData(String tag, byte[] audioData);
		void onFilePrepared(String tag);
	}


}
