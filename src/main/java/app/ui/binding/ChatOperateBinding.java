/*
 * Binds the layout_chat_operate layout: its root, which must be a ConstraintLayout, and one
 * RecyclerView child found by ID. inflate creates the tree and passes its root to bind, which
 * either returns the binding or throws when the list is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class ChatOperateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public ChatOperateBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatOperateBinding bind(@NonNull View rootView) {
        // The root itself serves as contentLayout, so rootView and contentLayout hold the same
        // object; a root of another type throws ClassCastException here.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            return new ChatOperateBinding(contentLayout, contentLayout, recyclerView);
        }
        // Only one lookup exists, so a failure always names recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChatOperateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root rather than parent. With
        // attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_chat_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
