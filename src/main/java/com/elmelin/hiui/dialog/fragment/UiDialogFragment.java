/*
 * Wraps DialogFragment so that showing and dismissing are guarded by the volatile mShow flag and
 * by fragment state. show sets mShow, onStart sets it again, and onDismiss and onDestroyView clear
 * it. canSafetyShow and canSafetyDismiss read that flag, so a second show before the first has
 * finished, or a dismiss of a dialog that is not showing, becomes a logged no-op. onCreateDialog
 * builds the dialog with a transparent, title-less window, and failures in show or dismiss are
 * caught and printed rather than thrown.
 */
package com.elmelin.hiui.dialog.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;

import app.dialog2.ListenerWrappingDialog;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

public class UiDialogFragment extends DialogFragment {

    /**
     * Tag attached to every debug log line written by this class.
     */
    protected static final String Ui_DialogFragment = "Ui_DialogFragment";

    /**
     * Applied to the dialog window in onCreateDialog; subclasses may override it to change the
     * window type.
     */
    public int getType() {
        return 2;
    }

    protected Window mWindow = null;
    /**
     * Volatile so a read on one thread sees the latest write from lifecycle callbacks or show on
     * another.
     */
    private volatile boolean mShow = false;

    @Override
    public void dismiss() {
        // Routes the plain dismiss through the guarded state-loss variant, so both paths get the
        // same checks and exception handling.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Skips the call when the fragment is detached, hidden or not marked as showing, so a
        // repeated dismiss does nothing.
        if (!canSafetyDismiss()) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return mShow;
    }

    private Boolean canSafetyDismiss() {
        // Safe only when all three hold: attached, not hidden and mShow is true.
        boolean isSafety = !(isDetached() || isHidden() || !isShowing());
        TrackerRegistry.INSTANCE.getTracker(LogModule.WIDGET).withTag(Ui_DialogFragment).log(LogLevel.DEBUG, "canSafetyDismiss: isSafety=" + isSafety + ", " + this);
        return isSafety;
    }

    /**
     * Refuses to show again while the fragment is already flagged, added or visible; the flag
     * covers the gap before the transaction is committed.
     */
    private Boolean canSafetyShow() {
        // 需要在不可见的状态下可以显示
        boolean isSafety = !(isShowing() || isAdded() || isVisible());
        TrackerRegistry.INSTANCE.getTracker(LogModule.WIDGET).withTag(Ui_DialogFragment).log(LogLevel.DEBUG,"canSafetyShow: isSafety=" + isSafety + ", " + this);
        return isSafety;
    }

    @NonNull
    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        Context context = getContext();
        if (context != null) {
            // Uses the fragment's theme so subclasses that set a style still get it on the
            // wrapping dialog.
            dialog = new ListenerWrappingDialog(context, getTheme());
        }
        // Fallback when no context is attached, so the method still returns a dialog from the
        // superclass.
        if (dialog == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        if (dialog != null) {
            mWindow = dialog.getWindow();
        }
        if (mWindow != null) {
            // The no-title feature must be requested before the dialog's content is set, which is
            // why it is done here while the dialog is being created.
            mWindow.requestFeature(Window.FEATURE_NO_TITLE); /*不显示标题栏*/
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mWindow.setType(getType());
        }
        // Kept so subclasses can reach the dialog; it is cleared again in onDestroyView.
        mDialog = dialog;

        TrackerRegistry.INSTANCE.getTracker(LogModule.WIDGET).withTag(Ui_DialogFragment).log(LogLevel.DEBUG,"onCreateDialog: " + this);
        return dialog;
    }

    protected Dialog mDialog = null;

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after the superclass call, even if that call threw, so the fragment can be shown
        // again.
        mShow = false;
        if (mDialog != null) {
            mDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TrackerRegistry.INSTANCE.getTracker(LogModule.WIDGET).withTag(Ui_DialogFragment).log(LogLevel.DEBUG,"onDismiss. dialog:" + dialog + ", class:" + getClass().getSimpleName());
        mShow = false;
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks showing once the fragment starts, which also covers a dialog restored without
        // going through show.
        mShow = true;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (transaction == null) {
            return -1;
        }
        if (!canSafetyShow()) {
            return -1;
        }
        // Set before committing so a second show call arriving before onStart fails canSafetyShow.
        mShow = true;
        int result = -1;
        try {
            result = super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // mShow is still true at this point, so the dismiss guard lets the cleanup run unless
            // the fragment is detached or hidden.
            dismissAllowingStateLoss();
        }
        return result;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        if (!canSafetyShow()) {
            return;
        }

        mShow = true;

        FragmentTransaction transaction = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        // Any fragment already under the same tag is removed in the same transaction that adds
        // this one, so the tag ends up with one fragment.
        if (prev != null) {
            if (prev instanceof BindingDialogFragment) {
                ((BindingDialogFragment) prev).dismissAllowingStateLoss();
            }
            transaction.remove(prev);
        }
        // Create and show the dialog.
        try {
            transaction.add(this, tag);
            // Committing with state loss allowed avoids an exception when the host has already
            // saved its state.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            dismissAllowingStateLoss();
        }
    }
}
