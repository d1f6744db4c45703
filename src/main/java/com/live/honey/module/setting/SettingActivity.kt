/*
 * Builds the settings screen from fixed rows for profile, notifications, language, blacklist,
 * about, logout and debug, plus extra rows appended from a server request. Clicks on those rows go
 * through onClick, which opens other screens, the language selector or the logout confirmation. A
 * language chosen in the presenter arrives in onLanguageSelected, which applies it locally,
 * restarts the main screen and reports it to the server. Both the language path and logout first
 * release the floating-window managers and the WelroRo manager. initOnCreate wires everything up;
 * onDestroy tears down the presenter and any showing logout dialog.
 */
package com.live.honey.module.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.action.SwitchDomainAction
import app.welroro.WelroRoManager
import app.config3.AppConfigManager
import app.config3.IndexCache
import app.net.setting.LanguageSettingRequest
import app.net.setting.SettingConfigRequest
import app.router.AppRouter
import app.ui.binding.SettingNewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.SettingItemBean
import com.live.honey.live.floatWindow.roomStatus.RoomStatusFloatingManager
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.module.debug.DebugActivity
import com.live.honey.module.login.LoginActivity
import com.live.honey.module.login.manager.LoginManager
import com.live.honey.module.main.MainActivity
import com.live.honey.module.me.ui.ProfileEditActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.lang.LocalManageUtil
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.view.itemcontainer.SingleItemContainer
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.SpUtils
import analytics.EventTracker
import presenter.LanguageSelectionListener
import presenter.SettingLanguagePresenter

class SettingActivity : KtxToolbarActivity<SettingNewBinding>(),
    LanguageSelectionListener, View.OnClickListener {
    companion object {
    }

    private var logoutDialog: MaterialDialog? = null


    private val debugHelper = SwitchDomainAction("")

    /**
     * A new listener is built on each read; whatever the checked value, it runs execute3 on the
     * shared debugHelper and relabels the switch with that helper's getData text.
     */
    private val debugChangeListener: CompoundButton.OnCheckedChangeListener
        get() = CompoundButton.OnCheckedChangeListener { _, _ ->
            debugHelper.execute3()
            debugSwitch.setText(debugHelper.getData())
        }

    var languagePresenter: SettingLanguagePresenter? = null

    /**
     * Locale code cached by updateLanguageItem; it is passed to the selector and used to skip
     * re-selecting the current language.
     */
    var language: String? = null


    private lateinit var configLayout: LinearLayout
    /**
     * Empty codes are ignored, as is the current one (language "en", selecting "en" returns at the
     * equality check). Otherwise the code is stored and applied locally before the server request,
     * which is tied to this activity by holdBy; on success the callback refreshes config.
     */
    override fun onLanguageSelected(language: String?) {
        if (TextUtils.isEmpty(language)) {
            return
        }
        if (TextUtils.equals(this.language, language)) {
            return
        }
        this.language = language
        changeLanguage(language)
        LanguageSettingRequest(language).holdBy(this).execute(
            LanguageChangeCallback()
        )
    }


    /**
     * A null list adds nothing; each item becomes a SingleItemContainer appended to configLayout
     * after its existing children.
     */
    fun addSettingItems(items: List<SettingItemBean.SettingItem>?) {
        if (items == null) return
        for ((index, item) in items.withIndex()) {
            val itemView = SingleItemContainer(this)
            itemView.setTitleMargin(AndroidUtils.dpToPx(10))
            itemView.setItemName(item.title)
            itemView.setIcon(0)
            itemView.setClickRoute(item.action, item.type, null)
            itemView.setLineMargins(AndroidUtils.dpToPx(10), 0)
            // Only the last item of a list with more than one entry gets -1; for three items the
            // locations are 2, 2, -1, and a single item gets 2.
            val line = if (items.size > 1 && index == items.size - 1) {
                -1
            } else {
                2
            }
            itemView.setLocation(line)
            itemView.setPadding(AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(8))
            itemView.setItemLabel(item.label)
            configLayout.addView(itemView, createItemLayoutParams())
        }
    }

    /**
     * Fresh params per row: full parent width, height taken from the single-item dimension
     * resource.
     */
    fun createItemLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            AndroidUtils.getDimension2(R.dimen.personal_center_single_item_height)
        )
        return params
    }

    /**
     * Lazy lookups resolve on first access, which happens in initOnCreate once the layout exists.
     */
    private val debugSwitch: SwitchCompat by lazy {
        findViewById(R.id.switch_debug)
    }

    private val languageItem: SingleItemContainer by lazy {
        findViewById(R.id.setting_language)
    }
    private val debugView: View by lazy {
        findViewById<View>(R.id.setting_debug)
    }

    /**
     * Exposed as a plain Java field; the value "1" stops loadSettingItems from fetching server
     * rows.
     */
    @JvmField
    var mSource: String? = null


    override fun getViewBinding(): SettingNewBinding {
        return SettingNewBinding.inflate(layoutInflater)
    }

    /**
     * Maps the current locale to a label: id, ar, tr and en have their own strings, and any other
     * code (including null) shows the English label. For "fr" the English label is shown while
     * language still holds "fr".
     */
    fun updateLanguageItem() {
        language = LocalManageUtil.getLocaleLanguage()
        when (language) {
            "id" -> languageItem.setItemContent(
                AndroidUtils.getString2(
                    R.string.text_lang_id
                )
            )

            "ar" -> languageItem.setItemContent(
                AndroidUtils.getString2(
                    R.string.text_lang_arabic
                )
            )

            "tr" -> languageItem.setItemContent(
                AndroidUtils.getString2(
                    R.string.text_lang_tr
                )
            )

            "en" -> languageItem.setItemContent(
                AndroidUtils.getString2(
                    R.string.text_lang_english
                )
            )

            else -> languageItem.setItemContent(
                AndroidUtils.getString2(
                    R.string.text_lang_english
                )
            )
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.setting_language -> {
                //进入房间/通话后禁止选择语言
                if (ScreenFloatManager.getInstance().isShowFloat) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_in_room_start_voice_call))
                    return
                }
                if (WelroRoManager.getInstance().isAttached) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_in_call_start_voice_call))
                    return
                }
                if (languagePresenter != null) {
                    languagePresenter!!.showLanguageSelector(language)
                }
            }

            R.id.setting_change_profile -> ProfileEditActivity.startEdit(
                this,
                4
            )
            R.id.setting_notification -> NotificationActivity.start(this)
            R.id.setting_debug -> DebugActivity.start(this)
            R.id.setting_about ->
                AppRouter.route("/setting/about").navigate(this)

            R.id.setting_blacklist -> {
                EventTracker.send("click_personPage_button_blocklist")
                AppRouter.route("/setting/blacklist").navigate(this)
            }

            R.id.setting_logout -> showLogoutDialog()
            else -> {
            }
        }
    }

    /**
     * Releases the floating windows and the WelroRo manager before the login flow starts.
     */
    fun logout() {
        ScreenFloatManager.getInstance().release()
        RoomStatusFloatingManager.getInstance().release()
        WelroRoManager.getInstance().release("setting")
        EventTracker.send("click_personpage_button_logout")
        LoginManager.startLogin(1)
        LoginActivity.startInternal(this)
    }

    /**
     * The factory may return null; then nothing is shown and logoutDialog becomes null. Each call
     * replaces the stored dialog, and confirming runs logout.
     */
    fun showLogoutDialog() {
        val confirmDialog = MaterialDialogFactory.createConfirmDialogWithCallback(this) { logout() }
        if (confirmDialog != null) {
            confirmDialog.message(R.string.text_logout_tips)
            confirmDialog.show()
        }
        logoutDialog = confirmDialog
    }

    /**
     * Clears cached category lists, releases the floating windows and the WelroRo manager, and
     * applies the locale. It also overwrites the saved float view position, then restarts
     * MainActivity so the UI reloads in the new language.
     */
    fun changeLanguage(language: String?) {
        IndexCache.clearCateLists()
        RoomStatusFloatingManager.getInstance().release()
        LocalManageUtil.selectLanguage(language)
        ScreenFloatManager.getInstance().release()
        WelroRoManager.getInstance().release("setting")
        SpUtils.getInstance().put("KEY_VIDEO_FLOAT_VIEW_POSITION", "")
        MainActivity.startWithPosition(this)
    }

    /**
     * The dialog is dismissed only if showing, and the reference is dropped before
     * super.onDestroy.
     */
    override fun onDestroy() {
        if (languagePresenter != null) {
            languagePresenter!!.destroy()
        }
        if (logoutDialog != null) {
            val dialog =
                if (logoutDialog!!.isShowing) logoutDialog else null
            dialog?.dismiss()
        }
        logoutDialog = null
        super.onDestroy()
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(AndroidUtils.getString2(R.string.text_setting))
        debugSwitch.text = SwitchDomainAction("").getData()
        // The checked state is set before the listener is attached, so this initial value does not
        // trigger execute3.
        debugSwitch.isChecked = SwitchDomainAction.isDevDomain()
        debugSwitch.setOnCheckedChangeListener(debugChangeListener)

        // configLayout is lateinit and must be assigned before loadSettingItems can add rows to
        // it.
        configLayout = findViewById(R.id.config_layout)

        findViewById<View>(R.id.setting_change_profile).setOnClickListener(this)
        findViewById<View>(R.id.setting_notification).setOnClickListener(this)
        languageItem.setOnClickListener(this)
        findViewById<View>(R.id.setting_blacklist).setOnClickListener(this)
        findViewById<View>(R.id.setting_about).setOnClickListener(this)
        findViewById<View>(R.id.setting_logout).setOnClickListener(this)

        debugView.setOnClickListener(this)
        languagePresenter = SettingLanguagePresenter(this, this)
        updateLanguageItem()
        // The debug row is shown only when PlatformIdConfig.isEnabled; the language row only when
        // the language package check passes.
        val enable: Boolean = PlatformIdConfig.isEnabled
        debugView.visibility =
            if (enable) View.VISIBLE else View.GONE
        languageItem.visibility =
            if (LocalManageUtil.checkLanguagePackageInstalled()) View.VISIBLE else View.GONE
        val aboutItem = findViewById<SingleItemContainer>(R.id.setting_about)
        // The about row shows a badge dot when AppConfigManager reports an upgrade is needed.
        aboutItem.setBadgeDot(AppConfigManager.isNeedUpgrade())
        loadSettingItems()
    }

    /**
     * Server rows are requested only when mSource is not "1"; the request is bound to this
     * activity. On success the list is appended, with a null list adding nothing, and an error
     * gets only the base handling.
     */
    fun loadSettingItems(){
        if(TextUtils.equals(mSource,"1")){
            return
        }
        SettingConfigRequest().holdBy(this).execute(
            object : ApiCallback<SettingItemBean>() {

                override fun onSuccess(code: Int, result: SettingItemBean?) {
                    super.onSuccess(code, result)
                    addSettingItems(result?.lists)
                }
                override fun onError(code: Int, errMsg: String) {
                    super.onError(code, errMsg)
                }
            }
        )
    }

}
