/*
 * Binds the user card operation dialog layout: a LinearLayout root holding addBlackButton, a
 * ban-join-room group (icon, text, container), a report control and a cancel view. inflate builds
 * the tree and optionally attaches it. bind resolves six children by ID in a fixed order and
 * throws on the first one missing, so a binding returned by bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class UserCardOperateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout addBlackButton;
    /**
     * The icon and the text below are bound separately from their container banJoinRoomView, so
     * callers can change each one independently of the clickable group.
     */
    @NonNull
    public final ImageView banJoinRoomIcon;
    @NonNull
    public final TypeCompatTextView banJoinRoomText;
    @NonNull
    public final LinearLayout banJoinRoomView;
    @NonNull
    public final TypeCompatTextView cancelButton;
    @NonNull
    public final LinearLayout reportButton;
    @NonNull
    public final LinearLayout rootView;

    /**
     * Four LinearLayout parameters and two TypeCompatTextViews share types, so the compiler cannot
     * catch swapped arguments; the order must keep matching bind.
     */
    public UserCardOperateBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull TypeCompatTextView typeCompatTextView, @NonNull LinearLayout linearLayout3, @NonNull TypeCompatTextView typeCompatTextView2, @NonNull LinearLayout linearLayout4) {
        this.rootView = linearLayout;
        this.addBlackButton = linearLayout2;
        this.banJoinRoomIcon = imageView;
        this.banJoinRoomText = typeCompatTextView;
        this.banJoinRoomView = linearLayout3;
        this.cancelButton = typeCompatTextView2;
        this.reportButton = linearLayout4;
    }

    @NonNull
    public static UserCardOperateBinding bind(@NonNull View view) {
        // Storing each ID in i before its lookup makes the final message exact. For example, if
        // btn_cancel is missing after the first four succeed, i is R.id.btn_cancel when control
        // falls out.
        int i = R.id.btn_add_black;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.btn_ban_join_room_iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.btn_ban_join_room_tv;
                TypeCompatTextView typeCompatTextView = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                if (typeCompatTextView != null) {
                    i = R.id.btn_ban_join_room_view;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = R.id.btn_cancel;
                        TypeCompatTextView typeCompatTextView2 = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (typeCompatTextView2 != null) {
                            i = R.id.btn_report;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout3 != null) {
                                // The root is cast to LinearLayout. A top element of another type
                                // fails with ClassCastException rather than the missing-view
                                // message.
                                return new UserCardOperateBinding((LinearLayout) view, linearLayout, imageView, typeCompatTextView, linearLayout2, typeCompatTextView2, linearLayout3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static UserCardOperateBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attach is false, and any parent only supplies layout parameters. With z true the parent
        // must be non-null, since addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.dialog_operate_user_card_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
