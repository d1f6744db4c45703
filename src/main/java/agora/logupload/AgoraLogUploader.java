/*
 * Checks a log directory, builds a log-upload task with device and account headers, and submits it
 * at high priority to the task executor. The result arrives later in the task's callback. There
 * the JSON reply is parsed into a success flag, a server code and a message, and the listener is
 * told. The outcome is then logged and shown as a debug toast, the uploaded archive is deleted,
 * and a failed upload is recorded with the crash reporter. buildHeaders and parseUploadResult are
 * public helpers used by this flow.
 */
package agora.logupload;

import android.text.TextUtils;

import com.live.honey.util.DeviceUtils;
import com.welvavik.core.util.utilcode.util.FileUtil;
import com.welvavik.core.util.utilcode.util.ResourceStrings;

import java.util.HashMap;

import app.monitor.CrashReporter;
import app.log.LoganLogger;
import account.AccountManager2;
import com.live.honey.module.login.manager.DeviceOnlyIdManager;
import picker.SelectionListener;
import kotlin.Triple;
import task.TaskExecutor;
import task.TaskPriority;
import app.logging3.AppType;
import app.debug.InReleaseDebugger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agora 日志上传工具
 */
public class AgoraLogUploader {

    /**
     * 压缩zip并上传日志
     */
    public static void uploadLogs(String logDir, final SelectionListener listener, final boolean fromType) {
        // The listener is closed before any check, so it gets onClose even when the directory is
        // empty and the method returns at once.
        if (null != listener) {
            listener.onClose();
        }
        if (ResourceStrings.isEmpty(logDir)) {
            if (null != listener) {
                // Early failures use fixed codes: -2 for an empty directory here, and -1 when
                // building or submitting the task throws below.
                listener.onResult(false, -2, -2, "logDir is null or empty");
            }
            return;
        }
        try {
            final LogUploadTask task = new LogUploadTask();
            task.setUploadUrl("https://lab-api.example/logan-web/agora/upload.json");
            task.setUploadLogDir(logDir);
            task.setHeaders(buildHeaders(fromType));
            // Runs when the task finishes, receiving the task's code and the raw response bytes.
            task.setCallback((code, data) -> {
                boolean         uploadResult    = false;
                int             errCode         = 0;
                String          message         = "";
                // If the body is not valid JSON, the exception is printed and the defaults stay,
                // so the listener sees failure with error code 0 and an empty message.
                try {
                    Triple<Boolean, Integer, String> result = parseUploadResult(data);
                    uploadResult = result.getFirst();
                    errCode = result.getSecond();
                    message = result.getThird();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != listener) {
                    listener.onResult(uploadResult, code, errCode, message);
                }
                // A success log shows the task's code; a failure log shows the server code and
                // message instead, for example " [500 - busy] ".
                String codeStr = " [" + code + "] ";
                if (!uploadResult) codeStr = " [" + errCode + " - " + message + "] ";
                LoganLogger.INSTANCE.info("AgoraLogSendRunner", "log upload completed：" + uploadResult + codeStr + " > " + task.getUploadLogFilePath());
                InReleaseDebugger.INSTANCE.logDebug("agora 日志上传结果: " + uploadResult + codeStr);
                InReleaseDebugger.INSTANCE.showToast("agora 日志上传结果: " + uploadResult + codeStr);
                try {
                    // 删除zip
                    String zipFilePath = task.getUploadLogFilePath();
                    boolean deleteResult = FileUtil.deleteFile(zipFilePath);
                    LoganLogger.INSTANCE.debug("AgoraLogSendRunner", "agora logs zip deleted: " + deleteResult + ", " + zipFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!uploadResult) CrashReporter.INSTANCE.recordException(new RuntimeException("AgoraLogSendRunner: log upload failed: " + codeStr));
            });
            // Submission returns at once; everything above in the lambda happens only when the
            // task calls back.
            TaskExecutor.submit(TaskPriority.High, task);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onResult(false, -1, -1, e.getMessage());
            }
        }
    }

    /**
     * Builds the request headers. deviceId falls back to "" when the device id is null or empty,
     * and fromType becomes "1" for true and "0" for false.
     */
    public static HashMap<String, String> buildHeaders(boolean fromType) {
        final HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type",  "binary/octet-stream");
        header.put("client",        "android");
        header.put("appId",         String.valueOf(AppType.HONEY_JAR.getId()));
        header.put("unionId",       AccountManager2.getUid2());
        String deviceId = DeviceOnlyIdManager.INSTANCE.getDeviceId();
        header.put("deviceId",      TextUtils.isEmpty(deviceId) ? "" : deviceId);
        header.put("buildVersion",  DeviceUtils.getVersionCode());
        header.put("appVersion",    DeviceUtils.getVersionName());
        header.put("platform",      "1");
        header.put("fromType",      fromType ? "1" : "0");
        return header;
    }

    /**
     * Parses the response body as JSON, and null or empty data gives (false, 0, ""). Success
     * requires "code" to equal 200, and a missing code reads as 0, so {"msg":"ok"} yields (false,
     * 0, "ok"). Malformed JSON throws JSONException to the caller.
     */
    public static Triple<Boolean, Integer, String> parseUploadResult(byte[] data) throws JSONException {
        boolean uploadResult = false;
        int errCode = 0;
        String message = "";
        if (null != data) {
            // Decodes the bytes with the platform default charset.
            String body = new String(data);
            if (!TextUtils.isEmpty(body)) {
                JSONObject jsonObject = new JSONObject(body);
                LoganLogger.INSTANCE.debug("AgoraLogSendRunner", "handleUploadResult: " + jsonObject);
                errCode = jsonObject.optInt("code", 0);
                message = jsonObject.optString("msg", "");
                if (200 == errCode) {
                    uploadResult = true;
                }
            }
        }
        return new Triple<>(uploadResult, errCode, message);
    }

    /**
     * Delegates unchanged; the asynchrony comes from uploadLogs submitting its task to the
     * executor.
     */
    public static void uploadLogsAsync(String logDir, SelectionListener listener, boolean fromType) {
        AgoraLogUploader.uploadLogs(logDir, listener, fromType);
    }
}
