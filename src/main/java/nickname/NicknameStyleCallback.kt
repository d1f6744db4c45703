/*
 * Handles the nickname style list response: a non-empty list replaces the manager's styles, and
 * onFinish clears the manager's loading flag so fetchStyles can send again.
 */
package nickname

import com.live.honey.bean.NameStyleDataBean
import com.live.honey.util.CollectionUtils
import com.welvavik.core.api.base.ApiCallback

class NicknameStyleCallback : ApiCallback<NameStyleDataBean>() {
    override fun onSuccess(code: Int, result: NameStyleDataBean?) {
        super.onSuccess(code, result)

        if (CollectionUtils.isListEmpty(result?.nicknameStyleList)) {
            return
        }

        NicknameStyleManager.applyStyles(NicknameStyleManager.instance, result?.nicknameStyleList)
    }

    override fun onFinish() {
        super.onFinish()
        NicknameStyleManager.setLoading(false)
    }
}
