/*
 * Shows the emoticon dialogs for the view model, using the parent layout's context as the host.
 * Both dialogs appear only when that context is a live Activity, and the emoji list also needs a
 * FragmentActivity. The noble prompt reports click_emoji_popup with action_scene 0 from its first
 * callback. Its second callback opens the url in a web view and reports action_scene 1.
 */
package com.live.honey.live.component.emoticon

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.NewEmotionListBean
import com.live.honey.live.component.AbsComponentProxyView
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils

open class EmoticonProxyView(parentLayout: View) : AbsComponentProxyView(), EmoticonIView {
    /**
     * Assigned from the constructor argument in init, so it is set before any dialog call.
     */
    lateinit var mParentLayout: View

    override fun showDialog(emotionListBean: NewEmotionListBean) {
        val context = mParentLayout.context
        val activity = if (context is Activity) context else null
        if (ActivityUtils.isActivityAlive(activity) && activity is FragmentActivity) {
            EmojiDialog.getInstance(emotionListBean).show(activity)
        }
    }

    override fun applyWindowInsets(l: Int, t: Int, r: Int, b: Int) {
    }

    override fun showNobleTip(url: String?) {
        val context = mParentLayout.context
        val activity = if (context is Activity) context else null
        // A null or empty url, as concatUrl returns for a missing store link, suppresses the
        // prompt.
        if (ActivityUtils.isActivityAlive(activity) && !TextUtils.isEmpty(url)) {
            val dialog = MaterialDialogFactory.createDialogWithCallbacks(activity,
                { LiveReport.send("click_emoji_popup") { params -> params.put("action_scene", 0) } },
                {
                    WebViewActivity.launch(activity, url)
                    LiveReport.send("click_emoji_popup") { params -> params.put("action_scene", 1) }
                })
            if (dialog != null) {
                dialog.message(R.string.text_noble_tip)
                dialog.show()
            }
        }
    }

    init {
        mParentLayout = parentLayout
    }
}
