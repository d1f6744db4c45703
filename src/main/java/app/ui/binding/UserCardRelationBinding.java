/*
 * Binds the user card relation section, a layout merged into a caller's parent. It holds two
 * background images, a title, a more button and a RecyclerView. inflate adds the layout's children
 * to the given parent and then binds that parent, so getRoot returns the caller's container. bind
 * checks five IDs in order and throws on the first that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class UserCardRelationBinding implements ViewBinding {
    @NonNull
    public final ImageView contentBgView;
    @NonNull
    public final FrameLayout moreButton;
    @NonNull
    public final RecyclerView relationRecyclerView;
    @NonNull
    public final TypeCompatTextView titleView;
    @NonNull
    public final ImageView topBgView;
    @NonNull
    public final View rootView;

    public UserCardRelationBinding(@NonNull View view, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull TypeCompatTextView typeCompatTextView, @NonNull ImageView imageView2) {
        this.rootView = view;
        this.contentBgView = imageView;
        this.moreButton = frameLayout;
        this.relationRecyclerView = recyclerView;
        this.titleView = typeCompatTextView;
        this.topBgView = imageView2;
    }

    @NonNull
    public static UserCardRelationBinding bind(@NonNull View view) {
        // i is updated before each lookup, so the exception names the failing child. For example,
        // if content_bg_iv and more_btn are found but relation_rv is not, i holds R.id.relation_rv
        // at the throw.
        int i = R.id.content_bg_iv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.more_btn;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.relation_rv;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.title_tv;
                    TypeCompatTextView typeCompatTextView = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                    if (typeCompatTextView != null) {
                        i = R.id.top_bg_iv;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView2 != null) {
                            // The root is passed uncast, since it is the caller's parent and may
                            // be any View.
                            return new UserCardRelationBinding(view, imageView, frameLayout, recyclerView, typeCompatTextView, imageView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static UserCardRelationBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.layout_usercard_relation_view, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
