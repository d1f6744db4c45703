/*
 * Logan send task that remembers which file and day it sends, so the upload callback can report
 * them.
 */
package app.logging3;

import android.text.TextUtils;

import java.io.File;

import com.dianping.logan.SendLogDefaultRunnable;

/**
 * Description:  日志上传
 */
public class LogUploadTask extends SendLogDefaultRunnable {

    public File logFile;
    public String fileName; // 文件名称（"yyyy-MM-dd"）

    @Override
    public void sendLog(File logFile) {
        // Stored before delegating so getFilePath returns this file while the send is in progress
        // and in the callback.
        this.logFile = logFile;

        super.sendLog(logFile);
    }


    public String getFileName() {
        // Null and empty both yield "", so log messages never show "null".
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        return "";
    }

    public String getFilePath() {
        if (logFile != null) {
            return logFile.getAbsolutePath();
        }
        return "";
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
