/*
 * Maps level names, ignoring case, to configurations with a name, min and max. It starts from a
 * built-in table of five bands. Once applyOverrides stores a non-empty set, findLevel reads only
 * that set. Both lookup and storage uppercase names with the root locale, so keys match however
 * callers spell them.
 */
package app.dalletra

import java.util.Locale
import live.mobile.android.perf.level.LevelConfiguration

object LevelRegistry {
    val instance = this

    /**
     * The bands are ordered and leave no gap from 0 to 10. For example, LOWER ends at 2 and LOW
     * starts at 3.
     */
    private val defaultLevels = linkedMapOf(
        "LOWER" to createLevel("LOWER", 0, 2),
        "LOW" to createLevel("LOW", 3, 5),
        "NORMAL" to createLevel("NORMAL", 6, 7),
        "HIGH" to createLevel("HIGH", 8, 9),
        "HIGHER" to createLevel("HIGHER", 10, 10),
    )

    private val overrideLevels = LinkedHashMap<String, LevelConfiguration>()

    // Overrides, once applied, replace the default table entirely.
    fun findLevel(level: String): LevelConfiguration? {
        // The root locale keeps uppercasing the same whatever the device language is, so "normal"
        // always finds "NORMAL".
        val key = level.uppercase(Locale.ROOT)
        return if (overrideLevels.isNotEmpty()) {
            overrideLevels[key]
        } else {
            defaultLevels[key]
        }
    }

    private fun createLevel(name: String, min: Int, max: Int): LevelConfiguration {
        val configuration = LevelConfiguration()
        configuration.level = name
        configuration.min = min
        configuration.max = max
        return configuration
    }

    /**
     * Clearing first makes each call replace the previous set. An empty list leaves the map empty,
     * so findLevel falls back to the defaults. Entries with a null level are dropped. When names
     * differ only in case, the later entry wins.
     */
    fun applyOverrides(configurations: List<LevelConfiguration>) {
        overrideLevels.clear()
        configurations.forEach { configuration ->
            configuration.level?.let { levelName ->
                overrideLevels[levelName.uppercase(Locale.ROOT)] = configuration
            }
        }
    }
}
