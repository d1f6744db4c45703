/*
 * Debug action that shows a fixed, non-draggable bottom sheet with a country picker, preselecting
 * the last debug choice or, when none is stored, the app's country code. Each picker selection
 * writes the country key and name into a two-slot array owned by the dialog. When save is tapped,
 * the stored key is read from that array. A non-empty key is persisted under
 * SP_KEY_DEBUG_SELECT_COUNTRY. After that the sheet closes, and the current process is killed one
 * second later, whether or not anything was saved.
 */
package app.action

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import appcontext.AppContextHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.honey.bean.CountryBean
import com.live.honey.module.regist.view.CountryPickerView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.AppProcessUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import country.picker.CountryDataUtil
import task.MainThread

class SelectHometownAction(key: String) : DebugAction(key) {
    override fun execute3() {
        showCountryPicker()
    }

    private fun showCountryPicker() {
        // A stored debug choice takes precedence, and an empty stored value counts as none, so the
        // app country code is used instead.
        val cached = SpUtils.defaultStore().getString("SP_KEY_DEBUG_SELECT_COUNTRY")
        val defaultHomeTown = if (TextUtils.isEmpty(cached)) {
            AppContextHolder.getCountryCode()
        } else {
            cached
        }
        val activity: Activity = ActivityUtils.getTopActivity()
        // Slot 0 holds the country key and slot 1 the country name. Both stay null until the
        // picker's listener first fires.
        val selectedInfo = arrayOfNulls<String>(2)
        val bottomSheetDialog = BottomSheetDialog(activity)
        val countryView = View.inflate(activity, R.layout.layout_select_hometown, null)
        val countryPickerView = countryView.findViewById<CountryPickerView>(R.id.regist_city)
        countryPickerView.setup()
        // The preselected index is applied before the listener is attached, so this preset does
        // not fill selectedInfo. Saving without moving the picker stores nothing.
        countryPickerView.setSelectItemPosition(CountryDataUtil.getCountryIndex(activity, defaultHomeTown))
        countryPickerView.setSelectedListener { countryData, position: Int ->
            fillCountry(selectedInfo, countryData, position)
        }
        countryView.findViewById<TextView>(R.id.register_save)
            .setOnClickListener(View.OnClickListener { v -> onCountryConfirmed(selectedInfo, bottomSheetDialog, v) })
        bottomSheetDialog.setContentView(countryView)

        // Both window lookups run after setContentView, which installs the design_bottom_sheet
        // container. With dragging off, a swipe cannot close the sheet.
        BottomSheetBehavior.from(
            bottomSheetDialog.window!!.findViewById<View>(com.live.honeylite.R.id.design_bottom_sheet))
            .setDraggable(false)
        // A transparent container lets only the inflated layout's own background show.
        bottomSheetDialog.window!!.findViewById<View>(com.live.honeylite.R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent)
        bottomSheetDialog.show()
    }

    companion object {
        /**
         * Each selection overwrites both slots, so only the last one picked before save counts.
         */
        private fun fillCountry(selected: Array<String?>, countryData: CountryBean, position: Int) {
            selected[0] = countryData.key
            selected[1] = countryData.country
        }

        private fun onCountryConfirmed(
            selected: Array<String?>,
            bottomSheetDialog: BottomSheetDialog,
            view: View,
        ) {
            // A null or empty key skips the write and toast, but the sheet still closes and the
            // process is still killed. For example, if the user taps save without scrolling,
            // selected[0] is null, nothing is stored, and the kill follows 1000 ms later.
            if (!TextUtils.isEmpty(selected[0])) {
                SpUtils.defaultStore().putString("SP_KEY_DEBUG_SELECT_COUNTRY", selected[0])
                Toaster.show("country = " + selected[0])
            }
            bottomSheetDialog.dismiss()
            // The kill is deferred 1000 ms on the main thread, after the dismiss and toast calls
            // have already run.
            MainThread.postDelayed({ clearCountryCache() }, 1000L)
        }

        private fun clearCountryCache() {
            AppProcessUtils.killCurrentProcess()
        }
    }
}
