/*
 * Drives the "more" menu on another user's profile: a BottomListDialog offering follow, report and
 * block, each routed to a ProfilePresenter. The presenter is built lazily from the context and
 * userId on first action, so setUserId must be called before any menu item is used. Blocking first
 * asks for confirmation in a MaterialDialog. release detaches the presenter and drops the context,
 * after which the dialog cannot be shown.
 */
package app.follow;

import app.dialog.BottomListDialog;
import app.profile.ProfilePresenter;

import analytics.AnalyticsTracker;
import analytics3.ReportService;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import org.jetbrains.annotations.NotNull;

public class ProfileReportHelper {

    public Context context;

    public String userId;

    public boolean isBlocked;

    public boolean isFollowed;

    public ProfilePresenter presenter;

    @NotNull
    public final ProfilePresenter ensurePresenter() {
        if (null == presenter) {
            presenter = new ProfilePresenter((Activity) context, userId);
        }
        return presenter;
    }

    public ProfileReportHelper(Context context) {
        this.context = context;
    }

    public void release() {
        if (null != presenter) {
            presenter.detachView();
        }
        presenter = null;
        context = null;
    }

    public void showReportDialog() {
        BottomListDialog dialog = new BottomListDialog();
        dialog.actionListener = createActionListener();
        dialog.hasFollow = isFollowed;
        // The dialog object is built before this check but is simply discarded when the screen has
        // already finished.
        if (!ActivityUtils.isActivityAlive(context)) {
            return;
        }
        // Contexts that are not FragmentActivity never show the dialog.
        if (context instanceof FragmentActivity) {
            dialog.show((FragmentActivity)context);
        }
    }

    public final BottomListDialog.ActionListener createActionListener() {
        return new BottomListDialog.ActionListener() {

            @Override
            public void onFollow() {
                ensurePresenter().toggleFollow(true);
            }

            @Override
            public void onReport() {
                AnalyticsTracker.trackEvent("click_othersprofile_button_report");
                ensurePresenter().report();
            }

            @Override
            public void onBlock() {
                com.afollestad.materialdialogs.MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createConfirmDialogWithCallback(context, d -> {
                    // The block and its report happen only after the user confirms.
                    ensurePresenter().block();
                    ReportService.reportBlock(1);
                    // The callback's return value is unused; null satisfies its return type.
                    return null;
                });
                // With no dialog from the factory, the block prompt is skipped and nothing is
                // blocked.
                if (null == dialog) {
                    return;
                }
                dialog.title(R.string.dialog_title_black_list, null);
                dialog.message(R.string.dialog_content_black_list, null, null);
                dialog.show();
            }
        };
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }
}
