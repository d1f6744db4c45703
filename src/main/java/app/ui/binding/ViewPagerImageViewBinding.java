/*
 * Binds layout_viewpager_imageview, whose single required view is a BigImageView. inflate adds the
 * layout directly into the given parent and then binds that parent, so getRoot returns the
 * caller's container rather than a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.piasy.biv.view.BigImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPagerImageViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final BigImageView bigImage;

    public ViewPagerImageViewBinding(@NonNull View rootView, @NonNull BigImageView bigImage) {
        this.rootView = rootView;
        this.bigImage = bigImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, and bind(parent) then needs a real view, so
        // a null parent is rejected up front with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_viewpager_imageview, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPagerImageViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mBigImage;
            // The search runs beneath rootView, which here is the parent container, so the
            // BigImageView must be a descendant of it after inflation.
            BigImageView bigImage = ViewBindings.findChildViewById(rootView, id);
            if (bigImage == null) {
                break missingId;
            }

            return new ViewPagerImageViewBinding(rootView, bigImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
