/*
 * Decides whether feature levels are enabled by ANDing AppConfig.isMemoryEnough with a switch
 * result from PerfSwitchStore. Gift, pack and vehicle each read their own switch. Avatar, seat and
 * user-name features consult the "switch_level_pack" sub-switch named after them. getLevelLimit
 * maps a level and the device level to a numeric limit.
 */
package app.gate

import app.dalletra.DeviceLevel
import config.AppConfig

object SwitchLevelGate {

    fun isAvatarLevelEnabled(): Boolean {
        // When the pack switch covers this feature it decides; otherwise only memory does.
        val enabled = if (PerfSwitchStore.isSubSwitchOn("switch_level_pack", "avatar")) isPackLevelEnabled() else true
        return AppConfig.isMemoryEnough && enabled
    }

    fun isGiftLevelEnabled(): Boolean {
        // A non-null override wins even when it is false. Only a null override falls back to
        // isSwitchOn, e.g. an override of false with the switch on gives false.
        val overrideValue = PerfSwitchStore.getSwitchOverride("switch_level_gift")
        val enabled = overrideValue ?: PerfSwitchStore.isSwitchOn("switch_level_gift")
        return AppConfig.isMemoryEnough && enabled
    }

    fun isPackLevelEnabled(): Boolean {
        val overrideValue = PerfSwitchStore.getSwitchOverride("switch_level_pack")
        val enabled = overrideValue ?: PerfSwitchStore.isSwitchOn("switch_level_pack")
        return AppConfig.isMemoryEnough && enabled
    }

    fun isSeatInteractLevelEnabled(): Boolean {
        // This follows the same rule as avatar, keyed by the "seat_interact" sub-switch.
        // isPackLevelEnabled checks memory as well, so memory decides either way.
        val enabled = if (PerfSwitchStore.isSubSwitchOn("switch_level_pack", "seat_interact")) isPackLevelEnabled() else true
        return AppConfig.isMemoryEnough && enabled
    }

    fun isSeatMedalLevelEnabled(): Boolean {
        val enabled = if (PerfSwitchStore.isSubSwitchOn("switch_level_pack", "seat_medal")) isPackLevelEnabled() else true
        return AppConfig.isMemoryEnough && enabled
    }

    fun isUserNameLevelEnabled(): Boolean {
        val enabled = if (PerfSwitchStore.isSubSwitchOn("switch_level_pack", "user_name")) isPackLevelEnabled() else true
        return AppConfig.isMemoryEnough && enabled
    }

    fun isSeatRippleLevelEnabled(): Boolean {
        val enabled = if (PerfSwitchStore.isSubSwitchOn("switch_level_pack", "seat_ripple")) isPackLevelEnabled() else true
        return AppConfig.isMemoryEnough && enabled
    }

    fun isVehicleLevelEnabled(): Boolean {
        val overrideValue = PerfSwitchStore.getSwitchOverride("switch_level_vehicle")
        val enabled = overrideValue ?: PerfSwitchStore.isSwitchOn("switch_level_vehicle")
        return AppConfig.isMemoryEnough && enabled
    }

    /**
     * Only level 1 is mapped; every other level returns 0.
     */
    fun getLevelLimit(level: Int): Int {
        when(level) {
            1 -> {
                // For example, level 1 on a LOWER or LOW device returns 1, and on any other device
                // level it returns 0.
                val deviceLevel: DeviceLevel = DeviceLevel.fromName(AppConfig.deviceLevel)
                return when (deviceLevel) {
                    DeviceLevel.LOWER, DeviceLevel.LOW -> 1
                    else -> 0
                }
            }
        }
        return 0
    }
}
