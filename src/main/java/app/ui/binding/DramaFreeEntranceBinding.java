/*
 * Binds the free-drama entrance layout, whose views are inflated straight into a caller-supplied
 * parent, and exposes its two icons and two texts as fields. inflate adds the layout's views to
 * parent and then binds parent itself, so the binding's root is the caller's container rather than
 * a view the layout created. bind looks up the four children in a fixed order inside a labelled
 * block, and the first missing one breaks out with its id still held, so the method throws naming
 * that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * Binding for layout_drama_free_entrance.xml。
 */
public final class DramaFreeEntranceBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView daysIcon;

    @NonNull
    public final TypeCompatTextView daysText;

    @NonNull
    public final ImageView freeIcon;

    @NonNull
    public final TypeCompatTextView titleText;

    public DramaFreeEntranceBinding(
            @NonNull View rootView,
            @NonNull ImageView daysIcon,
            @NonNull TypeCompatTextView daysText,
            @NonNull ImageView freeIcon,
            @NonNull TypeCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.daysIcon = daysIcon;
        this.daysText = daysText;
        this.freeIcon = freeIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * @param parent 目标父容器。
     */
    @NonNull
    public static DramaFreeEntranceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches to parent because parent is non-null, so its return
        // value is not needed and the views are found afterwards by searching parent.
        inflater.inflate(R.layout.layout_drama_free_entrance, parent);
        // 布局已加载进 parent，直接 bind 到 parent 即可。
        return bind(parent);
    }

    @NonNull
    public static DramaFreeEntranceBinding bind(@NonNull View rootView) {
        int id;
        // Example: if drama_free_days_icon_iv is found but drama_free_days_tv is not, id already
        // holds the second id when the break happens, so the message names drama_free_days_tv.
        missingId: {
        id = R.id.drama_free_days_icon_iv;
        ImageView daysIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (daysIcon == null) {
            break missingId;
        }

        id = R.id.drama_free_days_tv;
        TypeCompatTextView daysText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (daysText == null) {
            break missingId;
        }

        id = R.id.drama_free_icon_iv;
        ImageView freeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (freeIcon == null) {
            break missingId;
        }

        id = R.id.drama_free_title_tv;
        TypeCompatTextView titleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        return new DramaFreeEntranceBinding(rootView, daysIcon, daysText, freeIcon, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
