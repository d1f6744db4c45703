/*
 * Collects the username during registration. A text watcher keeps a whitespace-compressed copy of
 * the input in username and enables the next button only while that copy is non-empty; the field
 * is capped at 20 characters. On next, the name is checked locally for high-risk characters, then
 * by CheckSensitiveRequest, and only a successful response passes it to the listener through
 * onStepResult. The watcher is added in initOnCreateView and removed in onDestroyView.
 */
package com.live.honey.module.regist.fragment

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import app.ui.binding.UsernameBinding
import callback3.BirthdateSelectListener
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.EmptyResult
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import app.text.filter.TextUtils2
import keyboard.KeyboardHelper
import unnamed.moveCursorToEndLater
import app.profile.request.CheckSensitiveRequest
import app.text.TextOffsetSkipChecker

class UsernameFragment : BaseLazyFragment<UsernameBinding>(UsernameBinding::inflate), View.OnClickListener {

    companion object

    /**
     * JvmName on both accessors keeps their JVM names apart from the hand-written getListener and
     * setListener below.
     */
    @get:JvmName("listenerValue") @set:JvmName("listenerValue")
    private var listener: BirthdateSelectListener? = null

    /**
     * Holds the compressed text, not the raw input; it stays empty until the first update.
     */
    private var username: String = ""

    fun getListener(): BirthdateSelectListener? {
        return listener
    }

    fun setListener(listener: BirthdateSelectListener?) {
        this.listener = listener
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private val textWatcher = UsernameTextWatcher(this)
    private val usernameBinding: UsernameBinding
        get() = mBinding

    private class UsernameTextWatcher(private val fragment: UsernameFragment) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            fragment.updateUsername(s)
            val username = s?.toString()?.trim().orEmpty()
            // The LengthFilter stops input at 20 characters, so this fires once the trimmed text
            // reaches the cap. It repeats on any later edit that leaves 20 characters.
            if (username.length >= 20) {
                Toaster.show(R.string.text_register_username_tips_max_length)
            }
        }
    }

    fun updateUsername(username: CharSequence?) {
        // Falls back to an empty string if compressWhitespace returns null, which keeps the button
        // disabled.
        this.username = TextUtils2.compressWhitespace(username.toString()) ?: ""
        val active = this.username.isNotEmpty()
        usernameBinding.nextButton.isSelected = active
        usernameBinding.nextButton.isEnabled = active
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        usernameBinding.nextButton.setOnClickListener(this)
        usernameBinding.usernameEdit.filters = arrayOf(InputFilter.LengthFilter(20))
        usernameBinding.usernameEdit.addTextChangedListener(textWatcher)
    }

    override fun loadData() {
        KeyboardHelper.showKeyboard(usernameBinding.usernameEdit)
        usernameBinding.usernameEdit.moveCursorToEndLater()
        // Re-applies the stored name when the lazy load runs, so the button state matches it; an
        // empty name leaves the button disabled.
        updateUsername(username = username)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.registerUsernameNextBtn) {
            // The local check runs first, so a name it rejects never reaches the server request.
            if (TextOffsetSkipChecker.containsHighRiskChars(username)) {
                Toaster.show(R.string.text_inappropriate_words)
                return
            }
            KeyboardHelper.hideKeyboard(usernameBinding.usernameEdit)
            CheckSensitiveRequest(username).execute(object : ApiCallback<EmptyResult>() {
                override fun onSuccess(code: Int, result: EmptyResult?) {
                    super.onSuccess(code, result)
                    // Sends the compressed name with stripControlChars applied; the second element
                    // of the pair is null.
                    getListener()?.onStepResult(Pair(AndroidUtils.stripControlChars(username), null))
                }

                // Only the base handling runs here; the listener is not called, so the user stays
                // on this step.
                override fun onError(code: Int, em: String) {
                    super.onError(code, em)
                }
            })
        }
    }

    override fun onDestroyView() {
        // Removed before super so the watcher stops calling back into this fragment once the view
        // is gone.
        mBinding.usernameEdit.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

}
