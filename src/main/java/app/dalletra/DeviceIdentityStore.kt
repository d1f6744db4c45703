/*
 * Keeps CPU and GPU model strings in memory and in a JSON file inside the directory given to
 * initialize. initialize should run first. Before it runs, reads return the default DeviceIdentity
 * values, and update changes memory only because writeIdentity returns early without a directory.
 * update merges normalized inputs over the current values and writes only when the result differs.
 * An unparsable file is deleted on load and replaced by a fresh identity.
 */
package app.dalletra

import bt.FileUtils

import com.google.gson.Gson

import java.io.File

import live.mobile.android.perf.level.DeviceIdentity

/**
 * 本地存储硬件标识（CPU 型号、GPU 型号）
 * 使用文件持久化，应用重启后仍可读取。
 */
internal object DeviceIdentityStore {

    @Volatile
    private var identity: DeviceIdentity = DeviceIdentity()

    @Volatile
    private var identityDir: File? = null

    private val gson = Gson()

    /**
     * 初始化存储目录并加载已持久化的标识
     *
     * @param identityDir 存储目录
     */
    fun initialize(identityDir: File) {
        this.identityDir = identityDir
        val existing = this.readIdentity()
        identity = existing ?: DeviceIdentity()
        // cpu/gpu 为 - 说明未识别出来
        Logger.info("DeviceIdentity") { "load: cpu=${identity.cpu.ifEmpty { "-" }}, gpu=${identity.gpu.ifEmpty { "-" }}" }
    }

    fun isIncomplete(): Boolean {
        // 任一关键字段缺失则判定为不完整
        return getCpu().isEmpty() || getGpu().isEmpty()
    }

    /**
     * 获取CPU型号
     */
    fun getCpu(): String {
        return identity.cpu
    }

    /**
     *获取GPU型号
     */
    fun getGpu(): String {
        return identity.gpu
    }

    /**
     * 持久化更新设备标识
     */
    fun update(cpu: String?, gpu: String?) {
        // 参数无效时保留当前值
        val newIdentity = DeviceIdentity(
            cpu = normalize(cpu) ?: identity.cpu,
            gpu = normalize(gpu) ?: identity.gpu,
        )
        // When the merged identity equals the current one, nothing is written. For example,
        // update(" unknown ", null) normalizes both inputs to null and keeps both fields.
        if (newIdentity == identity) return
        identity = newIdentity
        writeIdentity(newIdentity)
        Logger.info("DeviceIdentity") { "persist: cpu=${newIdentity.cpu.ifEmpty { "-" }}, gpu=${newIdentity.gpu.ifEmpty { "-" }}" }
    }

    /**
     * 标准化标识
     *
     * @param value 要处理的字符串
     * 去除首尾空白；为空或为“unknown”“n/a”（忽略大小写）时返回 null，否则返回处理后的字符串。
     */
    private fun normalize(value: String?): String? {
        // For example, " N/A " trims to "N/A" and yields null, while " x1 " yields "x1".
        val trimmed = value?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        if (trimmed.equals("unknown", ignoreCase = true)) return null
        if (trimmed.equals("n/a", ignoreCase = true)) return null
        return trimmed
    }

    /**
     * 从文件中解析设备标识，解析失败时删除文件
     */
    private fun readIdentity(): DeviceIdentity? {
        val file = getIdentityFile() ?: return null
        if (!file.exists()) return null
        return try {
            val json = FileUtils.readText(file)
            gson.fromJson(json, DeviceIdentity::class.java)
        } catch (_: Exception) {
            // Deleting an unparsable file lets the next initialize start from a fresh identity
            // instead of failing on the same content again.
            file.delete()
            null
        }
    }

    /**
     * 写入设备标识：先写临时文件再重命名为目标文件
     *
     * @param identity 新的标识信息
     */
    private fun writeIdentity(identity: DeviceIdentity) {
        val dir = identityDir ?: return
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val targetFile = File(dir, "device_identity.json")
        val tmpFile = File(dir, "device_identity.json.tmp")
        try {
            val jsonPayload = gson.toJson(identity)
            FileUtils.writeText(tmpFile, jsonPayload)
            // When the rename fails, the temp contents are copied into the target and the temp
            // file is removed. Any exception is only logged, so memory can hold a value that was
            // not persisted.
            if (!tmpFile.renameTo(targetFile)) {
                FileUtils.writeText(targetFile, FileUtils.readText(tmpFile))
                tmpFile.delete()
            }
        } catch (e: Exception) {
            Logger.warn("DeviceIdentity") { "write failed: ${e.message}" }
        }
    }

    private fun getIdentityFile(): File? {
        val dir = identityDir ?: return null
        return File(dir, "device_identity.json")
    }

}
