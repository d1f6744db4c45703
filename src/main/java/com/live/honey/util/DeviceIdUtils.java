/*
 * Produces a device identifier and keeps it stable across launches by storing it in a file in the
 * app's files directory. getUuid reads that file, creating it first with writeFile when it is
 * absent, and caches the result in cachedUuid for the process. writeFile derives a name-based UUID
 * from ANDROID_ID or falls back to generateDeviceId. generateDeviceId prefers the telephony device
 * id and otherwise hashes build, Android ID and Wi-Fi MAC values; if anything throws it returns a
 * random UUID, which is not repeatable.
 */
package com.live.honey.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import appcontext.AppContextHolder;
import com.welvavik.core.util.utilcode.util.PerfTrace;
import app.log.LoganLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtils {

    /**
     * Process-wide cache filled by getUuid. getUuid only checks it for null, so any value assigned
     * here is returned from then on without the file being read.
     */
    public static String cachedUuid;
    /**
     * Deterministic, so it is the same on every install; getUuid uses it as the file name, not as
     * the id.
     */
    public static final String FALLBACK_UUID = "ANDROID-ID-"
            + UUID.nameUUIDFromBytes("moliveuuid".getBytes());

    /**
     * 生成设备ID
     * <p>能取到imei时直接返回imei；否则由md5(imei + 板子信息 + android id + wlan的mac地址)转成的16进制，
     * 再从0位开始截取15位,最后转成大写返回。出现任何异常时返回随机UUID
     *
     * @return 设备ID
     */
    @SuppressLint({"DefaultLocale", "HardwareIds", "MissingPermission",
            "WifiManagerLeak"})
    public static String generateDeviceId() {
        // success : imei + 板子信息 + android id + wlan的mac地址
        try {
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            // A missing telephony service leaves deviceId null and moves on to the hash.
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
            if (!TextUtils.isEmpty(deviceId)) {
                // A non-empty telephony id is returned trimmed and unhashed at its own length, so
                // ids from this path differ in form from the 15-character hash.
                return deviceId.trim();
            }

            /**
             * 硬件信息
             *
             * ro.product.board ro.product.brand ro.product.cpu.abi ro.product.device
             * ro.build.display.id ro.build.host ro.build.id ro.product.manufacturer
             * ro.product.model ro.product.name ro.build.tags ro.build.type
             * ro.product.user
             */
            StringBuilder m_szDevIDShort = new StringBuilder(
                    "35" + Build.BOARD.length() % 10 + Build.BRAND.length()
                            % 10 + Build.CPU_ABI.length() % 10
                            + Build.DEVICE.length() % 10 + Build.DISPLAY.length()
                            % 10 + Build.HOST.length() % 10
                            + Build.ID.length() % 10 + Build.MANUFACTURER.length()
                            % 10 + Build.MODEL.length() % 10
                            + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                            + Build.TYPE.length() % 10 + Build.USER.length() % 10); // 13
            // 位
            String androidId = Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID); // 最长16位

            WifiManager wm = (WifiManager) AppContextHolder.getAppContext().getSystemService(Context.WIFI_SERVICE);
            String wlanMac = null;
            if (wm != null) {
                // Wi-Fi lookup failures are printed and leave wlanMac null instead of abandoning
                // the hash.
                try {
                    wlanMac = wm.getConnectionInfo().getMacAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // String concatenation turns a null deviceId, androidId or wlanMac into the text
            // "null", so the hash always has input; deviceId is null or empty by this point.
            String source = deviceId + m_szDevIDShort + androidId + wlanMac;

            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(source.getBytes(), 0, source.length());
            byte[] arrayOfByte = localMessageDigest.digest(); // 16byte = 32位16进制数
            StringBuilder json = new StringBuilder();
            for (byte anArrayOfByte : arrayOfByte) {

                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and
                // prints ff instead of a negative value.
                int i = anArrayOfByte & 0xFF;
                /**
                 * 如果转换的16进制数在F以下(小于10)的,前面加一个0
                 */
                if (i <= 15) {
                    json.append("0");
                }
                json.append(Integer.toHexString(i));
            }
            // 转成大写,并返回15位字符串
            json = new StringBuilder(json.toString().toUpperCase(Locale.getDefault()));
            if (json.length() > 15) {
                json = new StringBuilder(json.substring(0, 15));
            }
            return json.toString().trim();

        } catch (Throwable e) {
            // Any Throwable produces a fresh random UUID, so this path gives a different id on
            // each call.
            return UUID.randomUUID().toString();
        }
    }


    @SuppressLint("HardwareIds")
    public static synchronized String getUuid() {
        // Only the first call in a process touches the file; later calls return the cached value
        // and only log it.
        if (cachedUuid == null) {
            try {
                File nestedFile = new File(PerfTrace.filesDirPath(),
                        FALLBACK_UUID);
                // A missing file is first written with a newly derived id and then read back, so
                // both paths take the value from the file.
                if (!nestedFile.exists()) {
                    writeFile(nestedFile);
                }
                // The file contents become the id as they are; an empty file gives an empty id,
                // which the finally block replaces.
                cachedUuid = readFile(nestedFile);
            } catch (Exception ex) {
                // Reading or writing failed: fall back to a name-based UUID of ANDROID_ID, which
                // is not saved to the file.
                String androidId = Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                // Without an ANDROID_ID the id stays empty here, and finally falls back to generateDeviceId.
                if (androidId != null) {
                    cachedUuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                }
            } finally {
                // Runs after both the success and the failure path, so an empty result from either
                // one is replaced by generateDeviceId.
                if (TextUtils.isEmpty(cachedUuid)) {
                    cachedUuid = generateDeviceId();
                }
            }
        }
        // Logs the id on every call, cached or not.
        LoganLogger.INSTANCE.debug("DeviceUuidUtils", "UUID:" + cachedUuid);
        return cachedUuid;
    }

    public static String readFile(File file) throws IOException {
        LoganLogger.INSTANCE.debug("DeviceUuidUtils", "readFile: "
                + file.getAbsolutePath());

        RandomAccessFile stream = new RandomAccessFile(file, "r");
        // The buffer is sized from the file length so the whole file is read, and the bytes are
        // decoded with the platform default charset.
        byte[] buffer = new byte[(int) stream.length()];
        stream.readFully(buffer);
        stream.close();
        return new String(buffer);
    }

    @SuppressLint("HardwareIds")
    public static void writeFile(File file) throws IOException {
        // The file is created only after the id is computed, so if computing throws, no file is
        // left behind.
        LoganLogger.INSTANCE.debug("DeviceUuidUtils", "writeFile: " + file.getAbsolutePath());
        String uuid;
        // ANDROID_ID is compared against one fixed value; only when it matches does the id come
        // from generateDeviceId instead of ANDROID_ID.
        if (!"9774d56d682e549c".equalsIgnoreCase(Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID))) {
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same
            // UUID string, even if the file is deleted and written again.
            uuid = UUID
                    .nameUUIDFromBytes(
                            Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID)
                                    .getBytes()).toString();
        } else {
            uuid = generateDeviceId();
        }
        LoganLogger.INSTANCE.debug("DeviceUuidUtils", uuid);
        if (TextUtils.isEmpty(uuid)) {
            uuid = generateDeviceId();
        }
        FileOutputStream stream = new FileOutputStream(file);
        try {
            // Encodes with the default charset, which matches how readFile decodes.
            stream.write(uuid.getBytes());
        } finally {
            stream.close();
        }
    }
}
