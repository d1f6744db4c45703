/*
 * A bottom dialog for choosing a PK duration and starting a PK in a live room. setPkData must
 * supply the room id and PK config before the view is set up, because initView reads the config
 * and the start button uses roomId. Up to three duration options are filled from
 * pkConfig.timeConfig, and choosing one sets type. The start button sends an OpenPKRequest with
 * that type and room id, passes a successful response to the StartPKListener, and closes the
 * dialog. The question button opens the rules URL in a WebViewDialog, and teardown sets the
 * repository's PK state to -1 and drops the listener and config.
 */
package com.live.honey.live.component.pk

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.ui.binding.PkSettingBinding as DialogPkSettingBinding
import com.live.honey.live.bean.LiveRoomExtBean
import com.live.honey.live.bean.PKDataBean
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.request.OpenPKRequest
import com.live.honey.module.webview.WebViewDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils

class PKDialog : BottomDialogBase<DialogPkSettingBinding>(DialogPkSettingBinding::inflate) {

    /**
     * A fun interface, so setPkListener can take a Kotlin lambda.
     */
    fun interface StartPKListener {
        fun onStartPK(pkData: PKDataBean?)
    }

    private var startPKListener: StartPKListener? = null

    private lateinit var roomId: String

    /**
     * The chosen timeConfig type; 0 means no usable option, and the start button does nothing
     * while it is 0.
     */
    private var type = 0

    private var pkConfig: LiveRoomExtBean.PKConfig? = null

    /**
     * roomId is lateinit, so clicking start before this call throws
     * UninitializedPropertyAccessException.
     */
    fun setPkData(roomId: String, pkConfig: LiveRoomExtBean.PKConfig) {
        this.roomId = roomId
        this.pkConfig = pkConfig
    }

    fun setPkListener(startPKListener: StartPKListener?) {
        this.startPKListener = startPKListener
    }

    override fun layoutId(): Int {
        return R.layout.dialog_pk_setting
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
        addEvent()
        mViewBinding.pkSvga.startSVGAAnim("battle.svga", 1)
    }

    private fun addEvent() {
        mViewBinding.startPkView.setOnClickListener {
            // The listener is copied to a local before the request, so the success callback still
            // reaches it after dismiss leads to onDestroyView clearing startPKListener.
            val listener = startPKListener
            if (listener != null && type != 0) {
                OpenPKRequest(type.toString(), roomId)
                    .executeSingleFirst(object : ApiCallback<PKDataBean>() {
                        override fun onSuccess(statusCode: Int, response: PKDataBean?) {
                            super.onSuccess(statusCode, response)
                            listener.onStartPK(response)
                        }
                    })
                // The dialog closes without waiting for the response, and only onSuccess forwards
                // the result to the listener.
                dismiss()
            }
        }

        mViewBinding.firstTimeView.setOnClickListener {
            mViewBinding.firstTimeView.setSelected(true)
            mViewBinding.secondTimeView.setSelected(false)
            mViewBinding.thirdTimeView.setSelected(false)
            // initTimeView hides any option view with no matching entry, so a visible view's index
            // exists in timeConfig; a null config leaves type at 0.
            type = pkConfig?.timeConfig?.get(0)?.type ?: 0
        }
        mViewBinding.secondTimeView.setOnClickListener {
            mViewBinding.firstTimeView.setSelected(false)
            mViewBinding.secondTimeView.setSelected(true)
            mViewBinding.thirdTimeView.setSelected(false)
            type = pkConfig?.timeConfig?.get(1)?.type ?: 0
        }
        mViewBinding.thirdTimeView.setOnClickListener {
            mViewBinding.firstTimeView.setSelected(false)
            mViewBinding.secondTimeView.setSelected(false)
            mViewBinding.thirdTimeView.setSelected(true)
            type = pkConfig?.timeConfig?.get(2)?.type ?: 0
        }
        mViewBinding.questionView.setOnClickListener {
            if (!TextUtils.isEmpty(pkConfig?.rulesUrl)) {
                val dialog = WebViewDialog()
                val radius = AndroidUtils.dpToPx(15)
                dialog.setCornerRadii(radius, radius, 0, 0)
                // Height is a fraction of ScreenUtils.getScreenHeight(): if 357dp is 1071px and c() is 2142, the
                // fraction is 0.5.
                dialog.setSize(1f, AndroidUtils.dpFloatToPx(357F).toFloat() / ScreenUtils.getScreenHeight())
                dialog.setCentered(false)
                dialog.setUrl(pkConfig?.rulesUrl)


                if (!dialog.isShowing) {
                    val scene =
                        ActivityUtils.asFragmentActivity(ActivityUtils.getTopActivity())
                    scene?.let { dialog.show(it.supportFragmentManager, "PK:WebViewDialog") }
                }
            }
        }

    }


    private fun initView() {
        mViewBinding.firstTimeView.setSelected(true)
        // The first option is preselected. getOrNull gives 0 when the list is null or empty, which
        // keeps the start button inert.
        type = pkConfig?.timeConfig?.getOrNull(0)?.type ?: 0
        initTimeView(1, mViewBinding.firstTimeView)
        initTimeView(2, mViewBinding.secondTimeView)
        initTimeView(3, mViewBinding.thirdTimeView)

        //背景图
        val bgImage =
            "https://s1.media-cdn.example/2024102507/DF/6A/DF6A9B36-7392-BEF6-0043-4E1A23C0201E20241025.png"
        OriginImageLoader.origin(this, mViewBinding.bgIv, bgImage)
    }

    /**
     * index is 1-based. For example, with two entries, index 2 shows timeConfig[1].title, and
     * index 3 hides its view.
     */
    fun initTimeView(index: Int, timeView: TextView) {
        val timeConfig = pkConfig?.timeConfig
        if (timeConfig != null) {
            if (timeConfig.size >= index) {
                timeView.text = timeConfig.get(index - 1).title.toString()
                timeView.visibility = View.VISIBLE
            } else {
                timeView.visibility = View.GONE
            }
        } else {
            timeView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // This runs on every teardown, whether or not a PK was started.
        RoomModeRepository.setPkState(-1)
        super.onDestroyView()
        // Cleared after super so nothing in the dialog keeps the listener or config once its view
        // is gone.
        startPKListener = null
        pkConfig = null
    }

}
