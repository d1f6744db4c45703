/*
 * Binds the moment operation bar to its comment, like and more buttons. inflate adds the layout's
 * children straight into a caller's parent and then binds that parent. The binding's root is
 * therefore the caller's container, not a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.module.feed.view.feed.CommentView;
import com.live.honey.module.hot.view.like.LikeButton;
import com.live.honeylite.R;

public final class MomentOperateBarBinding implements ViewBinding {
    @NonNull
    public final CommentView commentButton;
    @NonNull
    public final LikeButton likeButton;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final View rootView;

    public MomentOperateBarBinding(@NonNull View view, @NonNull CommentView commentView, @NonNull LikeButton likeButton, @NonNull ImageButton imageButton) {
        this.rootView = view;
        this.commentButton = commentView;
        this.likeButton = likeButton;
        this.moreButton = imageButton;
    }

    @NonNull
    public static MomentOperateBarBinding bind(@NonNull View view) {
        // Each ID is stored in i before its lookup, so the exception below names the first of the
        // three buttons that is not found.
        int i = R.id.commentButton;
        CommentView commentView = (CommentView) ViewBindings.findChildViewById(view, i);
        if (commentView != null) {
            i = R.id.likeButton;
            LikeButton likeButton = (LikeButton) ViewBindings.findChildViewById(view, i);
            if (likeButton != null) {
                i = R.id.moreIv;
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                if (imageButton != null) {
                    return new MomentOperateBarBinding(view, commentView, likeButton, imageButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MomentOperateBarBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.layout_moment_operate_bar_view, viewGroup);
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
