/*
 * Binds one rank list item whose root is a RelativeLayout, exposing its count, cover, description,
 * name, badge and rank views. There is no inflate method, so callers inflate the item layout
 * elsewhere and pass the resulting root to bind. bind finds seven child views by id in a fixed
 * order and throws on the first one missing, naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class RankItemBinding implements ViewBinding{
    /**
     * Holds the same RelativeLayout object as parentLayout; both come from the one cast of the
     * view passed to bind.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout countLayout;

    @NonNull
    public final TypeCompatTextView countView;

    @NonNull
    public final SCImageView coverImage;

    @NonNull
    public final TypeCompatTextView descView;

    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final TypeCompatTextView nameView;

    @NonNull
    public final ImageView rankBadgeImage;

    @NonNull
    public final TypeCompatTextView rankView;

    public RankItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout countLayout,
            @NonNull TypeCompatTextView countView,
            @NonNull SCImageView coverImage, @NonNull TypeCompatTextView descView,
            @NonNull RelativeLayout parentLayout,
            @NonNull TypeCompatTextView nameView,
            @NonNull ImageView rankBadgeImage,
            @NonNull TypeCompatTextView rankView
    ) {
        this.rootView = rootView;
        this.countLayout = countLayout;
        this.countView = countView;
        this.coverImage = coverImage;
        this.descView = descView;
        this.parentLayout = parentLayout;
        this.nameView = nameView;
        this.rankBadgeImage = rankBadgeImage;
        this.rankView = rankView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankItemBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block means the view with the current id is missing
        missingId: {
        id = R.id.count_ll;
        LinearLayout countLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
        if (countLayout == null) {
            break missingId;
        }
        id = R.id.count_view;
        TypeCompatTextView countView = (TypeCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (countView == null) {
            break missingId;
        }
        id = R.id.cover_iv;
        // The view with cover_iv must be of type SCImageView; any other view type with that id
        // fails this cast with ClassCastException.
        SCImageView coverImage = (SCImageView)ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
            break missingId;
        }
        id = R.id.desc_view;
        TypeCompatTextView descView = (TypeCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (descView == null) {
            break missingId;
        }

        // parentLayout is not looked up by id: it is the root itself, cast here, so a root of
        // another type throws ClassCastException at this point, after the first four lookups have
        // passed.
        RelativeLayout parentLayout = (RelativeLayout) rootView;

        id = R.id.name_view;
        TypeCompatTextView nameView = (TypeCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (nameView == null) {
            break missingId;
        }
        id = R.id.rank_badge_iv;
        ImageView rankBadgeImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (rankBadgeImage == null) {
            break missingId;
        }
        id = R.id.rank_view;
        TypeCompatTextView rankView = (TypeCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (rankView == null) {
            break missingId;
        }
        // parentLayout is passed twice, filling both rootView and parentLayout, so getRoot and
        // parentLayout return the same view.
        return new RankItemBinding(parentLayout, countLayout, countView, coverImage, descView,parentLayout, nameView, rankBadgeImage, rankView);
        }
        // Reached only through a break, with id holding the lookup that returned null; for
        // example, if rank_badge_iv is absent the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
