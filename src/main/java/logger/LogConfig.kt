/*
 * Holds the Logan paths, encryption key and IV, and tag-to-type mapping; toString leaves the key
 * and IV out.
 */
package logger

/**
 * 日志配置
 */
class LogConfig(
    val mCachePath:String,
    val mFilePath:String,
    val mEncryptKey16:String,
    val mEncryptIv16:String,
    val mLogTypeMapping: Map<String, Int>
) {

    override fun toString(): String {
        return "mmCache: $mCachePath, logfile: $mFilePath, mapping: $mLogTypeMapping"
    }
}
