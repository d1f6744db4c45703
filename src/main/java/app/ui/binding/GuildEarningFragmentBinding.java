/*
 * Binds the fragment_guild_earning layout to typed fields for a banner, three custom guild views
 * and the swipe-refresh container. inflate creates the tree and passes its root to bind. bind
 * looks up the four child views by id in order and reuses the root itself as the refresh layout.
 * If any child is absent, bind throws NullPointerException with the resource name of the first
 * missing id, and no binding is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.module.guild.view.GuildInfoView;
import com.live.honey.module.guild.view.GuildModuleView;
import com.live.honey.module.guild.view.GuildWalletView;
import com.live.honey.view.banner.BannerLayout;
import com.live.honeylite.R;

/**
 * 公会收益页 ViewBinding
 */
public final class GuildEarningFragmentBinding implements ViewBinding {
    /**
     * The top element of the layout. bind casts it to SwipeRefreshLayout, so the layout must keep
     * a SwipeRefreshLayout at its root.
     */
    @NonNull
    public final SwipeRefreshLayout rootView;

    /**
     * Found under R.id.guild_banner_view. findChildViewById casts to the declared type, so a view
     * of another class under that id throws ClassCastException.
     */
    @NonNull
    public final BannerLayout guildBannerView;

    @NonNull
    public final GuildInfoView guildInfoView;

    @NonNull
    public final GuildModuleView guildModuleView;

    @NonNull
    public final GuildWalletView guildWalletView;

    /**
     * The same object as rootView: bind assigns the root to both fields rather than finding a
     * separate view by id.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public GuildEarningFragmentBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull BannerLayout guildBannerView, @NonNull GuildInfoView guildInfoView,
            @NonNull GuildModuleView guildModuleView, @NonNull GuildWalletView guildWalletView,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.guildBannerView = guildBannerView;
        this.guildInfoView = guildInfoView;
        this.guildModuleView = guildModuleView;
        this.guildWalletView = guildWalletView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        // Returns the refresh layout root that was passed to bind.
        return rootView;
    }

    @NonNull
    public static GuildEarningFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false makes the inflater build matching layout params
        // but leaves the view detached. The check below attaches it only on request.
        View root = inflater.inflate(R.layout.fragment_guild_earning, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuildEarningFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup that returns null breaks out of this block and skips the remaining lookups,
        // so only the first missing id is reported.
        missingId: {
            id = R.id.guild_banner_view;
            BannerLayout guildBannerView = ViewBindings.findChildViewById(rootView, id);
            if (guildBannerView == null) {
                break missingId;
            }

            id = R.id.guild_info_view;
            GuildInfoView guildInfoView = ViewBindings.findChildViewById(rootView, id);
            if (guildInfoView == null) {
                break missingId;
            }

            id = R.id.guild_module_view;
            GuildModuleView guildModuleView = ViewBindings.findChildViewById(rootView, id);
            if (guildModuleView == null) {
                break missingId;
            }

            id = R.id.guild_wallet_view;
            GuildWalletView guildWalletView = ViewBindings.findChildViewById(rootView, id);
            if (guildWalletView == null) {
                break missingId;
            }

            // The refresh container is the root itself, so it is taken by casting rather than
            // searched for. findChildViewById searches only the root's children and their
            // subtrees.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            return new GuildEarningFragmentBinding((SwipeRefreshLayout) rootView, guildBannerView,
                    guildInfoView, guildModuleView, guildWalletView, refreshLayout);
        }
        // Example: if guild_banner_view and guild_info_view resolve but guild_module_view does
        // not, id still holds R.id.guild_module_view, and the message reads "Missing required view
        // with ID: " followed by its package:id/guild_module_view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
