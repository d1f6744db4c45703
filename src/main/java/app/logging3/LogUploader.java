/*
 * Builds the list of locally stored log days, uploads a chosen day's log and reports the outcome.
 * buildLogItems turns the timestamp-named entries of the log directory, via getLocalLogSizes and
 * formatDate, into sorted yyyy-MM-dd items. uploadLog, reached directly or through uploadLogFile
 * and uploadLogFiles, sets up a LogUploadTask with headers from buildUploadParams and passes it to
 * Logan.s. When the server replies, parseUploadResult turns the body into success, code and
 * message, which go to the optional listener, the logs, a debug toast and, on failure, the crash
 * reporter.
 */
package app.logging3;

import android.text.TextUtils;

import com.live.honey.module.login.manager.DeviceOnlyIdManager;
import com.live.honey.util.DeviceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountManager2;
import app.debug.InReleaseDebugger;
import app.log.LoganLogger;
import app.monitor.CrashReporter;
import com.dianping.logan.Logan;
import picker.DateItem;
import picker.SelectionListener;
import kotlin.Triple;

/**
 * Description: 日志上传相关类
 */
public class LogUploader {

    public static void uploadLog(final String fileName, final SelectionListener listener, boolean fromType) {
        Logan.f();
        // The listener is closed before the upload starts; the same listener later receives
        // onResult from the callback.
        if (listener != null) {
            listener.onClose();
        }

        LogUploadTask task = new LogUploadTask();
        task.setUrl("https://api.example/logan-web/logan/upload.json");
        task.setFileName(fileName);
        task.setRequestHeader(buildUploadParams(fileName, fromType));
        task.setSendLogCallback((rc, response) -> {
            boolean success = false;
            int code = 0;
            String msg = "";
            // A body that is not valid JSON throws here and leaves the defaults, so the upload
            // counts as failed with code 0 and an empty message.
            try {
                Triple<Boolean, Integer, String> uploadResult = parseUploadResult(response);
                success = uploadResult.getFirst();
                code = uploadResult.getSecond();
                msg = uploadResult.getThird();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                // 返回日志上传结果
                listener.onResult(success, rc, code, msg);
            }
            // On success the summary shows the callback's rc; on failure it is replaced by the
            // server code and message, for example " [500 - error] ".
            String rsp = " [" + rc + "] ";
            if (!success) rsp = " [" + code + " - " + msg + "] ";
            LoganLogger.INSTANCE.info("LoganLogSendRunner",
                    "log upload completed：" + success + rsp
                            + " > " + task.getFileName() + ", " + task.getFilePath());
            InReleaseDebugger.INSTANCE.logDebug("logger 日志上传结果: " + success + rsp + " > " + task.getFileName());
            InReleaseDebugger.INSTANCE.showToast("logger 日志上传结果: " + success + rsp + " > " + task.getFileName());
            // Every failed upload, including one whose body could not be parsed, is recorded as a
            // non-fatal RuntimeException.
            if (!success) {
                CrashReporter.instance.recordException(
                        new RuntimeException("LoganLogSendRunner: log upload failed: " + rsp));
            }
        });
        // fileName is sent both as the fileDate header and as the only entry passed to Logan.s.
        Logan.s(new String[]{fileName}, task);
    }

    /**
     * 获取本地日志文件体量
     */
    public static Map<String, Long> getLocalLogSizes() {
        File logDir = new File(LoganLogger.INSTANCE.getLogDirectory());
        // Returns null, not an empty map, when the directory is missing or cannot be listed;
        // callers must check both cases.
        if (!logDir.exists()) return null;

        File[] dateDirs = logDir.listFiles();
        if (dateDirs == null) {
            return null;
        }
        Map<String, Long> sizes = new HashMap<>();
        // Only entries named by a numeric millisecond timestamp are kept; any other name fails
        // parsing and is skipped. Two timestamps on the same day share one key, and the later
        // entry's length overwrites the earlier.
        for (File dateDir : dateDirs) {
            try {
                String dateString = formatDate(Long.parseLong(dateDir.getName()));
                sizes.put(dateString, dateDir.length());
            } catch (NumberFormatException ignore) {
            }
        }
        return sizes;
    }

    /**
     * SimpleDateFormat is not thread-safe, so every use goes through formatDate, which locks on
     * this instance; the date is rendered in the device's default time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static String formatDate(long timestamp) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date(timestamp));
        }
    }

    /**
     * 构建用于上传日志的对象列表
     */
    public static List<DateItem> buildLogItems() {
        List<String> dataList = new ArrayList<>();
        Map<String, Long> sizeMap = getLocalLogSizes();
        // A null or empty size map leaves dataList empty, so an empty item list is returned.
        if (sizeMap != null && !sizeMap.isEmpty()) {
            dataList.addAll(sizeMap.keySet());

            // Plain string order; because every key is zero-padded yyyy-MM-dd, this equals
            // chronological order, oldest first.
            Collections.sort(dataList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
        }
        // Each item uses the same date string as its label and its value, so the selected value
        // can be passed straight to uploadLog as the file date.
        List<DateItem> logItems = new ArrayList<>();
        for (String date : dataList) {
            DateItem item = new DateItem();
            item.setText(date);
            item.setValue(date);
            logItems.add(item);
        }
        return logItems;
    }

    /**
     * 上传日志请求参数 HashMap。
     */
    public static HashMap<String, String> buildUploadParams(String fileDate, boolean fromType) {
        // These entries are sent as HTTP request headers of the upload, not as body parameters.
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "binary/octet-stream");
        header.put("client", "android");
        header.put("fileDate", fileDate);
        header.put("appId", String.valueOf(AppType.HONEY_JAR.getId()));
        header.put("unionId", AccountManager2.getUid2());
        String deviceId = DeviceOnlyIdManager.INSTANCE.getDeviceId();
        // A missing device id is sent as an empty header value instead of null.
        header.put("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);//设备id
        header.put("buildVersion", DeviceUtils.getVersionCode());
        header.put("appVersion", DeviceUtils.getVersionName());
        header.put("platform", "1");
        // The boolean is encoded as "1" for true and "0" for false.
        header.put("fromType", fromType ? "1" : "0");
        return header;
    }

    /**
     * 解析日志上传接口返回参数。
     */
    public static Triple<Boolean, Integer, String> parseUploadResult(byte[] data) throws JSONException {
        boolean success = false;
        int code = 0;
        String msg = "";
        if (data != null) {
            // Decoded with the platform default charset.
            String result = new String(data);
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                LoganLogger.INSTANCE.debug("LoganLogSendRunner", "handleUploadResult: " + json);
                // A missing code defaults to 0, so only an explicit 200 counts as success; for
                // example {"code":200} gives (true, 200, "").
                code = json.optInt("code", 0);
                msg = json.optString("msg", "");
                success = (200 == code);
            }
        }
        return new Triple<>(success, code, msg);
    }

    public static void uploadLogFile(final String fileName, final SelectionListener listener,
                                     final boolean fromType) {
        uploadLog(fileName, listener, fromType);
    }

    /**
     * Each name starts its own upload with no listener, so results are reported only through logs,
     * toasts and the crash reporter.
     */
    public static void uploadLogFiles(List<String> fileNames, final boolean fromType) {
        for (String fileName : fileNames) {
            uploadLog(fileName, null, fromType);
        }
    }
}
