/*
 * Debug action that saves the typed text as the room game model path in the setting preferences,
 * then logs it and shows a toast.
 */
package app.action

import com.live.honey.util.PreferenceKeys
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.SpUtils

import app.log.LoganLogger

internal class SaveGameModelPathAction(item: String?, inputNumber: Boolean) : DebugAction(item, inputNumber) {

    public override fun execute() {
        // Strips leading and trailing spaces and control characters, so "  a/b\n" is stored as
        // "a/b".
        val path = input.trim { it <= ' ' }
        LoganLogger.debug("RoomGameModel", "path = $path")
        SpUtils.getInstance("SP_NAME_SETTING").putString(PreferenceKeys.DEBUG_ROOM_GAME_MODEL, path)
        Toaster.show("设置成功")
    }
}
