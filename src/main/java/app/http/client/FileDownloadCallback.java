/*
 * Streams an OkHttp response body to a file and reports progress, success or failure to subclass
 * hooks. onResponse writes the body through saveResponseToFile, which posts throttled onProgress
 * calls through MainThread.post. It then posts onSuccess with the file, or onError with -2002.
 * onFailure posts onError with -1999. The static downloadFile performs the same copy for callers
 * that report to a DownloadListener instead of a subclass.
 */
package app.http.client;

import okhttp3.Call;
import okhttp3.Response;

import com.welvavik.core.download.DownloadListener;

import task.MainThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * http的文件下载请求
 */
public abstract class FileDownloadCallback extends BaseCallback {

    /**
     * Parent directory and name are split from the target file at construction; directory is null
     * for a file that has no parent.
     */
    public final String directory;
    public final String fileName;

    public FileDownloadCallback(File file) {
        this.directory = file.getParent();
        this.fileName = file.getName();

    }

    /**
     * Returns null when there is no response or no body. Any existing file at the target is
     * deleted first, so a failed download leaves a partial file rather than the old one. Errors
     * while closing the streams are swallowed, while read and write errors propagate.
     */
    public static File downloadFile(String directory, String fileName, Response response, DownloadListener listener) throws IOException {
        if (response == null || response.body() == null) {
            return null;
        }
        File directoryDir = new File(directory);
        if (!directoryDir.exists()) {
            directoryDir.mkdirs();
        }
        File targetFile = new File(directoryDir, fileName);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        final byte[] buf = new byte[2048];
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        long sum = 0;
        long t = System.currentTimeMillis(), si = 0;
        try {
            inputStream = response.body().byteStream();
            long contentLength = response.body().contentLength();
            fileOutputStream = new FileOutputStream(targetFile);
            while (true) {
                int len = inputStream.read(buf);
                if (len != -1) {
                    sum += len;
                    fileOutputStream.write(buf, 0, len);
                    if (listener != null) {
                        long s = System.currentTimeMillis() - t;
                        // Progress is reported at most once per 200 ms, except when the byte count
                        // reaches the total length. With an unknown length (-1) only the timer
                        // applies.
                        if (s < 200 && sum != contentLength) {
                            continue;
                        }
                        // Elapsed milliseconds become whole seconds, rounded down and at least 1,
                        // so speed is in bytes per second. For example, 4096 bytes after 300 ms
                        // gives 300/1000 = 0, raised to 1, so 4096; 10000 bytes after 2500 ms
                        // gives 2 s and 5000.
                        s = (s / 1000) == 0 ? 1 : (s / 1000);
                        long speed = (sum - si) / s;
                        // Copied into a final local because sum keeps changing before the posted
                        // Runnable runs.
                        long current = sum;
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(current, contentLength, current * 1.0f / contentLength, speed);
                            }
                        });
                        // Resetting the baseline makes each speed cover only the bytes read since
                        // the last report.
                        si = sum;
                        t = System.currentTimeMillis();
                    }
                } else {
                    fileOutputStream.flush();
                    break;
                }
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (Exception e) {
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return targetFile;
    }


    /**
     * Same copy loop as downloadFile, but it reports to the callback's onProgress, skips the
     * null-response check, and lets exceptions from closing the streams propagate.
     */
    public static File saveResponseToFile(String directory, String fileName, Response response, final FileDownloadCallback callback) throws IOException {
        File directoryDir = new File(directory);
        if (!directoryDir.exists()) {
            directoryDir.mkdirs();
        }
        File targetFile = new File(directoryDir, fileName);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        final byte[] buf = new byte[2048];
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        long sum = 0;
        long t = System.currentTimeMillis(), si = 0;
        try {
            inputStream = response.body().byteStream();
            long contentLength = response.body().contentLength();
            fileOutputStream = new FileOutputStream(targetFile);
            while (true) {
                int len = inputStream.read(buf);
                if (len != -1) {
                    sum += len;
                    fileOutputStream.write(buf, 0, len);
                    if (callback != null) {
                        long s = System.currentTimeMillis() - t;
                        if (s < 200 && sum != contentLength) {
                            continue;
                        }
                        s = (s / 1000) == 0 ? 1 : (s / 1000);
                        long speed = (sum - si) / s;
                        long current = sum;
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(current, contentLength, current * 1.0f / contentLength, speed);
                            }
                        });
                        si = sum;
                        t = System.currentTimeMillis();
                    }
                } else {
                    fileOutputStream.flush();
                    break;
                }
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        return targetFile;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                onError(-1999, "文件下载失败", null);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            File file = saveResponseToFile(directory, fileName, response, this);
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(file);
                }
            });
        } catch (Exception e) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    onError(-2002, "文件存储错误", e);
                }
            });
        } finally {
            // Closes the body whether saving succeeded or failed; the save methods close only the
            // byte stream they obtained.
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    /**
     * 下载进度
     */
    public abstract void onProgress(long cur, long total, float progress, long speed);

    /**
     * 异常
     *
     * @param errorCode  异常code
     * @param msg        异常消息
     */
    public abstract void onError(int errorCode, String msg, Throwable throwable);

    /**
     * 下载完成
     */
    public abstract void onSuccess(File targetFile);
}
