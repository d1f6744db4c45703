/*
 * Binds the moment image layout, exposing its nine ImageViews as image0 to image8. inflate adds
 * the layout's views into the given parent and binds the parent, so the parent becomes getRoot.
 * bind requires all nine ids to be present, and a single missing one makes the whole bind throw,
 * naming that id, so no binding with fewer images is ever created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class MomentImageViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * image0 maps to R.id.imageView, which has no numeric suffix; image1 to image8 map to
     * imageView1 to imageView8, so field index and id suffix agree from 1 upward.
     */
    @NonNull
    public final ImageView image0;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final ImageView image6;

    @NonNull
    public final ImageView image7;

    @NonNull
    public final ImageView image8;

    public MomentImageViewBinding(
            @NonNull View rootView,
            @NonNull ImageView image0, @NonNull ImageView image1, @NonNull ImageView image2,
            @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5,
            @NonNull ImageView image6, @NonNull ImageView image7, @NonNull ImageView image8
    ) {
        this.rootView = rootView;
        this.image0 = image0;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentImageViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches to parent because parent is non-null; bind then searches parent's descendants
        // for the nine ids.
        inflater.inflate(R.layout.layout_moment_image_view, parent);
        return bind(parent);
    }

    @NonNull
    public static MomentImageViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in index order from imageView to imageView8; with imageView5 absent, id is
        // imageView5 at the break and the exception text names it, even if later ids are also
        // missing.
        missingId: {
        id = R.id.imageView;
        ImageView image0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image0 == null) {
            break missingId;
        }

        id = R.id.imageView1;
        ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image1 == null) {
            break missingId;
        }

        id = R.id.imageView2;
        ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image2 == null) {
            break missingId;
        }

        id = R.id.imageView3;
        ImageView image3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image3 == null) {
            break missingId;
        }

        id = R.id.imageView4;
        ImageView image4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image4 == null) {
            break missingId;
        }

        id = R.id.imageView5;
        ImageView image5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image5 == null) {
            break missingId;
        }

        id = R.id.imageView6;
        ImageView image6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image6 == null) {
            break missingId;
        }

        id = R.id.imageView7;
        ImageView image7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image7 == null) {
            break missingId;
        }

        id = R.id.imageView8;
        ImageView image8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image8 == null) {
            break missingId;
        }

        // All nine views are known to be non-null at this point, which matches the NonNull
        // markings on the fields.
        return new MomentImageViewBinding(rootView, image0, image1, image2, image3, image4,
                image5, image6, image7, image8);
        }
        // getResourceName turns the numeric id into its full resource name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
