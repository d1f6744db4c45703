/*
 * Binds the hot live-room list layout: a title row, a more row with text and arrow, and a
 * RecyclerView, all kept as final fields. inflate places the layout's views directly into the
 * supplied parent and binds that parent, so getRoot returns the caller's container. bind resolves
 * seven child ids in a fixed order and fails fast on the first absent one, throwing a
 * NullPointerException that carries that id's resource name. Every field is set only in the
 * constructor, so a binding's views never change after bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class HotLivingRoomListBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final ImageView moreArrow;

    @NonNull
    public final TypeCompatTextView moreText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TypeCompatTextView titleText;

    public HotLivingRoomListBinding(
            @NonNull View rootView,
            @NonNull LinearLayout moreLayout,
            @NonNull LinearLayout titleLayout,
            @NonNull ImageView moreArrow,
            @NonNull TypeCompatTextView moreText,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView titleIcon,
            @NonNull TypeCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.moreLayout = moreLayout;
        this.titleLayout = titleLayout;
        this.moreArrow = moreArrow;
        this.moreText = moreText;
        this.recyclerView = recyclerView;
        this.titleIcon = titleIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HotLivingRoomListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this inflate overload attaches the new views to parent and
        // returns parent, so the return value is not needed.
        inflater.inflate(R.layout.layout_hot_living_room_normal_list, parent);
        return bind(parent);
    }

    @NonNull
    public static HotLivingRoomListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup updates id before searching, so whichever lookup fails leaves its own id for
        // the error below; for example, a missing more_arrow_iv after both layouts are found is
        // what gets reported.
        missingId: {
        id = R.id.group_more_view;
        LinearLayout moreLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (moreLayout == null) {
            break missingId;
        }

        id = R.id.group_title_view;
        LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (titleLayout == null) {
            break missingId;
        }

        id = R.id.more_arrow_iv;
        ImageView moreArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (moreArrow == null) {
            break missingId;
        }

        id = R.id.more_tv;
        TypeCompatTextView moreText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (moreText == null) {
            break missingId;
        }

        id = R.id.recycle_view;
        // The RecyclerView is returned as found; no adapter or layout manager is set here, so that
        // is left to whoever holds the binding.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = R.id.title_iv;
        ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (titleIcon == null) {
            break missingId;
        }

        id = R.id.title_tv;
        TypeCompatTextView titleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        return new HotLivingRoomListBinding(
                rootView, moreLayout, titleLayout, moreArrow, moreText, recyclerView,
                titleIcon, titleText
        );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
