/*
 * Decides whether the app runs on an emulator from three kinds of evidence, any one of which is
 * enough: Build fields, QEMU device files and QEMU-related system properties. isEmulator()
 * evaluates them in that order with short-circuiting, so the reflective property lookups run only
 * when the earlier checks are false, and it caches the combined answer.
 */
package com.live.honey.util

import android.os.Build
import java.io.File

internal object EmulatorDetector {

    /**
     * Stays null until the first isEmulator() call. It is not synchronized, so concurrent first
     * calls may each run the checks.
     */
    private var cachedEmulatorResult: Boolean? = null

    fun isEmulator(): Boolean {
        cachedEmulatorResult?.let { return it }
        val result = isBuildEmulator() ||
                hasQemuDeviceFile() ||
                hasQemuSystemProperty()
        cachedEmulatorResult = result
        return result
    }

    fun isBuildEmulator(): Boolean {
        val fp = Build.FINGERPRINT
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        val device = Build.DEVICE
        val product = Build.PRODUCT
        val hardware = Build.HARDWARE

        // Only the tests passed true ignore case; startsWith("generic") and the hardware tests are
        // case-sensitive. Brand and device must both start with "generic" to count.
        return fp.startsWith("generic") ||
                fp.contains("vbox", true) ||
                fp.contains("test-keys", true) ||
                model.contains("google_sdk", true) ||
                model.contains("Emulator", true) ||
                model.contains("Android SDK built for x86", true) ||
                manufacturer.contains("Genymotion", true) ||
                (brand.startsWith("generic") && device.startsWith("generic")) ||
                product == "google_sdk" ||
                hardware.contains("goldfish") ||
                hardware.contains("ranchu") ||
                hardware.contains("vbox")
    }

    fun hasQemuDeviceFile(): Boolean {
        val qemuFiles = listOf(
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
        )
        // A path whose check throws counts as absent rather than failing the whole test.
        return qemuFiles.any {
            try {
                File(it).exists()
            } catch (e: Exception) {
                false
            }
        }
    }

    fun hasQemuSystemProperty(): Boolean {
        val qemuPropertyKeys = listOf(
            "ro.kernel.qemu",
            "ro.bootloader",
            "ro.bootmode"
        )
        return qemuPropertyKeys.any { key ->
            getSystemProperty(key).orEmpty().contains("qemu", ignoreCase = true)
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection. Any failure or
     * non-String result gives null, which hasQemuSystemProperty treats as an empty value.
     */
    fun getSystemProperty(key: String): String? {
        return try {
            @Suppress("PrivateApi", "DiscouragedPrivateApi")
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java)
            (method.invoke(null, key) as? String)
        } catch (_: Exception) {
            null
        }
    }
}
