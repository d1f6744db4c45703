/*
 * Bottom sheet that offers login choices. Each provider button is shown only if LoginManager
 * reports its login type as supported. Tapping a button posts an IntegerState with that type's
 * number through the event bus and then closes the sheet. The phone and email buttons are shown
 * only while agreed is false. Because agreed is read only during view setup, setAgreed must be
 * called before the views are created to have any effect.
 */
package dialog2

import android.os.Bundle
import android.view.View
import app.ui.binding.LoginDialogBinding as DialogLoginLayoutBinding
import com.live.honey.module.login.manager.LoginManager
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import eventbus.EventBusHelper as EventPoster
import state.IntegerState

class LoginDialog : BottomDialogBase<DialogLoginLayoutBinding>(DialogLoginLayoutBinding::inflate),
    View.OnClickListener {
    /**
     * Read once in setupViews; when true, it hides both the phone and email buttons.
     */
    @JvmField
    var agreed = false

    fun setAgreed(agreed: Boolean) {
        this.agreed = agreed
    }

    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int {
        return R.layout.dialog_login_layout
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.facebookLoginView.setOnClickListener(this)
        mViewBinding.huaweiLoginView.setOnClickListener(this)
        mViewBinding.googleLoginView.setOnClickListener(this)
        mViewBinding.tiktokLoginView.setOnClickListener(this)
        mViewBinding.phoneLoginView.setOnClickListener(this)
        mViewBinding.emailLoginView.setOnClickListener(this)
        mViewBinding.closeIcon.setOnClickListener(this)

        // Login types: 1 Google, 2 Facebook, 5 TikTok, 6 phone, 7 Huawei, 8 email
        mViewBinding.facebookLoginView.visibility =
            if (LoginManager.isSupportedLoginType(2)) View.VISIBLE else View.GONE
        mViewBinding.googleLoginView.visibility =
            if (LoginManager.isSupportedLoginType(1)) View.VISIBLE else View.GONE
        mViewBinding.huaweiLoginView.visibility =
            if (LoginManager.isSupportedLoginType(7)) View.VISIBLE else View.GONE
        mViewBinding.tiktokLoginView.visibility =
            if (LoginManager.isSupportedLoginType(5)) View.VISIBLE else View.GONE


        // Example: if agreed is true, both the phone and email rows are hidden whatever types are
        // supported; if it is false, both are shown.
        ViewVisibilityUtils.setVisible(
            !agreed,
            mViewBinding.phoneLoginView,
            mViewBinding.emailLoginView
        )
    }

    /**
     * The posted number matches the login-type codes listed above, so subscribers can tell which
     * provider was chosen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.facebook_login_view -> EventPoster.post(IntegerState(2))
            // Only the Huawei choice is posted as a sticky event; every other choice uses a plain
            // post.
            R.id.huawei_login_view -> EventPoster.postSticky(IntegerState(7))
            R.id.google_login_view -> EventPoster.post(IntegerState(1))
            R.id.tiktok_login_view -> EventPoster.post(IntegerState(5))
            R.id.phone_login_view -> EventPoster.post(IntegerState(6))
            R.id.email_login_view -> EventPoster.post(IntegerState(8))
        }
        // Runs on every click, including the close icon, which matches no branch and so posts
        // nothing before dismissing.
        dismiss()
    }
}
