/*
 * Holds typed references to the views of a chat screen layout: a top bar, a message list, an input
 * area bound through a nested ChatInputBinding, several panels and six ViewStubs. inflate creates
 * the view tree from the layout resource and hands its root to bind. bind resolves each id in
 * order sorted by id name and stops at the first one missing, throwing with its name. Otherwise it
 * passes all results to the constructor. Every field is final and set once, so the holder stays
 * tied to the one view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.roundview.RoundConstraintLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.message.emoji.ChatEmojiView;
import com.live.honey.module.message.recordview.ChatAudioRecordView;
import com.live.honey.module.message.view.AirPanelLinearLayout;
import com.live.honey.view.NoPermissionView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class FragmentChatBinding implements ViewBinding {
    /**
     * Top view of the layout and the value getRoot returns; bind requires it to be an
     * AirPanelLinearLayout.
     */
    @NonNull
    public final AirPanelLinearLayout rootView;

    /**
     * Found by searching below the root, so it is a separate view from rootView even though both
     * have the same type.
     */
    @NonNull
    public final AirPanelLinearLayout airPanelSubLayout;

    @NonNull
    public final ChatAudioRecordView audioRecordView;

    @NonNull
    public final FrameLayout avatarFrame;

    @NonNull
    public final RelativeLayout avatarFrameView;

    @NonNull
    public final ImageView bgView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnMore;

    @NonNull
    public final FrameLayout chatAnchorAwardTaskFrameView;

    @NonNull
    public final SCImageView chatAvatarIv;

    @NonNull
    public final TypeCompatTextView chatTitleFriendIv;

    @NonNull
    public final ImageView chatTitleRelationIv;

    @NonNull
    public final RelativeLayout chatTopBar;

    @NonNull
    public final ChatEmojiView containerBitmoji;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final TypeCompatTextView followTv;

    @NonNull
    public final RoundConstraintLayout imRootView;

    @NonNull
    public final AirPanelLinearLayout layContainer;

    /**
     * Holds the result of ChatInputBinding.bind on the view found at id layout_chat_bottom, not
     * that view itself.
     */
    @NonNull
    public final ChatInputBinding chatBottomBinding;

    @NonNull
    public final NoPermissionView noPermissionView;

    @NonNull
    public final FrameLayout parentLayout;

    /**
     * Typed only as View, so bind checks that the id exists but makes no cast to a narrower type.
     */
    @NonNull
    public final View placeHolderLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TypeCompatTextView roomTagTv;

    /**
     * The ViewStub fields hold the stubs as found at bind time. Inflating a stub replaces it in
     * the tree, so these references keep pointing at the stub rather than at the inflated view.
     */
    @NonNull
    public final ViewStub superLikeAvatarStub;

    @NonNull
    public final TypeCompatTextView toolbarTitle;

    @NonNull
    public final ViewStub unreadMessageRemindStub;

    @NonNull
    public final ViewStub anchorAwardTaskStub;

    @NonNull
    public final ViewStub anchorAwardTaskEntranceStub;

    @NonNull
    public final ViewStub aiGeneratesChatSuggestionStub;

    @NonNull
    public final ViewStub intimacyEntryStub;

    @NonNull
    public final LinearLayout titleRightView;

    /**
     * Parameters follow the order in which bind resolves the ids, not the field order. For
     * example, titleRightView comes before toolbarTitle, and the six stubs come last. Several
     * parameters share a type: four ImageViews, four FrameLayouts, four TypeCompatTextViews and
     * six ViewStubs. A swapped pair of these still compiles, so callers must match this signature
     * exactly. The body assigns by name, so each field receives its own argument.
     */
    public FragmentChatBinding(@NonNull AirPanelLinearLayout rootView,
            @NonNull AirPanelLinearLayout airPanelSubLayout,
            @NonNull ChatAudioRecordView audioRecordView, @NonNull FrameLayout avatarFrame,
            @NonNull RelativeLayout avatarFrameView, @NonNull ImageView bgView,
            @NonNull ImageView btnBack, @NonNull ImageView btnMore,
            @NonNull FrameLayout chatAnchorAwardTaskFrameView,
            @NonNull SCImageView chatAvatarIv, @NonNull TypeCompatTextView chatTitleFriendIv,
            @NonNull ImageView chatTitleRelationIv, @NonNull RelativeLayout chatTopBar,
            @NonNull ChatEmojiView containerBitmoji, @NonNull FrameLayout contentLayout,
            @NonNull TypeCompatTextView followTv, @NonNull RoundConstraintLayout imRootView,
            @NonNull AirPanelLinearLayout layContainer, @NonNull ChatInputBinding chatBottomBinding,
            @NonNull NoPermissionView noPermissionView, @NonNull FrameLayout parentLayout,
            @NonNull View placeHolderLayout, @NonNull RecyclerView recyclerView,
            @NonNull TypeCompatTextView roomTagTv, @NonNull LinearLayout titleRightView,
            @NonNull TypeCompatTextView toolbarTitle, @NonNull ViewStub aiGeneratesChatSuggestionStub,
            @NonNull ViewStub anchorAwardTaskEntranceStub, @NonNull ViewStub anchorAwardTaskStub,
            @NonNull ViewStub intimacyEntryStub, @NonNull ViewStub superLikeAvatarStub,
            @NonNull ViewStub unreadMessageRemindStub) {
        this.rootView = rootView;
        this.airPanelSubLayout = airPanelSubLayout;
        this.audioRecordView = audioRecordView;
        this.avatarFrame = avatarFrame;
        this.avatarFrameView = avatarFrameView;
        this.bgView = bgView;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.chatAnchorAwardTaskFrameView = chatAnchorAwardTaskFrameView;
        this.chatAvatarIv = chatAvatarIv;
        this.chatTitleFriendIv = chatTitleFriendIv;
        this.chatTitleRelationIv = chatTitleRelationIv;
        this.chatTopBar = chatTopBar;
        this.containerBitmoji = containerBitmoji;
        this.contentLayout = contentLayout;
        this.followTv = followTv;
        this.imRootView = imRootView;
        this.layContainer = layContainer;
        this.chatBottomBinding = chatBottomBinding;
        this.noPermissionView = noPermissionView;
        this.parentLayout = parentLayout;
        this.placeHolderLayout = placeHolderLayout;
        this.recyclerView = recyclerView;
        this.roomTagTv = roomTagTv;
        this.superLikeAvatarStub = superLikeAvatarStub;
        this.toolbarTitle = toolbarTitle;
        this.unreadMessageRemindStub = unreadMessageRemindStub;
        this.anchorAwardTaskStub = anchorAwardTaskStub;
        this.anchorAwardTaskEntranceStub = anchorAwardTaskEntranceStub;
        this.aiGeneratesChatSuggestionStub = aiGeneratesChatSuggestionStub;
        this.intimacyEntryStub = intimacyEntryStub;
        this.titleRightView = titleRightView;
    }

    @Override
    @NonNull
    public AirPanelLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply the root's layout params.
        // The addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up, so a missing view can be named in the error.
        int id;
        // Every failed lookup breaks out of this block with id set to the id being searched. For
        // example, if bg_view is missing, the four lookups before it have succeeded, id equals
        // R.id.bg_view when the throw runs, and no later id is checked.
        missingId: {
            // The search covers descendants of rootView only, so airPanelSubLayout and
            // layContainer must be nested views, not the root itself.
            id = R.id.airPanelSubLayout;
            AirPanelLinearLayout airPanelSubLayout = ViewBindings.findChildViewById(rootView, id);
            if (airPanelSubLayout == null) {
                break missingId;
            }

            id = R.id.audio_record_view;
            ChatAudioRecordView audioRecordView = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordView == null) {
                break missingId;
            }

            id = R.id.avatar_frame;
            FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame == null) {
                break missingId;
            }

            id = R.id.avatar_frame_view;
            RelativeLayout avatarFrameView = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameView == null) {
                break missingId;
            }

            id = R.id.bg_view;
            ImageView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_more;
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.chat_anchor_award_task_frame_view;
            FrameLayout chatAnchorAwardTaskFrameView = ViewBindings.findChildViewById(rootView, id);
            if (chatAnchorAwardTaskFrameView == null) {
                break missingId;
            }

            id = R.id.chat_avatar_iv;
            SCImageView chatAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (chatAvatarIv == null) {
                break missingId;
            }

            id = R.id.chat_title_friend_iv;
            TypeCompatTextView chatTitleFriendIv = ViewBindings.findChildViewById(rootView, id);
            if (chatTitleFriendIv == null) {
                break missingId;
            }

            id = R.id.chat_title_relation_iv;
            ImageView chatTitleRelationIv = ViewBindings.findChildViewById(rootView, id);
            if (chatTitleRelationIv == null) {
                break missingId;
            }

            id = R.id.chat_top_bar;
            RelativeLayout chatTopBar = ViewBindings.findChildViewById(rootView, id);
            if (chatTopBar == null) {
                break missingId;
            }

            id = R.id.container_bitmoji;
            ChatEmojiView containerBitmoji = ViewBindings.findChildViewById(rootView, id);
            if (containerBitmoji == null) {
                break missingId;
            }

            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.follow_tv;
            TypeCompatTextView followTv = ViewBindings.findChildViewById(rootView, id);
            if (followTv == null) {
                break missingId;
            }

            id = R.id.im_root_view;
            RoundConstraintLayout imRootView = ViewBindings.findChildViewById(rootView, id);
            if (imRootView == null) {
                break missingId;
            }

            id = R.id.lay_container;
            AirPanelLinearLayout layContainer = ViewBindings.findChildViewById(rootView, id);
            if (layContainer == null) {
                break missingId;
            }

            // layout_chat_bottom is looked up as a plain View and then given to
            // ChatInputBinding.bind. Only this method's own null check reports layout_chat_bottom
            // by name. Anything ChatInputBinding.bind throws passes through uncaught.
            id = R.id.layout_chat_bottom;
            View layoutChatBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutChatBottom == null) {
                break missingId;
            }
            ChatInputBinding chatBottomBinding = ChatInputBinding.bind(layoutChatBottom);

            id = R.id.nopermission_view;
            NoPermissionView noPermissionView = ViewBindings.findChildViewById(rootView, id);
            if (noPermissionView == null) {
                break missingId;
            }

            id = R.id.parent_layout;
            FrameLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.place_holder_layout;
            // Only presence is checked here; no narrower type is required of this view.
            View placeHolderLayout = ViewBindings.findChildViewById(rootView, id);
            if (placeHolderLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.room_tag_tv;
            TypeCompatTextView roomTagTv = ViewBindings.findChildViewById(rootView, id);
            if (roomTagTv == null) {
                break missingId;
            }

            id = R.id.title_right_view;
            LinearLayout titleRightView = ViewBindings.findChildViewById(rootView, id);
            if (titleRightView == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TypeCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The stub lookups depend on the stubs still being in the tree. A stub that has
            // already been inflated is no longer there, so binding a tree after stub inflation can
            // fail at these checks.
            id = R.id.vs_ai_generates_chat_suggestion_view;
            ViewStub aiGeneratesChatSuggestionStub = ViewBindings.findChildViewById(rootView, id);
            if (aiGeneratesChatSuggestionStub == null) {
                break missingId;
            }

            id = R.id.vs_anchor_award_task_entrance_view;
            ViewStub anchorAwardTaskEntranceStub = ViewBindings.findChildViewById(rootView, id);
            if (anchorAwardTaskEntranceStub == null) {
                break missingId;
            }

            id = R.id.vs_anchor_award_task_view;
            ViewStub anchorAwardTaskStub = ViewBindings.findChildViewById(rootView, id);
            if (anchorAwardTaskStub == null) {
                break missingId;
            }

            id = R.id.vs_intimacy_entry;
            ViewStub intimacyEntryStub = ViewBindings.findChildViewById(rootView, id);
            if (intimacyEntryStub == null) {
                break missingId;
            }

            id = R.id.vs_super_like_avatar;
            ViewStub superLikeAvatarStub = ViewBindings.findChildViewById(rootView, id);
            if (superLikeAvatarStub == null) {
                break missingId;
            }

            id = R.id.vs_unread_message_remind_view;
            ViewStub unreadMessageRemindStub = ViewBindings.findChildViewById(rootView, id);
            if (unreadMessageRemindStub == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be an AirPanelLinearLayout, or a
            // ClassCastException is thrown.
            return new FragmentChatBinding((AirPanelLinearLayout) rootView, airPanelSubLayout,
                    audioRecordView, avatarFrame, avatarFrameView, bgView, btnBack, btnMore,
                    chatAnchorAwardTaskFrameView, chatAvatarIv, chatTitleFriendIv, chatTitleRelationIv,
                    chatTopBar, containerBitmoji, contentLayout, followTv, imRootView, layContainer,
                    chatBottomBinding, noPermissionView, parentLayout, placeHolderLayout, recyclerView,
                    roomTagTv, titleRightView, toolbarTitle, aiGeneratesChatSuggestionStub,
                    anchorAwardTaskEntranceStub, anchorAwardTaskStub, intimacyEntryStub,
                    superLikeAvatarStub, unreadMessageRemindStub);
        }
        // getResourceName gives the package:type/entry name of the id that broke out of the block
        // above, so the message names the exact view to add or restore in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
