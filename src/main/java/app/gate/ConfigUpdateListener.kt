/*
 * Turns a changed property's text into an EvaluationConfiguration with JsonHelper. A non-null
 * result goes to PerfSwitchStore.applyConfiguration. The key argument is not used, and a null
 * parse result is skipped.
 */
package app.gate

import app.json.JsonHelper
import app.sdk2.PropertyListener
import live.mobile.android.perf.level.EvaluationConfiguration

class ConfigUpdateListener : PropertyListener {

    override fun onPropertyChanged(key: String, configText: String?) {
        try {
            val evaluationConfiguration = JsonHelper.getInstance()
                .fromJson(configText, EvaluationConfiguration::class.java)
            evaluationConfiguration?.let {
                PerfSwitchStore.applyConfiguration(evaluationConfiguration)
            }
        } catch (e: Exception) {
            // Configuration text that cannot be parsed is ignored.
        }
    }
}
