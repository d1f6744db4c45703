/*
 * Binds the layout_member_module_card layout, whose views are added directly into a parent the
 * caller supplies. It exposes seventeen views whose names fall into follow-up, party-room and
 * voice-match groups. inflate adds the views to the parent and hands the parent to bind, so the
 * parent becomes the binding's root. bind looks up each child by ID in declaration order, with one
 * nested check per view. It either returns a binding with every field set or throws, naming the
 * first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.voice.list.view.VoiceCallAvatarView;
import com.live.honeylite.R;

public final class MemberModuleCardBinding implements ViewBinding {
    /**
     * Typed as View and never cast; through inflate it is the caller's parent, not a view created
     * from this layout.
     */
    @NonNull
    public final View rootView;

    /**
     * Each field below is a direct lookup by ID under the root. The binding records no nesting
     * between them, so a container field and the views named after it are independent references.
     */
    @NonNull
    public final ImageView followUpBgIv;

    @NonNull
    public final TypeCompatTextView followUpDescTv;

    @NonNull
    public final TypeCompatTextView followUpTitleTv;

    /**
     * Held as a RelativeLayout because bind casts the view found under follow_up_view to that
     * class; changing the layout's tag for this ID requires changing the field type too.
     */
    @NonNull
    public final RelativeLayout followUpView;

    @NonNull
    public final ImageView partyRoomBgIv;

    @NonNull
    public final TypeCompatTextView partyRoomDescTv;

    /**
     * A LinearLayout, unlike the RelativeLayout section fields, because bind casts
     * party_room_entrance_view to LinearLayout.
     */
    @NonNull
    public final LinearLayout partyRoomEntranceView;

    @NonNull
    public final ImageView partyRoomTagIv;

    @NonNull
    public final TypeCompatTextView partyRoomTitleTv;

    @NonNull
    public final RelativeLayout partyRoomView;

    @NonNull
    public final ImageView voiceMatchBgIv;

    /**
     * The field name leaves out "linear" from its ID, voice_match_linear_avatar_view, so search
     * the layout under that ID.
     */
    @NonNull
    public final VoiceCallAvatarView voiceMatchAvatarView;

    @NonNull
    public final ImageView voiceMatchTagIv;

    @NonNull
    public final TypeCompatTextView voiceMatchTagTv;

    /**
     * A LinearLayout found under voice_match_tag_view, separate from the tag image and tag text
     * fields above it.
     */
    @NonNull
    public final LinearLayout voiceMatchTagView;

    @NonNull
    public final TypeCompatTextView voiceMatchTitleTv;

    @NonNull
    public final RelativeLayout voiceMatchView;

    /**
     * Arguments are assigned by position and several share a type, for example three
     * RelativeLayouts and several TypeCompatTextViews. The argument order in bind must therefore
     * match this parameter list exactly, or fields silently receive the wrong views.
     */
    public MemberModuleCardBinding(
            @NonNull View rootView,
            @NonNull ImageView followUpBgIv,
            @NonNull TypeCompatTextView followUpDescTv,
            @NonNull TypeCompatTextView followUpTitleTv,
            @NonNull RelativeLayout followUpView,
            @NonNull ImageView partyRoomBgIv,
            @NonNull TypeCompatTextView partyRoomDescTv,
            @NonNull LinearLayout partyRoomEntranceView,
            @NonNull ImageView partyRoomTagIv,
            @NonNull TypeCompatTextView partyRoomTitleTv,
            @NonNull RelativeLayout partyRoomView,
            @NonNull ImageView voiceMatchBgIv,
            @NonNull VoiceCallAvatarView voiceMatchAvatarView,
            @NonNull ImageView voiceMatchTagIv,
            @NonNull TypeCompatTextView voiceMatchTagTv,
            @NonNull LinearLayout voiceMatchTagView,
            @NonNull TypeCompatTextView voiceMatchTitleTv,
            @NonNull RelativeLayout voiceMatchView) {
        this.rootView = rootView;
        this.followUpBgIv = followUpBgIv;
        this.followUpDescTv = followUpDescTv;
        this.followUpTitleTv = followUpTitleTv;
        this.followUpView = followUpView;
        this.partyRoomBgIv = partyRoomBgIv;
        this.partyRoomDescTv = partyRoomDescTv;
        this.partyRoomEntranceView = partyRoomEntranceView;
        this.partyRoomTagIv = partyRoomTagIv;
        this.partyRoomTitleTv = partyRoomTitleTv;
        this.partyRoomView = partyRoomView;
        this.voiceMatchBgIv = voiceMatchBgIv;
        this.voiceMatchAvatarView = voiceMatchAvatarView;
        this.voiceMatchTagIv = voiceMatchTagIv;
        this.voiceMatchTagTv = voiceMatchTagTv;
        this.voiceMatchTagView = voiceMatchTagView;
        this.voiceMatchTitleTv = voiceMatchTitleTv;
        this.voiceMatchView = voiceMatchView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberModuleCardBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives all seventeen lookups one shared failure path after it. The
        // order of lookups has no effect on a successful result; it only decides which ID is
        // reported when several are missing.
        missingId:
        {
            id = R.id.follow_up_bg_iv;
            // Each result is cast to its field type before the null check, so a view with the
            // right ID but the wrong class throws ClassCastException rather than the missing-view
            // error.
            ImageView followUpBgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (followUpBgIv != null) {
                id = R.id.follow_up_desc_tv;
                TypeCompatTextView followUpDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (followUpDescTv != null) {
                    id = R.id.follow_up_title_tv;
                    TypeCompatTextView followUpTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (followUpTitleTv != null) {
                        id = R.id.follow_up_view;
                        RelativeLayout followUpView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (followUpView != null) {
                            id = R.id.party_room_bg_iv;
                            ImageView partyRoomBgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (partyRoomBgIv != null) {
                                id = R.id.party_room_desc_tv;
                                TypeCompatTextView partyRoomDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (partyRoomDescTv != null) {
                                    id = R.id.party_room_entrance_view;
                                    LinearLayout partyRoomEntranceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (partyRoomEntranceView != null) {
                                        id = R.id.party_room_tag_iv;
                                        ImageView partyRoomTagIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (partyRoomTagIv != null) {
                                            id = R.id.party_room_title_tv;
                                            TypeCompatTextView partyRoomTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (partyRoomTitleTv != null) {
                                                id = R.id.party_room_view;
                                                RelativeLayout partyRoomView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (partyRoomView != null) {
                                                    id = R.id.voice_match_bg_iv;
                                                    ImageView voiceMatchBgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (voiceMatchBgIv != null) {
                                                        id = R.id.voice_match_linear_avatar_view;
                                                        // The ID here is voice_match_linear_avatar_view, not
                                                        // a name derived from the field.
                                                        VoiceCallAvatarView voiceMatchAvatarView = (VoiceCallAvatarView) ViewBindings.findChildViewById(rootView, id);
                                                        if (voiceMatchAvatarView != null) {
                                                            id = R.id.voice_match_tag_iv;
                                                            ImageView voiceMatchTagIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (voiceMatchTagIv != null) {
                                                                id = R.id.voice_match_tag_tv;
                                                                TypeCompatTextView voiceMatchTagTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (voiceMatchTagTv != null) {
                                                                    id = R.id.voice_match_tag_view;
                                                                    LinearLayout voiceMatchTagView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (voiceMatchTagView != null) {
                                                                        id = R.id.voice_match_title_tv;
                                                                        TypeCompatTextView voiceMatchTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (voiceMatchTitleTv != null) {
                                                                            id = R.id.voice_match_view;
                                                                            RelativeLayout voiceMatchView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (voiceMatchView != null) {
                                                                                // Reached only when all seventeen lookups found a
                                                                                // view.
                                                                                return new MemberModuleCardBinding(rootView, followUpBgIv, followUpDescTv, followUpTitleTv, followUpView, partyRoomBgIv, partyRoomDescTv, partyRoomEntranceView, partyRoomTagIv, partyRoomTitleTv, partyRoomView, voiceMatchBgIv, voiceMatchAvatarView, voiceMatchTagIv, voiceMatchTagTv, voiceMatchTagView, voiceMatchTitleTv, voiceMatchView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if only voice_match_tag_view is absent, fourteen lookups succeed, id is left at
        // R.id.voice_match_tag_view, and getResourceName turns it into the
        // package:id/voice_match_tag_view form that ends the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @NonNull
    public static MemberModuleCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so this check makes a null parent fail with the
        // message "parent" before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent. The following bind
        // therefore searches parent, and parent becomes the binding's root.
        inflater.inflate(R.layout.layout_member_module_card, parent);
        return bind(parent);
    }
}
