/*
 * Binds the layout_hot_living_room_banner layout, whose LinearLayout root must contain a
 * BannerLayout with id banner. inflate creates the view detached, optionally adds it to the parent
 * and hands it to bind, which either returns the binding or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.view.banner.BannerLayout;
import com.live.honeylite.R;

public final class BannerLayoutBinding implements ViewBinding {
    @NonNull
    public final BannerLayout bannerLayout;
    @NonNull
    public final LinearLayout rootView;

    public BannerLayoutBinding(@NonNull LinearLayout rootView, @NonNull BannerLayout bannerLayout) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BannerLayoutBinding bind(@NonNull View rootView) {
        BannerLayout bannerLayout = (BannerLayout) ViewBindings.findChildViewById(rootView, R.id.banner);
        if (bannerLayout != null) {
            // The root is cast only after the banner is found, so a root that is not a
            // LinearLayout shows up as a ClassCastException rather than the missing-view
            // exception.
            return new BannerLayoutBinding((LinearLayout) rootView, bannerLayout);
        }
        String missingId = rootView.getResources().getResourceName(R.id.banner);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_hot_living_room_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
