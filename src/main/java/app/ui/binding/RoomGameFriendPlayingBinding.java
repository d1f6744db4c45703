/*
 * Binds layout_room_game_friend_playing_view by inflating its contents straight into a parent the
 * caller supplies, so that parent becomes the binding's root. Unlike an inflate that returns its
 * own root, inflate here requires a non-null parent and uses the two-argument inflater call, which
 * attaches the new views to it. It then runs bind on the parent itself. bind looks up six children
 * by id and throws NullPointerException naming the first one not found.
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

/** View binding for {@code layout_room_game_friend_playing_view.xml}. */
public final class RoomGameFriendPlayingBinding implements ViewBinding {

    /**
     * Typed as plain View because the root is whatever parent was passed to inflate, not a view
     * created from this layout.
     */
    @NonNull
    public final View root;

    /**
     * Bound from R.id.recycle_view. This binding does not give it an adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final TypeCompatTextView rightText;

    @NonNull
    public final ImageView gameConfigModuleIcon;

    @NonNull
    public final TypeCompatTextView gameConfigModuleText;

    @NonNull
    public final LinearLayout startLayout;

    public RoomGameFriendPlayingBinding(
            @NonNull View root,
            @NonNull RecyclerView recycleView,
            @NonNull LinearLayout rightLayout,
            @NonNull TypeCompatTextView rightText,
            @NonNull ImageView gameConfigModuleIcon,
            @NonNull TypeCompatTextView gameConfigModuleText,
            @NonNull LinearLayout startLayout) {
        this.root = root;
        this.recycleView = recycleView;
        this.rightLayout = rightLayout;
        this.rightText = rightText;
        this.gameConfigModuleIcon = gameConfigModuleIcon;
        this.gameConfigModuleText = gameConfigModuleText;
        this.startLayout = startLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RoomGameFriendPlayingBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked at runtime because the annotation alone does not stop null, and bind below uses
        // parent as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent. The return value is ignored because the lookups run against parent.
        inflater.inflate(R.layout.layout_room_game_friend_playing_view, parent);
        // parent should hold no other views using these ids, since bind searches all of parent and
        // keeps the first match it finds.
        return bind(parent);
    }

    @NonNull
    public static RoomGameFriendPlayingBinding bind(@NonNull android.view.View rootView) {
        // Declared apart and reassigned before each lookup, so the exception message names
        // whichever view was missing.
        int id;
        id = R.id.recycle_view;
        final RecyclerView recycleView = ViewBindings.findChildViewById(rootView, R.id.recycle_view);
        if (recycleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.right_ll;
        final LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, R.id.right_ll);
        if (rightLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.right_tv;
        final TypeCompatTextView rightText = ViewBindings.findChildViewById(rootView, R.id.right_tv);
        if (rightText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Declared as ImageView, so the room_game_config_module_iv entry must be an ImageView or
        // subclass, or the assignment throws ClassCastException.
        id = R.id.room_game_config_module_iv;
        final ImageView gameConfigModuleIcon = ViewBindings.findChildViewById(rootView, R.id.room_game_config_module_iv);
        if (gameConfigModuleIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.room_game_config_module_tv;
        final TypeCompatTextView gameConfigModuleText = ViewBindings.findChildViewById(rootView, R.id.room_game_config_module_tv);
        if (gameConfigModuleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.start_ll;
        final LinearLayout startLayout = ViewBindings.findChildViewById(rootView, R.id.start_ll);
        if (startLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast to View cannot fail. The root stored is the exact view passed to bind, here the
        // caller's parent.
        return new RoomGameFriendPlayingBinding(
                (View) rootView,
                recycleView,
                rightLayout,
                rightText,
                gameConfigModuleIcon,
                gameConfigModuleText,
                startLayout);
    }
}
