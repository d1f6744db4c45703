/*
 * Implements DeviceInfo from Android system APIs and the identity store. Memory comes from
 * ActivityManager.MemoryInfo converted from bytes to MB, and density is mapped from densityDpi to
 * a bucket name. Hardware IDs combine Build fields with the stored CPU model. Before DalleTraEnv
 * is installed, memory reads return 0 and the density bucket is an empty string.
 */
package app.dalletra

import android.app.ActivityManager
import android.os.Build

import androidx.core.content.ContextCompat

/**
 * 从系统构建属性提取设备硬件标识
 * 从系统 API 获取设备总内存/可用内存（实时值）
 * 从 Resources 获取屏幕密度桶
 */
internal object SystemDeviceInfo : DeviceInfo {

    override fun getTotalMemoryMb(): Int {
        return try {
            // 1048576 is 1024 * 1024, so 8589934592 bytes gives 8192 MB.
            val memoryInfo = readMemoryInfo()
            (memoryInfo.totalMem / 1048576).toInt()
        } catch (_: Exception) {
            0
        }
    }

    override fun getAvailableMemoryMb(): Int {
        return try {
            val memoryInfo = readMemoryInfo()
            (memoryInfo.availMem / 1024 / 1024).toInt()
        } catch (_: Exception) {
            0
        }
    }

    override fun getDensityBucket(): String {
        val ctx = DalleTraEnv.getContext() ?: return ""
        val dpi = ctx.resources.displayMetrics.densityDpi
        // Each threshold is an inclusive upper bound; for example, 420 dpi falls into xxhdpi and
        // 560 into xxxhdpi.
        return when {
            dpi <= 120 -> "ldpi"
            dpi <= 160 -> "mdpi"
            dpi <= 240 -> "hdpi"
            dpi <= 320 -> "xhdpi"
            dpi <= 480 -> "xxhdpi"
            else -> "xxxhdpi"
        }
    }

    override fun getHardwareIds(): List<String> {
        // 使用 LinkedHashSet 去重，保持插入顺序
        val candidates = LinkedHashSet<String>()
        // SOC_MODEL exists only from API level 31, so it is read only there. Blank values are
        // skipped, and a duplicate keeps its first position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Build.SOC_MODEL.takeIf { it.isNotBlank() }?.let { candidates.add(it) }
        }
        Build.HARDWARE.takeIf { it.isNotBlank() }?.let { candidates.add(it) }
        Build.BOARD.takeIf { it.isNotBlank() }?.let { candidates.add(it) }
        DeviceIdentityStore.getCpu().takeIf { it.isNotBlank() }?.let { candidates.add(it) }
        return candidates.toList()
    }

    override fun getGpuName(): String {
        // 返回 DeviceIdentityStore 中缓存的 GPU 型号
        return DeviceIdentityStore.getGpu()
    }

    private fun readMemoryInfo(): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        try {
            val ctx = DalleTraEnv.getContext() ?: return info
            // 通过兼容工具获取 ActivityManager 系统服务
            val am = ContextCompat.getSystemService(ctx, ActivityManager::class.java)
            am?.getMemoryInfo(info)
        } catch (_: Exception) {
            // 静默兜底：异常时返回零值。
        }
        return info
    }


}
