package presenter

import android.app.Activity
import android.app.AlertDialog
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

/**
 * Shows the app's languages (the ones the setting screen names) as a single-choice list and hands
 * the picked code to the listener.
 */
class SettingLanguagePresenter(
    private var activity: Activity?,
    private var listener: LanguageSelectionListener?
) {
    private val codes = arrayOf("en", "ar", "id", "tr")
    private val names = intArrayOf(
        R.string.text_lang_english, R.string.text_lang_arabic, R.string.text_lang_id, R.string.text_lang_tr
    )
    private var dialog: AlertDialog? = null

    /** The current language is checked; picking a language closes the list. */
    fun showLanguageSelector(current: String?) {
        val host = activity ?: return
        if (host.isFinishing) return
        dialog?.dismiss()
        val labels = names.map { AndroidUtils.getString2(it) }.toTypedArray<CharSequence>()
        dialog = AlertDialog.Builder(host)
            .setSingleChoiceItems(labels, codes.indexOf(current)) { d, which ->
                d.dismiss()
                listener?.onLanguageSelected(codes[which])
            }
            .show()
    }

    fun destroy() {
        dialog?.dismiss()
        dialog = null
        activity = null
        listener = null
    }
}
