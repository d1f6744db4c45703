/*
 * Debug action whose only effect is showing the success toast.
 */
package app.action

import com.welvavik.core.toast.Toaster

class ToastSuccessAction(key: String) : DebugAction(key) {
    override fun execute3() {
        Toaster.show("设置成功")
    }
}
