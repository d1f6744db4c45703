/*
 * Binds the emoji dialog layout, a LinearLayout holding a tab indicator and a pager, to typed
 * references. inflate builds the tree from layout_emoji_dialog and passes its root to bind. bind
 * requires both children and throws naming whichever id is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.live.honey.view.RtlViewPager;
import com.live.honey.view.TabPageIndicator;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmojiDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TabPageIndicator indicator;

    @NonNull
    public final RtlViewPager viewPager;

    public EmojiDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TabPageIndicator indicator, @NonNull RtlViewPager viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; with attachToParent true,
        // parent must be non-null for addView to work.
        View root = inflater.inflate(R.layout.layout_emoji_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiDialogBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.indicator;
            TabPageIndicator indicator = (TabPageIndicator) ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // The resource id is viewpager while the field is viewPager; the lookup goes by the
            // resource id, so renaming the id in the layout breaks this line.
            id = R.id.viewpager;
            RtlViewPager viewPager = (RtlViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a different top-level view class throws
            // ClassCastException even when both children were found.
            return new EmojiDialogBinding((LinearLayout) rootView, indicator, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
