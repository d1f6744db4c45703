/*
 * Binds the adapter_guild_info row layout, which has a RelativeLayout root and ten required child
 * views. inflate creates the tree against the given parent, attaches it only on request, and
 * delegates to bind. bind resolves the ids in a fixed order and constructs the binding only when
 * all ten exist. There is no parentless inflate overload, so callers always supply the container
 * whose layout params the row root should take.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuildInfoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final SCImageView avatarIv;

    @NonNull
    public final TypeCompatTextView guildNameTv;

    @NonNull
    public final ImageView guildTagIv;

    @NonNull
    public final LinearLayout identityView;

    @NonNull
    public final TypeCompatTextView nameTv;

    @NonNull
    public final TypeCompatTextView subIdentityTv;

    @NonNull
    public final TypeCompatTextView timeTv;

    @NonNull
    public final TypeCompatTextView uidTv;

    @NonNull
    public final LinearLayout userInfo;

    @NonNull
    public final LinearLayout userInfoView;

    /**
     * Arguments follow the same order as the lookups in bind. The constructor stores them without
     * checks, so direct callers must supply non-null views themselves.
     */
    public GuildInfoBinding(@NonNull RelativeLayout root, @NonNull SCImageView avatarIv,
            @NonNull TypeCompatTextView guildNameTv, @NonNull ImageView guildTagIv,
            @NonNull LinearLayout identityView, @NonNull TypeCompatTextView nameTv,
            @NonNull TypeCompatTextView subIdentityTv, @NonNull TypeCompatTextView timeTv,
            @NonNull TypeCompatTextView uidTv, @NonNull LinearLayout userInfo,
            @NonNull LinearLayout userInfoView) {
        this.root = root;
        this.avatarIv = avatarIv;
        this.guildNameTv = guildNameTv;
        this.guildTagIv = guildTagIv;
        this.identityView = identityView;
        this.nameTv = nameTv;
        this.subIdentityTv = subIdentityTv;
        this.timeTv = timeTv;
        this.uidTv = uidTv;
        this.userInfo = userInfo;
        this.userInfoView = userInfoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuildInfoBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is false in this call so the root only borrows parent's layout params.
        // When the caller asks for attachment, the root is added afterwards, and the binding is
        // built from the same root either way.
        View root = inflater.inflate(R.layout.adapter_guild_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuildInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A null result at any of the ten lookups breaks out of this labeled block. Control then
        // skips the constructor and reaches the throw after the block.
        missingId: {
            id = R.id.avatar_iv;
            SCImageView avatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.guild_name_tv;
            TypeCompatTextView guildNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (guildNameTv == null) {
                break missingId;
            }

            id = R.id.guild_tag_iv;
            ImageView guildTagIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (guildTagIv == null) {
                break missingId;
            }

            // identity_view and the two user info containers are looked up by their own ids
            // regardless of nesting. findChildViewById searches the whole subtree under rootView,
            // so a view nested inside another bound container is still found.
            id = R.id.identity_view;
            LinearLayout identityView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (identityView == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TypeCompatTextView nameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.sub_identity_tv;
            TypeCompatTextView subIdentityTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subIdentityTv == null) {
                break missingId;
            }

            id = R.id.time_tv;
            TypeCompatTextView timeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.uid_tv;
            TypeCompatTextView uidTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (uidTv == null) {
                break missingId;
            }

            id = R.id.user_info;
            LinearLayout userInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (userInfo == null) {
                break missingId;
            }

            id = R.id.user_info_view;
            LinearLayout userInfoView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (userInfoView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout; a different root type
            // fails here, after every lookup has succeeded.
            return new GuildInfoBinding((RelativeLayout) rootView, avatarIv, guildNameTv, guildTagIv,
                    identityView, nameTv, subIdentityTv, timeTv, uidTv, userInfo, userInfoView);
        }
        // getResourceName turns the numeric id into its full package:type/entry name. For example,
        // a missing time_tv produces a message ending in id/time_tv, which points at the layout
        // entry instead of an opaque number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
