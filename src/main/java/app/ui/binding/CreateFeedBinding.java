/*
 * Holds typed references to the views of the feed-creation layout, so callers reach them through
 * fields instead of repeated ID lookups. The inflate methods build the view tree from
 * R.layout.activity_create_feed_new and pass its root to bind. bind looks up every required child
 * by ID, wraps two included sub-layouts in their own binding classes, and passes the results to
 * the constructor. If a required view is absent, bind stops at that view and throws with its
 * resource name, so a binding object exists only when every field could be filled. Instances hold
 * no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.feed.view.create.AudioRecordView;
import com.live.honey.module.feed.view.create.PlayAudioView;
import com.live.honey.module.feed.view.create.PlayCoverAudioView;
import com.live.honey.module.message.view.AirPanelLinearLayout;
import com.live.honey.view.DrawableLinearLayout;
import com.live.honey.view.DrawableTextView;
import com.live.honey.view.NoPermissionView;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

public final class CreateFeedBinding implements ViewBinding {
    /**
     * The outermost view of the bound tree, returned by getRoot; bind fills it by casting the view
     * it was given to AirPanelLinearLayout.
     */
    @NonNull
    public final AirPanelLinearLayout root;

    @NonNull
    public final ImageView addCoverImageView;

    @NonNull
    public final TypeCompatEditView addCoverView;

    @NonNull
    public final DrawableLinearLayout addElementLayout;

    @NonNull
    public final AirPanelLinearLayout airPanelSubLayout;

    @NonNull
    public final AudioRecordView audioRecordView;

    @NonNull
    public final FrameLayout audioTipLineLayout;

    @NonNull
    public final ImageView chooseCoverImageView;

    @NonNull
    public final DrawableTextView chooseCoverTv;

    @NonNull
    public final AirPanelLinearLayout containerLL;

    @NonNull
    public final TypeCompatEditView contentEditText;

    @NonNull
    public final FrameLayout coverAudioLayout;

    @NonNull
    public final FrameLayout coverLayout;

    @NonNull
    public final FrameLayout coverLineLayout;

    @NonNull
    public final ImageView deleteAudioView;

    @NonNull
    public final ImageView deleteCoverAudioView;

    @NonNull
    public final ImageView deleteCoverImageView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final View maskView;

    @NonNull
    public final LinearLayout mediaDisplayLayout;

    /**
     * Holds the binding of the included view found under R.id.moment_bottom_actions rather than
     * the view itself; reach that view's children through this object.
     */
    @NonNull
    public final ContentPickerBarBinding momentBottomActions;

    /**
     * Like momentBottomActions, this is a nested binding, built by FrameBinding.bind from the view
     * found under R.id.navigation_bar_edge_view.
     */
    @NonNull
    public final FrameBinding navigationBarEdgeView;

    @NonNull
    public final NoPermissionView noPermissionView;

    @NonNull
    public final RecyclerView pictureRecyclerView;

    @NonNull
    public final PlayAudioView playAudioView;

    @NonNull
    public final PlayCoverAudioView playCoverAudioView;

    @NonNull
    public final RtlImageView recordBgView;

    @NonNull
    public final TypeCompatTextView recordTipTv;

    /**
     * bind fills this from the same cast root view as root, so the two fields refer to one object
     * rather than to a separate child.
     */
    @NonNull
    public final AirPanelLinearLayout rootLayout;

    /**
     * Stores each argument as given, with no lookup or check of its own. bind supplies the
     * arguments in exactly this order, so adding a view means changing the parameter list, the
     * assignments and the call in bind together.
     */
    public CreateFeedBinding(
            @NonNull AirPanelLinearLayout rootView,
            @NonNull ImageView addCoverImageView,
            @NonNull TypeCompatEditView addCoverView,
            @NonNull DrawableLinearLayout addElementLayout,
            @NonNull AirPanelLinearLayout airPanelSubLayout,
            @NonNull AudioRecordView audioRecordView,
            @NonNull FrameLayout audioTipLineLayout,
            @NonNull ImageView chooseCoverImageView,
            @NonNull DrawableTextView chooseCoverTv,
            @NonNull AirPanelLinearLayout containerLL,
            @NonNull TypeCompatEditView contentEditText,
            @NonNull FrameLayout coverAudioLayout,
            @NonNull FrameLayout coverLayout,
            @NonNull FrameLayout coverLineLayout,
            @NonNull ImageView deleteAudioView,
            @NonNull ImageView deleteCoverAudioView,
            @NonNull ImageView deleteCoverImageView,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull View maskView,
            @NonNull LinearLayout mediaDisplayLayout,
            @NonNull ContentPickerBarBinding momentBottomActions,
            @NonNull FrameBinding navigationBarEdgeView,
            @NonNull NoPermissionView noPermissionView,
            @NonNull RecyclerView pictureRecyclerView,
            @NonNull PlayAudioView playAudioView,
            @NonNull PlayCoverAudioView playCoverAudioView,
            @NonNull RtlImageView recordBgView,
            @NonNull TypeCompatTextView recordTipTv,
            @NonNull AirPanelLinearLayout rootLayout) {
        this.root = rootView;
        this.addCoverImageView = addCoverImageView;
        this.addCoverView = addCoverView;
        this.addElementLayout = addElementLayout;
        this.airPanelSubLayout = airPanelSubLayout;
        this.audioRecordView = audioRecordView;
        this.audioTipLineLayout = audioTipLineLayout;
        this.chooseCoverImageView = chooseCoverImageView;
        this.chooseCoverTv = chooseCoverTv;
        this.containerLL = containerLL;
        this.contentEditText = contentEditText;
        this.coverAudioLayout = coverAudioLayout;
        this.coverLayout = coverLayout;
        this.coverLineLayout = coverLineLayout;
        this.deleteAudioView = deleteAudioView;
        this.deleteCoverAudioView = deleteCoverAudioView;
        this.deleteCoverImageView = deleteCoverImageView;
        this.fragmentContainer = fragmentContainer;
        this.maskView = maskView;
        this.mediaDisplayLayout = mediaDisplayLayout;
        this.momentBottomActions = momentBottomActions;
        this.navigationBarEdgeView = navigationBarEdgeView;
        this.noPermissionView = noPermissionView;
        this.pictureRecyclerView = pictureRecyclerView;
        this.playAudioView = playAudioView;
        this.playCoverAudioView = playCoverAudioView;
        this.recordBgView = recordBgView;
        this.recordTipTv = recordTipTv;
        this.rootLayout = rootLayout;
    }

    /**
     * Satisfies ViewBinding with the narrower AirPanelLinearLayout return type, so callers get the
     * layout's own type without a cast.
     */
    @Override
    @NonNull
    public AirPanelLinearLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching; with no parent, the
     * inflater has no container from which to build layout params for the root.
     */
    @NonNull
    public static CreateFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateFeedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while a non-null parent still lets it
        // build the root's layout params. The attach, when asked for, happens in the next step, so
        // bind always receives the layout's own root and not the parent, which the inflater
        // returns when it attaches by itself.
        View root = inflater.inflate(R.layout.activity_create_feed_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a binding over an already inflated tree of this layout. Each lookup is
     * ViewBindings.findChildViewById on rootView, which searches the root's descendants, and every
     * view is required: the first null ends the labeled block early.
     */
    @NonNull
    public static CreateFeedBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is assigned before each search and left
        // unchanged on failure, so after a break it names the first missing view. For example, if
        // addCoverImageView is found but addCoverView is not, id still equals R.id.addCoverView
        // when the error is built.
        int id;
        // A full pass returns from inside this block, so control leaves it without returning only
        // through a break, and the code after it runs only on failure.
        missingId: {
            id = R.id.addCoverImageView;
            ImageView addCoverImageView = ViewBindings.findChildViewById(rootView, id);
            if (addCoverImageView == null) {
                break missingId;
            }

            id = R.id.addCoverView;
            TypeCompatEditView addCoverView = ViewBindings.findChildViewById(rootView, id);
            if (addCoverView == null) {
                break missingId;
            }

            id = R.id.addElementLayout;
            DrawableLinearLayout addElementLayout = ViewBindings.findChildViewById(rootView, id);
            if (addElementLayout == null) {
                break missingId;
            }

            id = R.id.airPanelSubLayout;
            AirPanelLinearLayout airPanelSubLayout = ViewBindings.findChildViewById(rootView, id);
            if (airPanelSubLayout == null) {
                break missingId;
            }

            id = R.id.audioRecordView;
            AudioRecordView audioRecordView = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordView == null) {
                break missingId;
            }

            id = R.id.audioTipLineLayout;
            FrameLayout audioTipLineLayout = ViewBindings.findChildViewById(rootView, id);
            if (audioTipLineLayout == null) {
                break missingId;
            }

            id = R.id.chooseCoverImageView;
            ImageView chooseCoverImageView = ViewBindings.findChildViewById(rootView, id);
            if (chooseCoverImageView == null) {
                break missingId;
            }

            id = R.id.chooseCoverTv;
            DrawableTextView chooseCoverTv = ViewBindings.findChildViewById(rootView, id);
            if (chooseCoverTv == null) {
                break missingId;
            }

            id = R.id.containerLL;
            AirPanelLinearLayout containerLL = ViewBindings.findChildViewById(rootView, id);
            if (containerLL == null) {
                break missingId;
            }

            id = R.id.contentEditText;
            TypeCompatEditView contentEditText = ViewBindings.findChildViewById(rootView, id);
            if (contentEditText == null) {
                break missingId;
            }

            id = R.id.coverAudioLayout;
            FrameLayout coverAudioLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverAudioLayout == null) {
                break missingId;
            }

            id = R.id.coverLayout;
            FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.coverLineLayout;
            FrameLayout coverLineLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLineLayout == null) {
                break missingId;
            }

            id = R.id.deleteAudioView;
            ImageView deleteAudioView = ViewBindings.findChildViewById(rootView, id);
            if (deleteAudioView == null) {
                break missingId;
            }

            id = R.id.deleteCoverAudioView;
            ImageView deleteCoverAudioView = ViewBindings.findChildViewById(rootView, id);
            if (deleteCoverAudioView == null) {
                break missingId;
            }

            id = R.id.deleteCoverImageView;
            ImageView deleteCoverImageView = ViewBindings.findChildViewById(rootView, id);
            if (deleteCoverImageView == null) {
                break missingId;
            }

            // Lookups run in this fixed order, so when several views are missing, the message
            // reports the earliest one in this sequence, not every absent ID.
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.maskView;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.media_display_layout;
            LinearLayout mediaDisplayLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediaDisplayLayout == null) {
                break missingId;
            }

            // This ID marks an included layout. It is fetched as a plain View and converted to its
            // own binding only after the null check, so a missing include is reported under this
            // ID.
            id = R.id.moment_bottom_actions;
            View momentBottomActions = ViewBindings.findChildViewById(rootView, id);
            if (momentBottomActions == null) {
                break missingId;
            }
            // The nested binding is created before the remaining lookups, so this work is
            // discarded if a later view turns out to be missing.
            ContentPickerBarBinding binding_momentBottomActions = ContentPickerBarBinding.bind(momentBottomActions);

            id = R.id.navigation_bar_edge_view;
            View navigationBarEdgeView = ViewBindings.findChildViewById(rootView, id);
            if (navigationBarEdgeView == null) {
                break missingId;
            }
            FrameBinding binding_navigationBarEdgeView = FrameBinding.bind(navigationBarEdgeView);

            id = R.id.noPermissionView;
            NoPermissionView noPermissionView = ViewBindings.findChildViewById(rootView, id);
            if (noPermissionView == null) {
                break missingId;
            }

            id = R.id.pictureRecyclerView;
            RecyclerView pictureRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (pictureRecyclerView == null) {
                break missingId;
            }

            id = R.id.playAudioView;
            PlayAudioView playAudioView = ViewBindings.findChildViewById(rootView, id);
            if (playAudioView == null) {
                break missingId;
            }

            id = R.id.playCoverAudioView;
            PlayCoverAudioView playCoverAudioView = ViewBindings.findChildViewById(rootView, id);
            if (playCoverAudioView == null) {
                break missingId;
            }

            id = R.id.recordBgView;
            RtlImageView recordBgView = ViewBindings.findChildViewById(rootView, id);
            if (recordBgView == null) {
                break missingId;
            }

            id = R.id.recordTipTv;
            TypeCompatTextView recordTipTv = ViewBindings.findChildViewById(rootView, id);
            if (recordTipTv == null) {
                break missingId;
            }

            // The root needs no lookup because it is the view passed in. Cast to
            // AirPanelLinearLayout, it fills rootLayout, and a root of any other type ends with
            // ClassCastException here instead of the missing-view error.
            AirPanelLinearLayout rootView2 = (AirPanelLinearLayout) rootView;

            // The root appears twice, once as the first argument and again as rootView2 for the
            // rootLayout field. The nested bindings go in the slots of the views they were built
            // from.
            return new CreateFeedBinding((AirPanelLinearLayout) rootView, addCoverImageView, addCoverView,
                    addElementLayout, airPanelSubLayout, audioRecordView, audioTipLineLayout,
                    chooseCoverImageView, chooseCoverTv, containerLL, contentEditText,
                    coverAudioLayout, coverLayout, coverLineLayout, deleteAudioView,
                    deleteCoverAudioView, deleteCoverImageView, fragmentContainer, maskView,
                    mediaDisplayLayout, binding_momentBottomActions, binding_navigationBarEdgeView,
                    noPermissionView, pictureRecyclerView, playAudioView, playCoverAudioView,
                    recordBgView, recordTipTv, rootView2);
        }
        // getResourceName turns the numeric ID into its full resource name so the message is
        // readable; it needs the ID to be defined in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying that name, the same exception
        // type a null dereference would give.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
