/*
 * Gives typed access to the fourteen named child views of the layout_guild_subsidy layout, from a
 * single root, through final fields. inflate builds the tree and passes its root to bind. bind
 * resolves every child in a fixed order and calls the constructor only when all of them are found.
 * Any single missing view makes the whole bind fail, so a binding built there has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.regist.view.CustomProgressView;
import com.live.honeylite.R;

public final class GuildSubsidyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView buttonTv;

    @NonNull
    public final ImageView guildSubsidyArrowIv;

    @NonNull
    public final TypeCompatTextView guildSubsidyDescTv;

    @NonNull
    public final ImageView guildSubsidyIconIv;

    @NonNull
    public final LinearLayout guildSubsidyNormalView;

    @NonNull
    public final ImageView guildSubsidyRewardDescIv;

    @NonNull
    public final LinearLayout guildSubsidyRewardDescLl;

    @NonNull
    public final TypeCompatTextView guildSubsidyRewardDescTv;

    @NonNull
    public final TypeCompatTextView guildSubsidyRewardTitleTv;

    @NonNull
    public final TypeCompatTextView guildSubsidyTitleTv;

    @NonNull
    public final FrameLayout guildSubsidyWebView;

    @NonNull
    public final CustomProgressView scheduleProgressBar;

    @NonNull
    public final TypeCompatTextView scheduleProgressTv;

    @NonNull
    public final LinearLayout scheduleProgressView;

    /**
     * The public constructor stores whatever it is given without checks. Only bind enforces that
     * each view exists and belongs to this layout.
     */
    public GuildSubsidyBinding(@NonNull ConstraintLayout rootView, @NonNull TypeCompatTextView buttonTv, @NonNull ImageView guildSubsidyArrowIv, @NonNull TypeCompatTextView guildSubsidyDescTv, @NonNull ImageView guildSubsidyIconIv, @NonNull LinearLayout guildSubsidyNormalView, @NonNull ImageView guildSubsidyRewardDescIv, @NonNull LinearLayout guildSubsidyRewardDescLl, @NonNull TypeCompatTextView guildSubsidyRewardDescTv, @NonNull TypeCompatTextView guildSubsidyRewardTitleTv, @NonNull TypeCompatTextView guildSubsidyTitleTv, @NonNull FrameLayout guildSubsidyWebView, @NonNull CustomProgressView scheduleProgressBar, @NonNull TypeCompatTextView scheduleProgressTv, @NonNull LinearLayout scheduleProgressView) {
        this.rootView = rootView;
        this.buttonTv = buttonTv;
        this.guildSubsidyArrowIv = guildSubsidyArrowIv;
        this.guildSubsidyDescTv = guildSubsidyDescTv;
        this.guildSubsidyIconIv = guildSubsidyIconIv;
        this.guildSubsidyNormalView = guildSubsidyNormalView;
        this.guildSubsidyRewardDescIv = guildSubsidyRewardDescIv;
        this.guildSubsidyRewardDescLl = guildSubsidyRewardDescLl;
        this.guildSubsidyRewardDescTv = guildSubsidyRewardDescTv;
        this.guildSubsidyRewardTitleTv = guildSubsidyRewardTitleTv;
        this.guildSubsidyTitleTv = guildSubsidyTitleTv;
        this.guildSubsidyWebView = guildSubsidyWebView;
        this.scheduleProgressBar = scheduleProgressBar;
        this.scheduleProgressTv = scheduleProgressTv;
        this.scheduleProgressView = scheduleProgressView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here. A caller without a container passes null and
     * false, which leaves the root detached and without parent layout params.
     */
    @NonNull
    public static GuildSubsidyBinding inflate(@NonNull LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the root gets its layout params from
        // parent and is then added by addView. A null parent with attachToParent true throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_guild_subsidy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuildSubsidyBinding bind(@NonNull View rootView) {
        int id;
        // Every branch of the labelled block either breaks out or returns. Code after the block
        // therefore runs only when a lookup has failed.
        missingId: {
            // id is reassigned before each lookup. After a break it still names the view just
            // searched for, which is the first absent one in this order.
            id = R.id.button_tv;
            TypeCompatTextView buttonTv = ViewBindings.findChildViewById(rootView, id);
            if (buttonTv == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_arrow_iv;
            ImageView guildSubsidyArrowIv = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyArrowIv == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_desc_tv;
            TypeCompatTextView guildSubsidyDescTv = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyDescTv == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_icon_iv;
            ImageView guildSubsidyIconIv = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyIconIv == null) {
                break missingId;
            }

            // guildSubsidyNormalView and the reward views below are looked up as separate
            // children, not as one group. If any of them is missing from the layout, the bind
            // fails even though the others are present.
            id = R.id.guild_subsidy_normal_view;
            LinearLayout guildSubsidyNormalView = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyNormalView == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_reward_desc_iv;
            ImageView guildSubsidyRewardDescIv = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyRewardDescIv == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_reward_desc_ll;
            LinearLayout guildSubsidyRewardDescLl = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyRewardDescLl == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_reward_desc_tv;
            TypeCompatTextView guildSubsidyRewardDescTv = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyRewardDescTv == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_reward_title_tv;
            TypeCompatTextView guildSubsidyRewardTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyRewardTitleTv == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_title_tv;
            TypeCompatTextView guildSubsidyTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyTitleTv == null) {
                break missingId;
            }

            id = R.id.guild_subsidy_web_view;
            FrameLayout guildSubsidyWebView = ViewBindings.findChildViewById(rootView, id);
            if (guildSubsidyWebView == null) {
                break missingId;
            }

            // The three progress lookups come last, so a layout missing both button_tv and
            // schedule_progress_bar reports only button_tv.
            id = R.id.schedule_progress_bar;
            CustomProgressView scheduleProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (scheduleProgressBar == null) {
                break missingId;
            }

            id = R.id.schedule_progress_tv;
            TypeCompatTextView scheduleProgressTv = ViewBindings.findChildViewById(rootView, id);
            if (scheduleProgressTv == null) {
                break missingId;
            }

            id = R.id.schedule_progress_view;
            LinearLayout scheduleProgressView = ViewBindings.findChildViewById(rootView, id);
            if (scheduleProgressView == null) {
                break missingId;
            }

            // The root is cast after all children are found. A root that is not a ConstraintLayout
            // therefore throws a ClassCastException rather than the missing-view exception.
            return new GuildSubsidyBinding((ConstraintLayout) rootView, buttonTv, guildSubsidyArrowIv,
                    guildSubsidyDescTv, guildSubsidyIconIv, guildSubsidyNormalView,
                    guildSubsidyRewardDescIv, guildSubsidyRewardDescLl, guildSubsidyRewardDescTv,
                    guildSubsidyRewardTitleTv, guildSubsidyTitleTv, guildSubsidyWebView, scheduleProgressBar, scheduleProgressTv,
                    scheduleProgressView);
        }
        // getResourceName turns the failing id into its package:type/entry name. For example, if
        // the first lookup fails, the message ends in :id/button_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
