/*
 * Upload screen for daily logs. Tapping the date row opens a bottom-sheet wheel of local log
 * dates, and the chosen date is written into that row on Done. Tapping upload sends the row's date
 * through LogUploader, with a loading dialog and a result toast. The picked value passes through a
 * one-slot array shared by the picker callback and the Done button, so the row changes only when
 * Done is tapped.
 */
package com.live.honey.logger.picker

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.logging3.LogUploader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.view.itemcontainer.SingleItemContainer
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import upload.UploadFragment
import picker.DateItem
import picker.SelectionListener

class LoggerUploadFragment : UploadFragment(), View.OnClickListener {

    private var dateContainer: SingleItemContainer? = null

    override fun getTitle(): String {
        return AndroidUtils.getString(R.string.text_upload_logs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dateContainer = view.findViewById(R.id.select_logs_date)
        dateContainer?.setOnClickListener(this)
        view.findViewById<View>(R.id.logs_upload).setOnClickListener(this)
    }

    private fun showDatePicker() {
        val activity = activity
        // Returns without showing anything when the fragment has no activity or ActivityUtils
        // reports it not alive.
        if (activity == null || !ActivityUtils.isActivityAlive(activity)) return

        // Selected date.
        val contentDate = arrayOfNulls<String>(1)

        val view = View.inflate(context, R.layout.layout_select_date, null)
        val picker: LogDatePickerView = view.findViewById(R.id.select_date_picker)
        picker.setSelectItemPosition(0)
        picker.setSelectedListener(DateSelectCallback(contentDate))
        // Checked after the picker is built because its adapter is filled in the constructor; with
        // no local logs a toast is shown and no sheet opens.
        if (picker.getAdapter().count == 0) {
            // No logs can be selected.
            Toaster.show(R.string.text_upload_logs_empty)
            return
        }
        // Seeds the pending value with the initial item, so tapping Done without scrolling still
        // fills the row.
        contentDate[0] = picker.selectedDivision.getRawText()

        val dialog = BottomSheetDialog(activity)
        // The pending value reaches the row only here; closing the sheet any other way leaves the
        // row as it was.
        view.findViewById<TextView>(R.id.select_done).setOnClickListener {
            val itemHolder = dateContainer
            itemHolder?.setItemContent(contentDate[0])
            dialog.dismiss()
        }
        dialog.setContentView(view)
        val bottomSheet = (dialog.window!!).findViewById<View>(
            com.live.honeylite.R.id.design_bottom_sheet
        )
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Turns off sheet dragging, so vertical gestures on the wheel cannot move or dismiss the
        // sheet.
        behavior.isDraggable = false
        dialog.window?.findViewById<View?>(com.live.honeylite.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
        dialog.show()
    }

    private fun uploadLogs() {
        val date = dateContainer?.getContentText()
        // The upload uses the text shown in the row. A null or empty value stops here with a
        // prompt, which also keeps the date!! below from being null.
        if (TextUtils.isEmpty(date)) {
            Toaster.show(R.string.text_select_upload_logs)
            return
        }
        LogUploader.uploadLogFile(
            date!!,
            object : SelectionListener {
                // The loading dialog is shown here and hidden in onResult; both calls are skipped
                // when the host is not a LoganUploadActivity.
                override fun onClose() {
                    (activity as? LoganUploadActivity)?.showDialogLoading()
                }

                override fun onResult(success: Boolean, code: Int, subCode: Int, msg: String) {
                    (activity as? LoganUploadActivity)?.hideDialogLoading()
                    val result = if (success) "Success" else "Fail [$code]"
                    // Success shows "Success"; failure shows subCode and msg, e.g. subCode 3 and
                    // msg "timeout" give "Fail [3 - timeout]".
                    val toast = if (success) result else "Fail [$subCode - $msg]"
                    Toaster.show(toast)
                }
            },
            true
        )
    }

    /**
     * Writes each wheel change into the shared slot that the Done button reads.
     */
    private class DateSelectCallback(private val contentDate: Array<String?>) :
        LogDatePickerView.OnDateSelectedListener {
        override fun onDateSelected(dateBean: DateItem, selectedIndex: Int) {
            contentDate[0] = dateBean.getRawText()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.select_logs_date -> {
                showDatePicker()
            }
            R.id.logs_upload -> {
                uploadLogs()
            }
        }
    }
}
