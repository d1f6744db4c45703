package app.dalletra

/**
 * 设备硬件信息读取接口（内存、屏幕密度、硬件标识）。
 */
interface DeviceInfo {

    // 获取设备总内存（MB）
    fun getTotalMemoryMb(): Int

    // 获取系统内可用内存（MB）
    fun getAvailableMemoryMb(): Int

    // 密度
    fun getDensityBucket(): String

    // 硬件标识集合（SoC 型号、HARDWARE、BOARD、CPU 型号）
    fun getHardwareIds(): List<String>

    // GPU 型号
    fun getGpuName(): String

}
