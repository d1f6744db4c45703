/*
 * Builder-style configuration for an Application. Each setter, and withDefaults, returns the same
 * instance so calls can be chained before init. Kits, channel and kit list are held privately.
 */
package app.config2

import android.app.Application
import app.kit.KitModule

class SdkConfig(val app: Application) {
    private var kits = linkedMapOf<String, List<KitModule>>()
    private var channel = ""
    private var kitList: List<KitModule> = ArrayList<KitModule>()

    fun withDefaults(): SdkConfig {
        return this
    }

    fun setKits(mapKits: LinkedHashMap<String, List<KitModule>>): SdkConfig {
        return this
    }

    fun setCallback(callback: SdkCallback): SdkConfig {
        return this
    }

    fun init(){
        return
    }
}
