/*
 * Binds a small image-plus-text layout whose views are inflated straight into a caller-supplied
 * parent. That parent becomes the binding's root. inflate attaches the layout's children to the
 * parent and then binds the parent. bind requires the image and text views and throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageAndTextBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever parent the caller passed, not a view
     * declared by this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TypeCompatTextView textView;

    public ImageAndTextBinding(@NonNull View rootView, @NonNull ImageView imageView,
            @NonNull TypeCompatTextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageAndTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not checked at runtime, so this explicit test turns a null parent into a
        // NullPointerException naming it, before any inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the layout's views become children of
        // parent and bind searches parent itself.
        inflater.inflate(R.layout.layout_image_and_text_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ImageAndTextBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.imageview;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textview;
            TypeCompatTextView textView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any view containing both ids can back this
            // binding.
            return new ImageAndTextBinding(rootView, imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
