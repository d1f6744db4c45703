/*
 * Binds the dialog_voice_call_evaluation_layout layout to typed fields for the avatar, call and
 * gift figures, the praise and bad-rating buttons, the success state, the chat prompt and the
 * visibility groups. inflate creates the tree and hands its root to bind. bind resolves twenty-six
 * child views by id in alphabetical order of the ids and passes them all to the constructor. The
 * first failed lookup ends bind with a NullPointerException naming that id, so either every field
 * is set or no binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class VoiceCallEvaluationDialogBinding implements ViewBinding {
    /**
     * The dialog root. bind casts it to ConstraintLayout, which is a separate object from the
     * nested evaluationInfoView and evaluationView.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under R.id.avatarIv, the first lookup, so its absence is reported ahead of any other
     * missing view.
     */
    @NonNull
    public final SCImageView avatarIcon;

    @NonNull
    public final ImageView backgroundIcon;

    /**
     * Found under R.id.bad_btn as a LinearLayout container. Its label is a separate view,
     * badButtonText, under R.id.bad_btn_tv.
     */
    @NonNull
    public final LinearLayout badButton;

    @NonNull
    public final TypeCompatTextView badButtonText;

    /**
     * Declared as a plain View, so any view class under R.id.bottom_divider_view satisfies bind's
     * typed lookup.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TypeCompatTextView callCrystalCountText;

    @NonNull
    public final TypeCompatTextView callDurationText;

    @NonNull
    public final TypeCompatTextView chatDescText;

    @NonNull
    public final ImageView chatIcon;

    @NonNull
    public final TypeCompatTextView chatTitleText;

    /**
     * A ConstraintLayout Group under R.id.chat_views_group. A Group is a helper that sets
     * visibility for the views it references, and it is still a required child found by id.
     */
    @NonNull
    public final Group chatViewsGroup;

    /**
     * Found under R.id.closeIv and typed as SCImageView here. The edit-album binding types the
     * same id as ImageView, because each binding follows its own layout.
     */
    @NonNull
    public final SCImageView closeIcon;

    /**
     * A nested ConstraintLayout under R.id.evaluation_info_view, distinct from the root and from
     * evaluationView.
     */
    @NonNull
    public final ConstraintLayout evaluationInfoView;

    /**
     * Another Group helper, under R.id.evaluation_section_group. It must exist even when the views
     * it references are hidden.
     */
    @NonNull
    public final Group evaluationSectionGroup;

    /**
     * Found under R.id.evaluation_success_iv. It is an SCImageView, while backgroundIcon and
     * chatIcon are plain ImageViews, so swapping their ids would fail the typed assignment.
     */
    @NonNull
    public final SCImageView evaluationSuccessIcon;

    @NonNull
    public final TypeCompatTextView evaluationSuccessText;

    /**
     * Found under R.id.evaluation_view, the second nested ConstraintLayout. Its children may also
     * be bound directly, because lookups search the root's whole subtree.
     */
    @NonNull
    public final ConstraintLayout evaluationView;

    @NonNull
    public final TypeCompatTextView giftCountText;

    @NonNull
    public final TypeCompatTextView giftCrystalCountText;

    /**
     * Found under R.id.gift_crystal_row, a LinearLayout. giftCrystalCountText is resolved
     * separately under its own id, not through this row.
     */
    @NonNull
    public final LinearLayout giftCrystalRow;

    /**
     * Found under R.id.income_section_view as a LinearLayout container.
     */
    @NonNull
    public final LinearLayout incomeSectionView;

    /**
     * Found under R.id.praise_btn as a LinearLayout. Like badButton, it pairs with a separately
     * resolved text view, praiseButtonText.
     */
    @NonNull
    public final LinearLayout praiseButton;

    @NonNull
    public final TypeCompatTextView praiseButtonText;

    @NonNull
    public final TypeCompatTextView priceText;

    @NonNull
    public final TypeCompatTextView subtitleText;

    /**
     * Found under R.id.user_name_tv, the last lookup. If only this view is missing, bind fails
     * after all the others have resolved.
     */
    @NonNull
    public final TypeCompatTextView userNameText;

    /**
     * Stores each argument unchanged. The argument order matches bind's lookup order, so adding a
     * view means updating the field, this signature and the call in bind together.
     */
    public VoiceCallEvaluationDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull SCImageView avatarIcon, @NonNull ImageView backgroundIcon,
            @NonNull LinearLayout badButton, @NonNull TypeCompatTextView badButtonText,
            @NonNull View bottomDivider, @NonNull TypeCompatTextView callCrystalCountText,
            @NonNull TypeCompatTextView callDurationText, @NonNull TypeCompatTextView chatDescText,
            @NonNull ImageView chatIcon, @NonNull TypeCompatTextView chatTitleText,
            @NonNull Group chatViewsGroup, @NonNull SCImageView closeIcon,
            @NonNull ConstraintLayout evaluationInfoView, @NonNull Group evaluationSectionGroup,
            @NonNull SCImageView evaluationSuccessIcon,
            @NonNull TypeCompatTextView evaluationSuccessText,
            @NonNull ConstraintLayout evaluationView, @NonNull TypeCompatTextView giftCountText,
            @NonNull TypeCompatTextView giftCrystalCountText,
            @NonNull LinearLayout giftCrystalRow, @NonNull LinearLayout incomeSectionView,
            @NonNull LinearLayout praiseButton, @NonNull TypeCompatTextView praiseButtonText,
            @NonNull TypeCompatTextView priceText, @NonNull TypeCompatTextView subtitleText,
            @NonNull TypeCompatTextView userNameText) {
        this.rootView = rootView;
        this.avatarIcon = avatarIcon;
        this.backgroundIcon = backgroundIcon;
        this.badButton = badButton;
        this.badButtonText = badButtonText;
        this.bottomDivider = bottomDivider;
        this.callCrystalCountText = callCrystalCountText;
        this.callDurationText = callDurationText;
        this.chatDescText = chatDescText;
        this.chatIcon = chatIcon;
        this.chatTitleText = chatTitleText;
        this.chatViewsGroup = chatViewsGroup;
        this.closeIcon = closeIcon;
        this.evaluationInfoView = evaluationInfoView;
        this.evaluationSectionGroup = evaluationSectionGroup;
        this.evaluationSuccessIcon = evaluationSuccessIcon;
        this.evaluationSuccessText = evaluationSuccessText;
        this.evaluationView = evaluationView;
        this.giftCountText = giftCountText;
        this.giftCrystalCountText = giftCrystalCountText;
        this.giftCrystalRow = giftCrystalRow;
        this.incomeSectionView = incomeSectionView;
        this.praiseButton = praiseButton;
        this.praiseButtonText = praiseButtonText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.userNameText = userNameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root ConstraintLayout that bind received.
        return rootView;
    }

    @NonNull
    public static VoiceCallEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // attaching it. Attachment is decided by the check below.
        View root = inflater.inflate(R.layout.dialog_voice_call_evaluation_layout, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it with
        // no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceCallEvaluationDialogBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so at a break it still holds the id whose view was not
        // found.
        int id;
        // Each null result breaks out of this block and skips every later lookup and the
        // construction, leaving only the error path.
        missingId: {
            id = R.id.avatarIv;
            SCImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
            if (avatarIcon == null) {
                break missingId;
            }

            id = R.id.backgroundIv;
            ImageView backgroundIcon = ViewBindings.findChildViewById(rootView, id);
            if (backgroundIcon == null) {
                break missingId;
            }

            id = R.id.bad_btn;
            LinearLayout badButton = ViewBindings.findChildViewById(rootView, id);
            if (badButton == null) {
                break missingId;
            }

            id = R.id.bad_btn_tv;
            TypeCompatTextView badButtonText = ViewBindings.findChildViewById(rootView, id);
            if (badButtonText == null) {
                break missingId;
            }

            id = R.id.bottom_divider_view;
            // findChildViewById returns the view cast to the declared type. Here that type is
            // View, so this lookup can fail only by absence.
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.call_crystal_count_tv;
            TypeCompatTextView callCrystalCountText = ViewBindings.findChildViewById(rootView, id);
            if (callCrystalCountText == null) {
                break missingId;
            }

            id = R.id.call_duration_tv;
            TypeCompatTextView callDurationText = ViewBindings.findChildViewById(rootView, id);
            if (callDurationText == null) {
                break missingId;
            }

            id = R.id.chat_desc_tv;
            TypeCompatTextView chatDescText = ViewBindings.findChildViewById(rootView, id);
            if (chatDescText == null) {
                break missingId;
            }

            id = R.id.chat_iv;
            ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatIcon == null) {
                break missingId;
            }

            id = R.id.chat_title_tv;
            TypeCompatTextView chatTitleText = ViewBindings.findChildViewById(rootView, id);
            if (chatTitleText == null) {
                break missingId;
            }

            id = R.id.chat_views_group;
            // If the view under R.id.chat_views_group is not a Group, the typed assignment throws
            // ClassCastException before the null check runs.
            Group chatViewsGroup = ViewBindings.findChildViewById(rootView, id);
            if (chatViewsGroup == null) {
                break missingId;
            }

            id = R.id.closeIv;
            SCImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.evaluation_info_view;
            ConstraintLayout evaluationInfoView = ViewBindings.findChildViewById(rootView, id);
            if (evaluationInfoView == null) {
                break missingId;
            }

            id = R.id.evaluation_section_group;
            Group evaluationSectionGroup = ViewBindings.findChildViewById(rootView, id);
            if (evaluationSectionGroup == null) {
                break missingId;
            }

            id = R.id.evaluation_success_iv;
            SCImageView evaluationSuccessIcon = ViewBindings.findChildViewById(rootView, id);
            if (evaluationSuccessIcon == null) {
                break missingId;
            }

            id = R.id.evaluation_success_tv;
            TypeCompatTextView evaluationSuccessText = ViewBindings.findChildViewById(rootView, id);
            if (evaluationSuccessText == null) {
                break missingId;
            }

            id = R.id.evaluation_view;
            ConstraintLayout evaluationView = ViewBindings.findChildViewById(rootView, id);
            if (evaluationView == null) {
                break missingId;
            }

            id = R.id.gift_count_tv;
            TypeCompatTextView giftCountText = ViewBindings.findChildViewById(rootView, id);
            if (giftCountText == null) {
                break missingId;
            }

            id = R.id.gift_crystal_count_tv;
            TypeCompatTextView giftCrystalCountText = ViewBindings.findChildViewById(rootView, id);
            if (giftCrystalCountText == null) {
                break missingId;
            }

            id = R.id.gift_crystal_row;
            LinearLayout giftCrystalRow = ViewBindings.findChildViewById(rootView, id);
            if (giftCrystalRow == null) {
                break missingId;
            }

            id = R.id.income_section_view;
            LinearLayout incomeSectionView = ViewBindings.findChildViewById(rootView, id);
            if (incomeSectionView == null) {
                break missingId;
            }

            id = R.id.praise_btn;
            LinearLayout praiseButton = ViewBindings.findChildViewById(rootView, id);
            if (praiseButton == null) {
                break missingId;
            }

            id = R.id.praise_btn_tv;
            TypeCompatTextView praiseButtonText = ViewBindings.findChildViewById(rootView, id);
            if (praiseButtonText == null) {
                break missingId;
            }

            id = R.id.price_tv;
            TypeCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.subtitle_tv;
            TypeCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.user_name_tv;
            TypeCompatTextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new VoiceCallEvaluationDialogBinding((ConstraintLayout) rootView, avatarIcon,
                    backgroundIcon, badButton, badButtonText, bottomDivider,
                    callCrystalCountText, callDurationText, chatDescText, chatIcon, chatTitleText,
                    chatViewsGroup, closeIcon, evaluationInfoView, evaluationSectionGroup,
                    evaluationSuccessIcon, evaluationSuccessText, evaluationView, giftCountText,
                    giftCrystalCountText, giftCrystalRow, incomeSectionView, praiseButton,
                    praiseButtonText, priceText, subtitleText, userNameText);
        }
        // Example: if bad_btn_tv and price_tv are both absent, the lookup breaks at bad_btn_tv
        // first, so the message ends with package:id/bad_btn_tv and price_tv is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
