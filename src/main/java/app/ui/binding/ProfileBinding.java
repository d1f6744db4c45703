/*
 * Binds an already existing view tree to twelve typed child views: three RecyclerViews, section
 * titles, their more-views and several custom profile views. Only bind is offered, so the tree
 * must be inflated elsewhere and bind handed its root. bind looks up each view by ID in a fixed
 * order, returns a binding holding them once all are found, and otherwise throws, naming the first
 * absent ID. The root is kept uncast as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.me.view.GiftWallLevelView;
import com.live.honey.module.me.view.ProfileRoomInfoView;
import com.live.honey.module.me.view.ProfileVipShareInfoView;
import com.live.honeylite.R;

public final class ProfileBinding implements ViewBinding {
    /**
     * Whatever view bind was given; no cast is applied, so any view class works as the root as
     * long as it contains the twelve IDs.
     */
    @NonNull
    public final View rootView;

    /**
     * These three lists are required like every other field; a layout variant without one of them
     * fails in bind.
     */
    @NonNull
    public final RecyclerView effectRv;

    @NonNull
    public final RecyclerView giftRv;

    @NonNull
    public final RecyclerView medalRv;

    @NonNull
    public final LinearLayout profileEffectMoreView;

    @NonNull
    public final TypeCompatTextView profileEffectTitle;

    @NonNull
    public final LinearLayout profileGiftMoreView;

    @NonNull
    public final TypeCompatTextView profileGiftTitle;

    /**
     * Its ID is snake_case, profile_gift_wall_level_view, while most neighbouring fields share
     * their camelCase ID names.
     */
    @NonNull
    public final GiftWallLevelView profileGiftWallLevelView;

    @NonNull
    public final TypeCompatTextView profileMedalTitle;

    @NonNull
    public final ProfileVipShareInfoView profileVipShareInfoView;

    @NonNull
    public final ProfileRoomInfoView roomInfoView;

    @NonNull
    public final TypeCompatTextView roomInfoViewTv;

    /**
     * Assigned by position; several parameters share a type, such as three RecyclerViews and four
     * TypeCompatTextViews, so bind's argument order must match this list exactly.
     */
    public ProfileBinding(
            @NonNull View rootView,
            @NonNull RecyclerView effectRv,
            @NonNull RecyclerView giftRv,
            @NonNull RecyclerView medalRv,
            @NonNull LinearLayout profileEffectMoreView,
            @NonNull TypeCompatTextView profileEffectTitle,
            @NonNull LinearLayout profileGiftMoreView,
            @NonNull TypeCompatTextView profileGiftTitle,
            @NonNull GiftWallLevelView profileGiftWallLevelView,
            @NonNull TypeCompatTextView profileMedalTitle,
            @NonNull ProfileVipShareInfoView profileVipShareInfoView,
            @NonNull ProfileRoomInfoView roomInfoView,
            @NonNull TypeCompatTextView roomInfoViewTv) {
        this.rootView = rootView;
        this.effectRv = effectRv;
        this.giftRv = giftRv;
        this.medalRv = medalRv;
        this.profileEffectMoreView = profileEffectMoreView;
        this.profileEffectTitle = profileEffectTitle;
        this.profileGiftMoreView = profileGiftMoreView;
        this.profileGiftTitle = profileGiftTitle;
        this.profileGiftWallLevelView = profileGiftWallLevelView;
        this.profileMedalTitle = profileMedalTitle;
        this.profileVipShareInfoView = profileVipShareInfoView;
        this.roomInfoView = roomInfoView;
        this.roomInfoViewTv = roomInfoViewTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Performs no inflation, so rootView must already contain every required ID, or this method
     * throws.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID tried last; a null lookup ends the nested ifs, break exits the
        // block, and id then names the missing view.
        missingId:
        {
            id = R.id.effectRv;
            // Each lookup is cast to its field type, so a view with the right ID but the wrong
            // class throws ClassCastException instead of the missing-view error.
            RecyclerView effectRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (effectRv != null) {
                id = R.id.giftRv;
                RecyclerView giftRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (giftRv != null) {
                    id = R.id.medalRv;
                    RecyclerView medalRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (medalRv != null) {
                        id = R.id.profileEffectMoreView;
                        LinearLayout profileEffectMoreView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (profileEffectMoreView != null) {
                            id = R.id.profileEffectTitle;
                            TypeCompatTextView profileEffectTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (profileEffectTitle != null) {
                                id = R.id.profileGiftMoreView;
                                LinearLayout profileGiftMoreView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (profileGiftMoreView != null) {
                                    id = R.id.profileGiftTitle;
                                    TypeCompatTextView profileGiftTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (profileGiftTitle != null) {
                                        // From here the IDs switch to snake_case, and the next
                                        // three (profile_vip_share_info_view, room_info_view and
                                        // room_info_view_tv) do as well; searching the layout for
                                        // the field name alone will not find them.
                                        id = R.id.profile_gift_wall_level_view;
                                        GiftWallLevelView profileGiftWallLevelView = (GiftWallLevelView) ViewBindings.findChildViewById(rootView, id);
                                        if (profileGiftWallLevelView != null) {
                                            id = R.id.profileMedalTitle;
                                            TypeCompatTextView profileMedalTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (profileMedalTitle != null) {
                                                id = R.id.profile_vip_share_info_view;
                                                ProfileVipShareInfoView profileVipShareInfoView = (ProfileVipShareInfoView) ViewBindings.findChildViewById(rootView, id);
                                                if (profileVipShareInfoView != null) {
                                                    id = R.id.room_info_view;
                                                    ProfileRoomInfoView roomInfoView = (ProfileRoomInfoView) ViewBindings.findChildViewById(rootView, id);
                                                    if (roomInfoView != null) {
                                                        id = R.id.room_info_view_tv;
                                                        TypeCompatTextView roomInfoViewTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (roomInfoViewTv != null) {
                                                            // Reached only when all twelve lookups returned a
                                                            // view.
                                                            return new ProfileBinding(rootView, effectRv, giftRv, medalRv, profileEffectMoreView, profileEffectTitle, profileGiftMoreView, profileGiftTitle, profileGiftWallLevelView, profileMedalTitle, profileVipShareInfoView, roomInfoView, roomInfoViewTv);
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
        // Example: if profileGiftTitle is missing, the six lookups before it succeed, id stays at
        // R.id.profileGiftTitle, and the message ends with that ID's full resource name.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
