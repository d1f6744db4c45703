/*
 * Shows a full-screen lock dialog that cannot be cancelled, where a viewer types a room password.
 * When the trimmed input reaches four characters, the field is disabled and the value goes to the
 * IResult callback. A back press or the back arrow dismisses the dialog and finishes the host
 * activity. The cover and title come from the RoomInfoBean passed to start, and the report button
 * hands the room id to a ReportDispatcher whose result is opened in a web view.
 */
package com.live.honey.live.component.lock

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.ui.binding.UnlockAudienceDialogBinding
import com.live.honey.live.bean.RoomInfoBean
import com.live.honey.module.report.ReportDispatcher
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import app.coroutines.CoroutineErrorHandler
import java.lang.reflect.Proxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import keyboard.KeyboardHelper

class AudienceLockDialog :
    ViewBindingFragment<UnlockAudienceDialogBinding>(UnlockAudienceDialogBinding::inflate) {

    private var mRoomId: String? = null
    private var mMasterId: String? = null
    private var mRoomInfo: RoomInfoBean? = null
    private var mCallBack: IResult? = null
    /**
     * Lazy, so the same watcher instance is added in initView and removed in onDestroyView;
     * removal only works with the instance that was added.
     */
    private val mTextWatcher: TextWatcher by lazy { textWatcher() }

    fun setCallBack(mCallBack: IResult?) {
        this.mCallBack = mCallBack
    }

    override fun getCancelable(): Boolean {
        return false
    }

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_unlock_audience
    }

    override fun loadData() {
        super.loadData()
        // Without room info nothing is drawn. An empty cover or title leaves the layout's own
        // value in place.
        mRoomInfo?.let {
            if (!TextUtils.isEmpty(it.cover)) {
                RoomImageLoader.cover(context, mViewBinding.roomCover, it.cover, AndroidUtils.dpToPx(12))
            }
            if (!TextUtils.isEmpty(it.title)) {
                mViewBinding.roomName.text = it.title
            }
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // Registered against this fragment's lifecycle, so the callback is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dismiss()
                    activity?.finish()
                }
            }
        )
        mViewBinding.ivBack.setOnClickListener {
            dismiss()
            activity?.finish()
        }
        // The field is re-enabled each time views are set up, because a completed entry disables
        // it.
        mViewBinding.editText.isEnabled = true
        mViewBinding.editText.addTextChangedListener(mTextWatcher)
        // The keyboard is shown after a short delay, and only if the dialog is still attached and
        // showing by then.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            delay(500)
            if (!isAdded || !isShowing) return@launch
            KeyboardHelper.showSoftInput(mViewBinding.editText)
        }
        mViewBinding.ivReport.setOnClickListener {
            val json = JSONObject()
            try {
                json.put("roomId", mRoomId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Whatever value the dispatcher passes to the lambda is opened in WebViewActivity.
            ReportDispatcher(ReportDispatcher.ReportType.ROOM, mMasterId, json.toString(), null) {
                WebViewActivity.launch(context, it, true)
            }
        }
    }

    override fun onDestroyView() {
        mViewBinding.editText.removeTextChangedListener(mTextWatcher)
        super.onDestroyView()
    }

    /**
     * The proxy's handler returns null, which works because beforeTextChanged and onTextChanged
     * return nothing.
     */
    private fun textWatcher(): TextWatcher {
        // Methods other than afterTextChanged go to a proxy that does nothing
        return object : TextWatcher by (Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java)
        ) { _, _, _ -> null } as TextWatcher) {
            override fun afterTextChanged(editable: Editable?) {
                val inputValue: String = editable.toString().trim { it <= ' ' }
                // Trimming drops leading and trailing characters at or below a space, so " 1234 "
                // fires with "1234", while "12 34" (length 5) does not. Disabling the field stops
                // further edits from firing the callback again.
                if (inputValue.length == 4) {
                    mViewBinding.editText.isEnabled = false
                    mCallBack?.onPasswordInputOK(inputValue)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, callBack: IResult?, roomId: String?, masterId: String?, roomInfo: RoomInfoBean?): AudienceLockDialog {
            val lockDialog = AudienceLockDialog()
            lockDialog.mCallBack = callBack
            lockDialog.mRoomId = roomId
            lockDialog.mMasterId = masterId
            lockDialog.mRoomInfo = roomInfo
            return lockDialog
        }
    }

    interface IResult {

        fun onPasswordInputOK(password: String?)
    }
}
