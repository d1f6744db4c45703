/*
 * Holds one process-wide RemoteConfigRepository, backed by a file cache in the app_config
 * directory under the application's files directory.
 */
package config2

import android.content.Context
import java.io.File
import remoteconfig.ConfigApplicator
import remoteconfig.ConfigCache
import remoteconfig.FileConfigCache
import remoteconfig.RemoteConfigRepository

object ConfigManager {
    @Volatile
    var configManager: RemoteConfigRepository? = null
        private set

    @Volatile
    private var fileCache: ConfigCache? = null

    @Synchronized
    fun init(context: Context, applicator: ConfigApplicator, log: (String) -> Unit) {
        // Only the first call builds the repository; later calls keep it and ignore their
        // applicator and log arguments.
        if (configManager == null) {
            fileCache = FileConfigCache(File(context.applicationContext.filesDir, "app_config"))
            configManager = RemoteConfigRepository(
                cache = fileCache!!,
                applicator = applicator,
                log = log
            )
        }
    }

}
