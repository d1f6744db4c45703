/*
 * Gathers device, hardware, telephony and system-property details for an Android app. It reads
 * Build constants, /proc and /sys files, system services from the shared context in
 * AppContextHolder, and hidden platform classes through reflection. Several results are cached in
 * static fields. The three GPU strings are filled together by one EGL probe under a lock, while
 * the smart-bar, notch and build.prop checks keep -1/0/1 tri-state flags so that the lookup stops
 * once an answer is stored. Many getters swallow failures and return a fallback such as "Unknown",
 * "N/A", "", 0 or null instead of throwing.
 */
package device.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import appcontext.AppContextHolder;
import app.storage.CacheUtil;
import androidx.core.content.ContextCompat;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

/**
 * Suppresses lint's missing-permission warning for the whole class, but the telephony and Wi-Fi
 * calls still need the runtime permissions the platform demands; hasPermission lets a caller check
 * one first.
 */
@SuppressLint("MissingPermission")
public class BaseDeviceUtils {
    private static final String TAG = "BaseDeviceUtils";
    /**
     * Tri-state cache for isFlyme: -1 not yet checked, 0 false, 1 true.
     */
    private static int isFlyme = -1;
    /**
     * These constants match the values TelephonyManager.getPhoneType reports, so getPhoneType
     * results compare directly against them; getPhoneType adds -1 for a missing service.
     */
    public static final int PHONE_TYPE_CDMA = 2;
    public static final int PHONE_TYPE_GSM = 1;
    public static final int PHONE_TYPE_NONE = 0;
    public static final int PHONE_TYPE_SIP = 3;
    /**
     * Tri-state cache for hasSmartBar; unlike the other flags it can stay -1 after a lookup, so
     * that lookup can run again.
     */
    private static int hasSmartBar = -1;
    /**
     * Tri-state cache for isNotchScreenForMiUi, set on the first call and never reset.
     */
    private static int isMiUiNotchScreen = -1;
    /**
     * Written together by ensureGpuInfoQueried under sGpuInfoLock; volatile so the getters'
     * unlocked fast-path reads see those writes.
     */
    private static volatile String sGpuRenderer;
    private static volatile String sGpuVendor;
    private static volatile String sGpuVersion;


    /**
     * When non-empty, getManufacturer returns it unchanged, skipping Build and URL encoding.
     */
    public static String manufacturer;

    /**
     * When non-empty, getModle returns it unchanged, skipping Build and URL encoding.
     */
    public static String model;

    public static boolean isHoneycomb() {
        return true;
    }

    public static boolean isJBVsersion() {
        return true;
    }

    /**
     * Also false when no TelephonyManager exists, because getPhoneType then returns -1.
     */
    public static boolean isCDMAPhone() {
        return getPhoneType() == PHONE_TYPE_CDMA;
    }

    /**
     * Case-insensitive exact match on Build.MANUFACTURER; the vendor checks below work the same
     * way and read no system property.
     */
    public static boolean isHuaWei() {
        return Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    public static boolean isMIUI() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.equalsIgnoreCase("oppo");
    }

    public static boolean isMockLocationSet() {
        return false;
    }

    /**
     * Scans /proc/cpuinfo line by line and keeps the value of three kinds of key, then picks the
     * first non-empty one in priority order. For example, lines "processor : 0" and "Hardware :
     * ABC123" give "ABC123". If no key yields a usable value, or the file cannot be opened or
     * read, it uses the trimmed Build.HARDWARE, and sDefaultUnKnown when that is empty.
     */
    public static String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            try {
                String cpuInfo = "";
                try {
                    BufferedReader br = new BufferedReader(fr);

                    String hardwareHardware = null;
                    String hardwareModelOnly = null;
                    String hardwareProcessorOnly = null;
                    
                    String line;
                    while ((line = br.readLine()) != null) {
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        String key = null;
                        String value = null;
                        
                        // 尝试使用 ":" 分割
                        String[] parts = line.split("\\s*:\\s*", 2);
                        // The regex eats spaces or tabs around the first colon, and the limit of 2
                        // keeps later colons inside the value. For example, "model name\t: Foo:
                        // v2" gives key "model name" and value "Foo: v2".
                        if (parts.length >= 2) {
                            key = parts[0].trim();
                            value = parts[1].trim();
                        } else {
                            // 尝试使用 "\t" 分割
                            parts = line.split("\\t", 2);
                            // Only lines with no colon at all reach this tab split; lines with
                            // neither separator are skipped.
                            if (parts.length >= 2) {
                                key = parts[0].trim();
                                value = parts[1].trim();
                            } else {
                                continue;
                            }
                        }
                        
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        
                        // 提取目标字段
                        if ("Hardware".equalsIgnoreCase(key)) {
                            // Each field keeps its last matching line, so a later "Hardware" line
                            // overwrites an earlier one.
                            hardwareHardware = value;
                        } else if ("model name".equalsIgnoreCase(key) || "Model".equalsIgnoreCase(key)) {
                            hardwareModelOnly = value;
                        } else if ("Processor".equalsIgnoreCase(key) || "processor type".equalsIgnoreCase(key)) {
                            // 过滤纯数字
                            if (!value.matches("\\d+")) {
                                // Only non-numeric values reach here: a per-core line such as
                                // "processor : 3" is dropped, while "Processor : Xyz rev 1" is
                                // kept.
                                hardwareProcessorOnly = value;
                            }
                        }
                    }
                    
                    // 优先级: Hardware > model name/Model > Processor/processor type > Build.HARDWARE > "Unknown"
                    if (!TextUtils.isEmpty(hardwareHardware)) {
                        cpuInfo = hardwareHardware;
                    } else if (!TextUtils.isEmpty(hardwareModelOnly)) {
                        cpuInfo = hardwareModelOnly;
                    } else if (!TextUtils.isEmpty(hardwareProcessorOnly)) {
                        cpuInfo = hardwareProcessorOnly;
                    } else {
                        // Reached when no key produced a value, for example a cpuinfo file whose
                        // only processor lines are core numbers.
                        cpuInfo = fallbackCpuName();
                    }
                    
                    return cpuInfo;
                } finally {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after opening or reading /proc/cpuinfo threw; the reader was already closed
        // in the inner finally.
        return fallbackCpuName();
    }

    /**
     * Returns the trimmed Build.HARDWARE, or sDefaultUnKnown when it is null or empty.
     */
    private static String fallbackCpuName() {
        final String hardware = Build.HARDWARE;
        if (!TextUtils.isEmpty(hardware)) {
            return hardware.trim();
        }
        return sDefaultUnKnown;
    }



    /**
     * On an x86 ABI this returns the fixed "Intel". Otherwise it joins the CPU name with the raw
     * first lines of cpu0's max and min frequency files, for example "ABC123 1804000 300000", or
     * "ABC123 N/A N/A" when those files can't be read.
     */
    public static String getCpuString() {
        return Build.CPU_ABI.equalsIgnoreCase("x86") ? "Intel" : (getCpuName()
                + " " + getMaxCpuFreq() + " " + getMinCpuFreq());
    }

    /**
     * Shared fallback for the CPU name and the GPU strings. The GPU getters treat a cached value
     * equal to it as not yet known and probe again.
     */
    private static volatile String sDefaultUnKnown = "Unknown";

    /**
     * Serializes EGL probes so that concurrent getters never create displays and contexts at the
     * same time.
     */
    private static final Object sGpuInfoLock = new Object();

    /**
     * The fast path returns a cached real value without locking. A null or default value starts a
     * fresh probe on every call, so a device where EGL fails repeats the full setup each time.
     */
    public static String getGpuRenderer() {
        // 如果已经查询过且不是默认值，直接返回
        if (sGpuRenderer != null && !sDefaultUnKnown.equals(sGpuRenderer)) {
            return sGpuRenderer;
        }
        ensureGpuInfoQueried();
        // The null check covers a probe that threw before assigning anything, because the catch
        // block leaves the fields untouched.
        return sGpuRenderer != null ? sGpuRenderer : sDefaultUnKnown;
    }

    public static String getGpuVendor() {
        // 如果已经查询过且不是默认值，直接返回
        if (sGpuVendor != null && !sDefaultUnKnown.equals(sGpuVendor)) {
            return sGpuVendor;
        }
        ensureGpuInfoQueried();
        return sGpuVendor != null ? sGpuVendor : sDefaultUnKnown;
    }

    /**
     * Same caching rule as the renderer and vendor getters; one probe fills all three fields.
     */
    public static String getGpuVersion() {
        if (sGpuVersion != null && !sDefaultUnKnown.equals(sGpuVersion)) {
            return sGpuVersion;
        }
        ensureGpuInfoQueried();
        return sGpuVersion != null ? sGpuVersion : sDefaultUnKnown;
    }

    /**
     * Builds a throwaway OpenGL ES 2 context on the default EGL display with a 1x1 pbuffer, makes
     * it current on the calling thread, and reads the renderer, vendor and version strings. Any
     * failed setup step sets all three fields to the default and returns early. Every path then
     * releases what was created.
     */
    private static void ensureGpuInfoQueried() {
        synchronized (sGpuInfoLock) {
            String[] gpuInfo = new String[] { "", "", "" };
            EGLDisplay display = EGL14.EGL_NO_DISPLAY;
            EGLContext context = EGL14.EGL_NO_CONTEXT;
            EGLSurface surface = EGL14.EGL_NO_SURFACE;
            try {
                display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                if (display == EGL14.EGL_NO_DISPLAY) {
                    sGpuRenderer = sDefaultUnKnown;
                    sGpuVendor = sDefaultUnKnown;
                    sGpuVersion = sDefaultUnKnown;
                    return;
                }

                int[] version = new int[2];
                // eglInitialize writes the major and minor EGL version into version[0] and
                // version[1]. The numbers are not used afterwards, but initialization must succeed
                // before a config can be chosen.
                if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                    sGpuRenderer = sDefaultUnKnown;
                    sGpuVendor = sDefaultUnKnown;
                    sGpuVersion = sDefaultUnKnown;
                    return;
                }

                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfigs = new int[1];
                // Asks for a single config that can render OpenGL ES 2 into a pbuffer, so no
                // window or view is needed.
                int[] configAttribs = { EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE };
                if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0)
                        || numConfigs[0] == 0) {
                    sGpuRenderer = sDefaultUnKnown;
                    sGpuVendor = sDefaultUnKnown;
                    sGpuVersion = sDefaultUnKnown;
                    return;
                }

                int[] contextAttribs = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
                context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                        contextAttribs, 0);
                if (context == EGL14.EGL_NO_CONTEXT) {
                    sGpuRenderer = sDefaultUnKnown;
                    sGpuVendor = sDefaultUnKnown;
                    sGpuVersion = sDefaultUnKnown;
                    return;
                }

                // A 1x1 pbuffer is enough, because glGetString needs only a current context and
                // draws nothing.
                int[] surfaceAttribs = { EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE };
                surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttribs, 0);
                if (surface == EGL14.EGL_NO_SURFACE) {
                    sGpuRenderer = sDefaultUnKnown;
                    sGpuVendor = sDefaultUnKnown;
                    sGpuVersion = sDefaultUnKnown;
                    return;
                }

                // glGetString answers only while a context is current on this thread, so the reads
                // below must follow a successful eglMakeCurrent.
                if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                    sGpuRenderer = sDefaultUnKnown;
                    sGpuVendor = sDefaultUnKnown;
                    sGpuVersion = sDefaultUnKnown;
                    return;
                }

                String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
                String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
                String glVersion = GLES20.glGetString(GLES20.GL_VERSION);

                gpuInfo[0] = renderer != null ? renderer.trim() : "";
                gpuInfo[1] = vendor != null ? vendor.trim() : "";
                gpuInfo[2] = glVersion != null ? glVersion.trim() : "";

                // Null or blank GL strings become sDefaultUnKnown, so a later getter call will
                // probe again.
                sGpuRenderer = gpuInfo[0].isEmpty() ? sDefaultUnKnown : gpuInfo[0];
                sGpuVendor = gpuInfo[1].isEmpty() ? sDefaultUnKnown : gpuInfo[1];
                sGpuVersion = gpuInfo[2].isEmpty() ? sDefaultUnKnown : gpuInfo[2];

            } catch (Throwable e) {
                // Logs the failure and leaves the fields as they were; the getters then map null
                // to the default.
                TrackerRegistry.INSTANCE.forModule(LogModule.CORE).tag("BaseDeviceUtils")
                        .log(LogLevel.ERROR, "getGpuInfo: " + e.toString());
            } finally {
                // Teardown runs on every exit, including the early returns. The context is unbound
                // before it is destroyed, then the surface is destroyed and the display terminated
                // last. The sentinel checks skip handles that were never created.
                if (display != EGL14.EGL_NO_DISPLAY && context != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                            EGL14.EGL_NO_CONTEXT);
                    EGL14.eglDestroyContext(display, context);
                }
                if (display != EGL14.EGL_NO_DISPLAY && surface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(display, surface);
                }
                if (display != EGL14.EGL_NO_DISPLAY) {
                    EGL14.eglTerminate(display);
                }
            }
        }
    }

    /**
     * Returns the trimmed first line of the file. It returns "N/A" when the file is missing,
     * unreadable or empty, or when opening or reading throws.
     */
    private static String readCpuFreqFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.canRead()) {
            try {
                FileReader fr = new FileReader(file);
                try {
                    BufferedReader br = new BufferedReader(fr);
                    try {
                        String line = br.readLine();
                        return line != null ? line.trim() : "N/A";
                    } finally {
                        br.close();
                    }
                } catch (IOException readError) {
                    readError.printStackTrace();
                } finally {
                    fr.close();
                }
            } catch (IOException openError) {
                openError.printStackTrace();
            }
        }

        return "N/A";
    }

    /**
     * Only cpu0's cpufreq entry is read; the value is returned as the raw text of the file.
     */
    public static String getMaxCpuFreq() {
        return readCpuFreqFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static String getMinCpuFreq() {
        return readCpuFreqFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    /**
     * Returns the BSSID from the WifiInfo of the application context's WifiManager, which
     * describes the current Wi-Fi connection.
     */
    @SuppressLint("WifiManagerLeak")
    public static String getBSSID() {
        WifiInfo info = ((WifiManager) AppContextHolder.getContext()
                .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return info.getBSSID();
    }

    public static int getCameraNumbers() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Returns the platform phone-type code, or -1 when the TelephonyManager service is
     * unavailable.
     */
    public static int getPhoneType() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getPhoneType();
        }
        return -1;
    }

    /**
     * PHONE_TYPE_NONE and the -1 no-service value both end in "UNKNOW".
     */
    public static String getPhoneTypeByRadio() {
        int phoneType = getPhoneType();
        if(phoneType == PHONE_TYPE_CDMA){
            return "CDMA";
        }else if(phoneType == PHONE_TYPE_GSM){
            return "GSM";
        }else if(phoneType == PHONE_TYPE_SIP){
            return "SIP";
        }else{
            return "UNKNOW";
        }
    }


    /**
     * Compares the code string from getSimOperatorNumber against three fixed groups and returns
     * the matching label. Any other code gives "", including an empty or null code, since the
     * equals calls are made on the literals.
     */
    public static String getSmsPayOperator() {
        String operator = getSimOperatorNumber();
        if ("46001".equals(operator) || "46006".equals(operator)) {
            return "unicom";
        } else if ("46000".equals(operator) || "46002".equals(operator)
                || "46007".equals(operator)) {
            return "mobile";
        } else if ("46003".equals(operator) || "46005".equals(operator)) {
            return "telecom";
        } else {
            return "";
        }
    }

    /**
     * Uses the same code groups as getSmsPayOperator with different labels, and "other" instead of
     * "" when nothing matches.
     */
    public static String getOperatorStrForReferee() {
        String operator = getSimOperatorNumber();
        if ("46001".equals(operator) || "46006".equals(operator)) {
            return "cnc";
        } else if ("46000".equals(operator) || "46002".equals(operator)
                || "46007".equals(operator)) {
            return "cmcc";
        } else if ("46003".equals(operator) || "46005".equals(operator)) {
            return "ctc";
        } else {
            return "other";
        }
    }

    /**
     * Returns TelephonyManager.getNetworkType as a decimal string; for example, 13 becomes "13".
     */
    public static String getRadioDetail() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int radioDatail = tm.getNetworkType();
        return radioDatail + "";
    }

    /**
     * Reads getNetworkOperatorName, the name of the registered network; "UNKNOW" is returned only
     * when the service is missing.
     */
    public static String getSimOperatorName() {
        TelephonyManager telManager = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            return telManager.getNetworkOperatorName();
        }
        return "UNKNOW";
    }

    /**
     * The code string returned here feeds both operator-label methods; "" is returned when the
     * service is missing.
     */
    public static String getSimOperatorNumber() {
        TelephonyManager telManager = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            return telManager.getSimOperator();
        }
        return "";
    }

    /**
     * Returns TelephonyManager.getSubscriberId, or "" when the service is missing.
     */
    public static String getSimSubscriberId() {
        TelephonyManager telManager = (TelephonyManager) AppContextHolder
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            return telManager.getSubscriberId();
        }
        return "";
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the app context's ContentResolver; any Throwable is
     * logged and turned into "".
     */
    public static String getAndroidId() {
        try {
            return android.provider.Settings.Secure.getString(AppContextHolder
                    .getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            TrackerRegistry.INSTANCE.forModule(LogModule.CORE).tag("BaseDeviceUtils")
                    .log(LogLevel.ERROR, e.toString());
            return "";
        }
    }

    /**
     * Returns "" when WifiInfo is null, when its MAC address is empty, or when any exception is
     * thrown.
     */
    @SuppressLint("WifiManagerLeak")
    public static String getMAC() {
        try {
            WifiManager wifi = (WifiManager) AppContextHolder.getContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info != null && !TextUtils.isEmpty(info.getMacAddress()) ? info
                    .getMacAddress() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Counts slots whose SIM state shows a physical card, whether locked or not.
     */
    public static int getInsertSimCount() {
        return countSimSlots(false);
    }

    /**
     * Counts only slots whose SIM state is READY.
     */
    public static int getReadySimCount() {
        return countSimSlots(true);
    }

    /**
     * Asks the TelephonyManager for its slot count and tests each slot's state with the chosen
     * predicate. For example, one READY slot and one PIN_REQUIRED slot give 2 inserted and 1
     * ready. A null context or service, or any Throwable, yields 0.
     */
    private static int countSimSlots(boolean checkSimState) {
        try {
            android.content.Context context = AppContextHolder.getContext();
            if (context == null) {
                return 0;
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return 0;
            }

            int slotCount = 0;
            // getActiveModemCount exists from API level 30 (R); older releases offer only
            // getPhoneCount.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                slotCount = tm.getActiveModemCount();
            } else {
                // 兼容低版本：退化用 getPhoneCount
                slotCount = tm.getPhoneCount();
            }

            int count = 0;
            for (int i = 0; i < slotCount; i++) {
                // An exception from any single slot's getSimState aborts the whole count to 0
                // through the outer catch.
                int state = tm.getSimState(i);
                boolean ok = checkSimState ? isSimReady(state) : isSimInserted(state);
                if (ok) {
                    count++;
                }
            }
            return count;
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Treats every state that implies a card as inserted, including locked, I/O-error and
     * restricted cards. ABSENT, UNKNOWN and NOT_READY are not counted.
     */
    private static boolean isSimInserted(int simState) {
        return simState == TelephonyManager.SIM_STATE_PIN_REQUIRED
                || simState == TelephonyManager.SIM_STATE_PUK_REQUIRED
                || simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED
                || simState == TelephonyManager.SIM_STATE_READY
                || simState == TelephonyManager.SIM_STATE_CARD_IO_ERROR
                || simState == TelephonyManager.SIM_STATE_CARD_RESTRICTED;
    }

    private static boolean isSimReady(int simState) {
        return simState == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Calls the hidden SystemProperties.get(key, default) through reflection, so an unset baseband
     * property yields "no message". Any failure, including a missing class or method, returns
     * null.
     */
    public static String getBaseband() {
        String ver;
        try {
            Object[] objects = new Object[]{"gsm.version.baseband",
                    "no message"};
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Object object = SystemProperties.newInstance();
            Method get = SystemProperties.getMethod("get", String.class,
                    String.class);
            ver = get.invoke(object, objects).toString();
        } catch (Throwable e) {
            return null;
        }
        return ver;
    }

    /**
     * Joins the names of at most the first two sensors with no separator; for example, sensors "A"
     * and "B" give "AB". It returns "unknown" when the list is empty or when anything throws.
     */
    public static String getSensorInfo() {
        try {
            SensorManager sensorManager = (SensorManager) AppContextHolder
                    .getContext().getSystemService(
                            Activity.SENSOR_SERVICE);
            String SensorInfo = "";
            List<Sensor> sensors = sensorManager
                    .getSensorList(Sensor.TYPE_ALL);
            if (sensors != null && sensors.size() > 0) {
                // 只取前两个
                for (int i = 0; i < sensors.size() && i < 2; i++) {
                    Sensor s = sensors.get(i);
                    SensorInfo = SensorInfo + s.getName();
                }
            }
            return TextUtils.isEmpty(SensorInfo) ? "unknown" : SensorInfo;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns Build.BRAND, or "unknown" when it is null or empty.
     */
    public static String getBrand() {
        String model = Build.BRAND;
        if (TextUtils.isEmpty(model))
            return "unknown";
        return model;
    }

    /**
     * True when any char lies outside printable ASCII 32–126; for example, a tab (9) or "Ü" (220)
     * triggers encoding. Returns false for null or empty input.
     */
    private static boolean needEncode(String str) {
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            for (char c : chars) {
                if (c <= 31 || c >= 127) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * URL-encodes the string as UTF-8, so spaces become "+" and each non-ASCII byte becomes %XX.
     * If encoding throws, a fixed literal is returned instead.
     */
    private static String getUTF8String(String str) {
        String result;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            result = "momo";
        }
        return result;
    }

    /**
     * A non-empty static manufacturer field takes priority. Otherwise this reads
     * Build.MANUFACTURER, substitutes "unknow manufacturer" when it is empty, and encodes it only
     * if needEncode agrees; for example, "Acme Ü" becomes "Acme+%C3%9C".
     */
    public static String getManufacturer() {
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer;
        }
        String modelName = Build.MANUFACTURER;
        if (TextUtils.isEmpty(modelName))
            modelName = "unknow manufacturer";
        if (needEncode(modelName)) {
            return getUTF8String(modelName);
        } else {
            return modelName;
        }
    }

    public static String getModle() {
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        // This local shadows the static model field, which was already checked above; the steps
        // then match getManufacturer's, with "unknown" as the substitute.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model))
            model = "unknown";
        if (needEncode(model)) {
            return getUTF8String(model);
        } else {
            return model;
        }
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the GSM cell id or the CDMA base-station id, depending on the runtime type of
     * getCellLocation. It returns 0 for any other location type, for null, or when an exception is
     * caught.
     */
    public static int getCellid() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) tm.getCellLocation();
                if (gsmCellLocation != null)
                    return gsmCellLocation.getCid();
            } else if (tm.getCellLocation() instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) tm.getCellLocation();
                if (cdmaCellLocation != null)
                    return cdmaCellLocation.getBaseStationId();
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Returns getLine1Number as-is, or "" only when the service is missing.
     */
    public static String getPhoneNumber() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getLine1Number();
        }
        return "";
    }

    public static boolean isHasSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_ABSENT counts as no card, so unknown or not-ready states still return true. A
        // null TelephonyManager returns false.
        return telephonyManager != null
                && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Logs the raw checkSelfPermission result (0 for granted, -1 for denied) before comparing it
     * with PERMISSION_GRANTED.
     */
    public static boolean hasPermission(String permStr) {
        Context context = AppContextHolder.getContext();
        int result = ContextCompat.checkSelfPermission(context, permStr);
        TrackerRegistry.INSTANCE.forModule(LogModule.CORE).tag(TAG)
                .log(LogLevel.INFO, "hasPermission " + permStr + " :" + result);
        return PackageManager.PERMISSION_GRANTED == result;
    }

    public static boolean disableStatusColor() {
        return false;
    }


    /**
     * Calls a Build.hasSmartBar method through reflection and caches the result as 1 or 0.
     */
    public static boolean hasSmartBar() {
        if (BaseDeviceUtils.hasSmartBar == -1) {
            try {
                Method method = Class.forName("android.os.Build")
                        .getMethod("hasSmartBar");
                BaseDeviceUtils.hasSmartBar = ((Boolean) method.invoke(null))
                        .booleanValue() ? 1 : 0;
            } catch (Throwable e) {
                // When the reflective call fails, a few device codenames decide the result. Any
                // other device leaves the cache at -1 and returns false, so the reflection is
                // retried on the next call.
                if (Build.DEVICE.equals("mx2")) {
                    BaseDeviceUtils.hasSmartBar = 1;
                } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                    BaseDeviceUtils.hasSmartBar = 0;
                }
            }
            return BaseDeviceUtils.hasSmartBar == 1;
        } else {
            return BaseDeviceUtils.hasSmartBar == 1;
        }
    }

    /**
     * Loads /system/build.prop as a Properties file and checks the manufacturer and brand entries
     * against a fixed brand string. The answer is cached after the first call.
     */
    public static boolean isFlyme() {
        if (isFlyme != -1) {
            return isFlyme == 1 ? true : false;
        }
        // Set to 0 before the read, so a missing or unreadable build.prop caches false and is
        // never retried.
        isFlyme = 0;

        FileInputStream in = null;
        try {
            // 1. 找到 build.prop 文件
            File propertyFile = new File(Environment.getRootDirectory(), "build.prop");// /system/build.prop

            // 2. 依据 build.prop 构建 properties
            in = new FileInputStream(propertyFile);
            Properties p = new Properties();
            p.load(in);

            // 3. 从 properties 中提取 “ro.product.manufacturer” 与 “ro.product.brand”，比对 "Meizu"
            String val_ro_product_manufacturer = p.getProperty("ro.product.manufacturer",
                    null);
            String val_ro_product_brand = p.getProperty("ro.product.brand", null);
            // TextUtils.equals is case-sensitive and accepts null, so either property matching the
            // exact string sets the flag, and missing properties count as no match.
            if (TextUtils.equals(val_ro_product_manufacturer, "Meizu")
                    || TextUtils.equals(val_ro_product_brand, "Meizu")) {
                isFlyme = 1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CacheUtil.closeQuietly(in);
        }

        return isFlyme == 1 ? true : false;
    }

    /**
     * The answer is cached after the first call. It is true only when the property, read in lower
     * case, is exactly "1".
     */
    public static boolean isNotchScreenForMiUi() {
        if (isMiUiNotchScreen >= 0) {
            return isMiUiNotchScreen == 1;
        }

        String keyWord = "ro.miui.notch";
        String prop = readSystemProperty(keyWord, null);
        if (!TextUtils.isEmpty(prop) && "1".equals(prop)) {
            isMiUiNotchScreen = 1;
        } else {
            isMiUiNotchScreen = 0;
        }
        return isMiUiNotchScreen == 1;
    }

    /**
     * 读取系统 property, 支持预设值, 捕获所有异常
     */
    public static String readSystemProperty(String keyWord, String defaultValue) {
        // Calls the one-argument SystemProperties.get through reflection and lower-cases the
        // result with the default locale. An empty result or any reflection failure falls back to
        // defaultValue, and the failure is logged.
        String ret = defaultValue;
        try {
            Properties p = new Properties();

            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            ret = inVoKeGetLowerCaseName(p, method, keyWord);
            if (TextUtils.isEmpty(ret)) {
                ret = defaultValue;
            }
        } catch (Exception e) {
            TrackerRegistry.INSTANCE.forModule(LogModule.CORE).tag(TAG)
                    .log(LogLevel.ERROR, "COMMON: " + e);
            ret = defaultValue;
        }

        return ret;
    }

    /**
     * Looks the key up in p first, and only when it is absent calls the static method with a null
     * receiver. readSystemProperty passes a new empty Properties, so the reflective call supplies
     * the value. Errors from the call are swallowed and give null, which the caller maps to its
     * default.
     */
    private static String inVoKeGetLowerCaseName(Properties p, Method method,
            String arg) {
        String ret = p.getProperty(arg);
        if (ret == null) {
            try {
                ret = (String) method.invoke(null, arg);
            } catch (Exception e) {
            }
        }
        if (ret != null)
            ret = ret.toLowerCase(Locale.getDefault());
        return ret;
    }

    /**
     * Sets a dark status-bar flag through a vendor window API found by reflection. The flag
     * constant is read from a vendor LayoutParams class, then setExtraFlags(value, mask) is called
     * with that flag as the mask. Only that bit changes: it is set when darkmode is true and
     * cleared when false. Returns true only on a matching manufacturer where every reflective step
     * succeeded.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        if (isMIUI()) {
            Class<? extends Window> clazz = activity.getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0,
                        darkModeFlag);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
