/*
 * Binds layout_view_larger_image, whose RelativeLayout root holds a BigImageView and a text view
 * bound as savePhotoBtn. Both inflate overloads end in bind. bind requires both children and
 * otherwise throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.github.piasy.biv.view.BigImageView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LargerImageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final BigImageView bigImage;

    @NonNull
    public final TypeCompatTextView savePhotoBtn;

    /**
     * The constructor takes savePhotoBtn before bigImage, the reverse of the field declarations.
     * Positional callers must follow this parameter order; because the two types differ, a swap is
     * rejected by the compiler.
     */
    public LargerImageBinding(@NonNull RelativeLayout root,
            @NonNull TypeCompatTextView savePhotoBtn, @NonNull BigImageView bigImage) {
        this.root = root;
        this.savePhotoBtn = savePhotoBtn;
        this.bigImage = bigImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LargerImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LargerImageBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_view_larger_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LargerImageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // btn_save_photo is checked before mBigImage, so when both are absent the error names
        // btn_save_photo.
        missingId: {
            id = R.id.btn_save_photo;
            TypeCompatTextView savePhotoBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (savePhotoBtn == null) {
                break missingId;
            }

            id = R.id.mBigImage;
            BigImageView bigImage = (BigImageView) ViewBindings.findChildViewById(rootView, id);
            if (bigImage == null) {
                break missingId;
            }

            // rootView itself must be a RelativeLayout; any other root type fails on this cast
            // even after both lookups have succeeded.
            return new LargerImageBinding((RelativeLayout) rootView, savePhotoBtn, bigImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
