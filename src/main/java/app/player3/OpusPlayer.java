/*
 * A singleton player that decodes an Opus file through OpusHelper on a background thread and
 * streams the 16-bit PCM into an AudioTrack. open checks the file, opens it in the decoder, sets
 * state to 1 and starts PlaybackRunnable. That thread builds the track and runs runPlayLoop until
 * the decoder reports the end or state returns to 0. release sets state to 0 and waits for the
 * thread, and the thread's finally block closes the decoder and frees the track.
 */
package app.player3;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.immomo.momo.audio.opus.OpusHelper;

import app.cache.api.AudioPlayer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.storage.CacheUtil;
import app.thread.ThreadHelper;

/**
 * Opus 音频播放器，使用 opus 库解码 opus 文件并使用 AudioTrack 播放
 */
public class OpusPlayer extends AudioPlayer {
    public static final String TAG = "ke.a";
    public static volatile OpusPlayer instance = null;

    public OpusHelper opusHelper;
    public volatile AudioTrack track;
    public volatile Thread playThread;
    /**
     * 0 means stopped and 1 means playing. The play loop polls this value, so another thread stops
     * playback by writing 0.
     */
    public volatile int state; //播放状态。
    public Lock playLock = new ReentrantLock();
    public final Lock trackLock = new ReentrantLock(); // 用于保护 track 的并发访问


    /**
     * The playback thread sets this to AudioTrack's minimum buffer size, and it is then used as
     * the size of each decode read.
     */
    public int bufferSize = 0;
    public int channelCount = 0;


    public static OpusPlayer getInstance() {
        if (instance == null) {
            synchronized (OpusPlayer.class) {
                if (instance == null) {
                    instance = new OpusPlayer();
                }
            }
        }
        return instance;
    }

    public OpusPlayer() {
        opusHelper = new OpusHelper();
        opusHelper.debugger(CacheUtil.debugEnabled ? 1 : 0);//设置调试级别
        state = 0;
    }

    /**
     * 处理播放逻辑的线程
     */
    public class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // 创建 AudioTrack 来播放解码后的 PCM 数据
                channelCount = opusHelper.getChannelCount();
                // A decoder count of 1 gives mono. Any other count is played as stereo.
                final int channelConfig = (channelCount == 1) ? android.media.AudioFormat.CHANNEL_OUT_MONO : android.media.AudioFormat.CHANNEL_OUT_STEREO;
                // The track always plays at 48000 Hz, the rate Opus decodes to. The minimum buffer
                // size for that rate and channel layout becomes bufferSize.
                int minBufferSize = AudioTrack.getMinBufferSize(48000, channelConfig, android.media.AudioFormat.ENCODING_PCM_16BIT);
                bufferSize = minBufferSize;
                
                // 使用 STREAM 模式创建 AudioTrack
                track = new AudioTrack(streamType, //音频流类型。
                        48000,     //采样率。
                        channelConfig,                  //指定声道配置。
                        android.media.AudioFormat.ENCODING_PCM_16BIT,        //指定音频数据的格式。
                        minBufferSize,                  //缓冲区大小
                        AudioTrack.MODE_STREAM//播放缓冲区。
                );//音频播放引擎。
                track.play();
                // 解码并播放
                runPlayLoop();
            } catch (Throwable ex) {
                CacheUtil.logException(TAG, ex);
                notifyError();
            } finally {
                // This runs on every exit path, so each run of the thread closes the decoder,
                // frees the track and sends finish.
                playing = false;
                releaseTrack();
                notifyFinish();
            }
        }
    }

    /**
     * 解码并写入 AudioTrack 的播放循环
     */
    public final void runPlayLoop() {
        if (state != 1) {
            return;
        }

        // 使用 DirectByteBuffer 供 native 代码写入
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
        // This becomes true only when the decoder reports the end. An external stop leaves it
        // false, so notifyComplete is skipped.
        boolean isPlayComplete = false;
        int readLen = 0;

        while (state != 0) {
            try {
                playLock.lock();
                // Data is read only while state is still 1. If release cleared state between the
                // loop test and taking the lock, nothing more is decoded.
                if (state == 1) {
                    readLen = opusHelper.readOpusFile(buffer, bufferSize);
                } else {
                    readLen = 0;
                }

            } finally {
                playLock.unlock();
            }

            if (readLen == -1) {
                //解析出现异常！！
                CacheUtil.setBuffSize(8);
            }
            if (readLen > 0) {
                // get advances the buffer's position. Without this rewind, the next chunk would be
                // copied starting where the previous copy ended.
                buffer.rewind();//往外读，要回到 0.
                byte[] data = new byte[readLen];
                buffer.get(data);
                try {
                    // In stream mode this write blocks. If the track is no longer usable it throws
                    // IllegalStateException, which ends the loop without a completion notice.
                    track.write(data, 0, data.length);
                } catch (IllegalStateException e) {
                    CacheUtil.logError(TAG, "AudioTrack write failed: " + e);
                    break;
                }
            }
            isPlayComplete = opusHelper.getFinished() != 0;
            if (isPlayComplete) {
                break;//播放结束了就退出循环
            }
        }
        if (state != 0)//整个播放就结束了
            state = 0;

        if (isPlayComplete) {//读取完毕才通知完成
            notifyComplete();//通知完成
        }
    }

    /**
     * 判断是否可以开始播放
     */
    @Override
    public boolean prepare() {
        return this.playing;
    }

    /**
     * 开始播放
     */
    @Override
    public void open() {
        // Any previous playback is stopped and waited for before the checks run, so even a failed
        // open leaves nothing playing.
        if (state != 0)// 状态不为可执行
            release();// 停止之前播放

        state = 0;

        if (file == null) {
            CacheUtil.logError(TAG, "Audio file is null!");
            notifyError();
            notifyFinish();
            return;
        }

        // 打开音频文件
        String f = file.getAbsolutePath();
        CacheUtil.logInfo(TAG, "Attempting to play file: " + f);

        // 检查文件是否存在
        if (!CacheUtil.fileExists(f)) {
            CacheUtil.logError(TAG, "File does not exist: " + f);
            notifyError();
            notifyFinish();
            return;
        }

        // 检查文件大小
        File audioFile = new File(f);
        long fileSize = audioFile.length();
        CacheUtil.logInfo(TAG, "File info - path: " + f + ", size: " + fileSize + " bytes, canRead: " + audioFile.canRead());

        if (fileSize == 0) {
            CacheUtil.logError(TAG, "File size is 0, file may be incomplete: " + f);
            notifyError();
            notifyFinish();
            return;
        }

        // 检查是否是 Opus 文件（注意：isOpusFile 可能会返回 0，但 openOpusFile 仍然能成功打开文件）
        int isOgg = opusHelper.isOpusFile(f);
        CacheUtil.logInfo(TAG, "isOpusFile check result: " + isOgg + " (non-zero means valid opus file)");
        
        if (isOgg == 0) {
            CacheUtil.logError(TAG, "isOpusFile check failed, but will try to open anyway. File: " + f);
            // 这里只记录警告，不直接返回错误
        }

        // 打开 Opus 文件
        int openResult = opusHelper.openOpusFile(f);
        if (openResult == 0) {
            CacheUtil.logError(TAG, "Open opus file error! File: " + f + ", size: " + fileSize);
            notifyError();
            notifyFinish();
            return;
        }

        CacheUtil.logInfo(TAG, "Successfully opened opus file: " + f);

        state = 1;

        // 开启新线程播放音频
        playThread = new ThreadHelper(new PlaybackRunnable(), "OpusPlayer", "\u200bcom.immomo.momo.audio.opus.player.OpusPlayer");
        ThreadHelper.setThreadName(playThread, "\u200bcom.immomo.momo.audio.opus.player.OpusPlayer").start();
    }

    /**
     * 停止播放
     */
    @Override
    public void release() {
        playing = false;
        if (state != 0) {
            // Writing 0 is the stop signal. The play loop sees it on its next pass, after the
            // current blocking write returns.
            state = 0;//状态置为停止

            // 等待播放线程退出，最多等待 1 秒
            int waitCount = 0;
            final int maxWait = 1000;// 最多等待 1 秒
            final int waitInterval = 10;// 每次等待 10 毫秒

            // This polls every 10 ms for up to 1000 ms. For example, a thread that exits after 35
            // ms is seen as dead on the fourth check.
            while (waitCount < maxWait) {
                try {
                    Thread.sleep(waitInterval);
                    waitCount += waitInterval;
                } catch (Exception e) {
                    CacheUtil.logException(TAG, e);
                }
                // 如果播放线程已经停止，退出等待
                if (playThread == null || !playThread.isAlive()) {
                    break;
                }
            }

            // 如果线程仍在运行，记录错误并中断线程
            try {
                if (playThread != null && playThread.isAlive()) {
                    CacheUtil.logError(TAG, "PlayThread still alive after timeout, forcing cleanup");
                    // The thread is only interrupted and is not waited for again. playThread is
                    // cleared either way, so later calls no longer track it.
                    playThread.interrupt();
                }
            } catch (Exception e) {
                CacheUtil.logException(TAG, e);
            } finally {
                playThread = null;
            }
        }
    }

    /**
     * Closes the decoder and frees the track, and is called from the playback thread's finally
     * block. The field is swapped to null under trackLock, so only one caller gets the track to
     * stop and release it. Failures are logged instead of thrown.
     */
    public final void releaseTrack() {
        opusHelper.closeOpusFile();
        AudioTrack t = null;
        try {
            trackLock.lock();
            t = track;
            track = null;
            if (t != null) {
                // 停止并释放 AudioTrack
                t.stop();
                t.flush();
                t.release();
            }
        } catch (Exception e) {
            CacheUtil.logException(TAG, e);
        } finally {
            trackLock.unlock();
        }
    }
}
