/*
 * Builds MaterialDialog instances with preset cancel and confirm buttons, whose text colors come
 * from the btn_color_negative and btn_color_positive resources. Every factory returns null instead
 * of a dialog when the context is null or ActivityUtils.isActivityAlive rejects it, so callers
 * must handle null. The dialogs are only built; showing them is left to the caller, for instance
 * through safeShow.
 */
package com.live.honey.view

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.log.LoganLogger

object MaterialDialogFactory {

    /**
     * Runs block to configure the dialog, then shows it. A RuntimeException from either step is
     * logged with its message and swallowed, so the dialog may stay unshown.
     */
    fun MaterialDialog.safeShow(block: (MaterialDialog) -> Unit) {
        try {
            block(this)
            show()
        } catch (e: RuntimeException) {
            LoganLogger.info("MaterialDialogFactory", "safeShow failed: ${e.message}")
        }
    }


    /**
     * Neither button has a click callback; the dialog gets cancel and confirm labels only.
     */
    fun createConfirmCancelDialog(context: Context?): MaterialDialog? {
        if (context == null || !ActivityUtils.isActivityAlive(context)) return null
        return MaterialDialog(context).negativeButton(R.string.btn_cancel, null, null).positiveButton(R.string.btn_confirm, null, null)
            .also {
                // Colors are set inside also, so the chain still returns the dialog itself.
                it.getActionButton(WhichButton.NEGATIVE)
                    .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_negative))
                it.getActionButton(WhichButton.POSITIVE)
                    .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_positive))
            }
    }

    /**
     * Adds only a positive button; titleRes is used as that button's text, not as the dialog
     * title.
     */
    fun createPositiveDialog(context: Context?, titleRes: Int): MaterialDialog? {
        if (context == null || !ActivityUtils.isActivityAlive(context)) return null
        return MaterialDialog(context).positiveButton(titleRes, null, null).also {
            it.getActionButton(WhichButton.POSITIVE)
                .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_positive))
        }
    }

    /**
     * Like createConfirmCancelDialog, but the positive button's text is titleRes and its click
     * runs callback, which may be null.
     */
    fun createPositiveDialogWithCallback(
        context: Context?,
        titleRes: Int,
        callback: ((MaterialDialog) -> Unit)?
    ): MaterialDialog? {
        if (context == null || !ActivityUtils.isActivityAlive(context)) return null
        return MaterialDialog(context).negativeButton(R.string.btn_cancel, null, null)
            .positiveButton(titleRes, null, callback).also {
                it.getActionButton(WhichButton.NEGATIVE)
                    .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_negative))
                it.getActionButton(WhichButton.POSITIVE)
                    .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_positive))
            }
    }

    /**
     * A cancel button with no action and a confirm button that runs confirmCallback.
     */
    fun createConfirmDialogWithCallback(
        context: Context?,
        confirmCallback: ((MaterialDialog) -> Unit)?
    ): MaterialDialog? {
        if (context == null || !ActivityUtils.isActivityAlive(context)) return null
        return MaterialDialog(context).negativeButton(R.string.btn_cancel, null, null)
            .positiveButton(R.string.btn_confirm, null, confirmCallback).also {
                it.getActionButton(WhichButton.NEGATIVE)
                    .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_negative))
                it.getActionButton(WhichButton.POSITIVE)
                    .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_positive))
            }
    }

    /**
     * Each button runs its own callback; a null callback leaves that button without a click
     * action.
     */
    fun createDialogWithCallbacks(
        context: Context?,
        cancelCallback: ((MaterialDialog) -> Unit)?,
        confirmCallback: ((MaterialDialog) -> Unit)?
    ): MaterialDialog? {
        if (context == null || !ActivityUtils.isActivityAlive(context)) return null
        return MaterialDialog(context).negativeButton(R.string.btn_cancel, null, cancelCallback)
            .positiveButton(R.string.btn_confirm, null, confirmCallback).also {
                it.getActionButton(WhichButton.NEGATIVE)
                    .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_negative))
                it.getActionButton(WhichButton.POSITIVE)
                    .updateTextColor(AndroidUtils.getColor2(R.color.btn_color_positive))
            }
    }
}
