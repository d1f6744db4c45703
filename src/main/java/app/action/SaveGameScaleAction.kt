/*
 * Debug action that parses the typed text as an integer game scale and saves it in the setting
 * preferences.
 */
package app.action

import com.live.honey.util.PreferenceKeys
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.SpUtils

import app.log.LoganLogger

internal class SaveGameScaleAction(item: String?, inputNumber: Boolean) : DebugAction(item, inputNumber) {

    public override fun execute() {
        val path = input.trim { it <= ' ' }
        LoganLogger.debug("RoomGameScale", "path = $path")
        // Input " 3 " trims to "3" and saves 3; non-integer input throws, is caught, and saves
        // nothing, yet the toast below still shows.
        try {
            SpUtils.getInstance("SP_NAME_SETTING").putInt(PreferenceKeys.DEBUG_ROOM_GAME_SCALE, path.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Toaster.show("设置成功")
    }
}
