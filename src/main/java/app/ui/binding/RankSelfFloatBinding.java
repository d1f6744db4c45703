/*
 * Binds a floating self-rank panel to typed references inside a caller-supplied parent. The panel
 * has a cover image, rank and value texts in their container layouts, a type icon and a next-rank
 * label. inflate attaches the layout's views to the parent and binds the parent as the root. bind
 * resolves the seven children in a fixed order. It throws naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankSelfFloatBinding implements ViewBinding {
    /**
     * Holds the parent given to inflate or the view given to bind; its class is never checked.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final SCImageView coverIv;

    @NonNull
    public final TypeCompatTextView nextRankLabelView;

    /**
     * rankParentView and rankView are found separately by their own ids under the root, so both
     * must exist even though one may sit inside the other in the layout.
     */
    @NonNull
    public final LinearLayout rankParentView;

    @NonNull
    public final TypeCompatTextView rankView;

    @NonNull
    public final ImageView typeIv;

    @NonNull
    public final LinearLayout valueParentView;

    @NonNull
    public final TypeCompatTextView valueView;

    public RankSelfFloatBinding(@NonNull View rootView, @NonNull SCImageView coverIv,
            @NonNull TypeCompatTextView nextRankLabelView,
            @NonNull LinearLayout rankParentView, @NonNull TypeCompatTextView rankView,
            @NonNull ImageView typeIv, @NonNull LinearLayout valueParentView,
            @NonNull TypeCompatTextView valueView) {
        this.rootView = rootView;
        this.coverIv = coverIv;
        this.nextRankLabelView = nextRankLabelView;
        this.rankParentView = rankParentView;
        this.rankView = rankView;
        this.typeIv = typeIv;
        this.valueParentView = valueParentView;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RankSelfFloatBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit null check because the @NonNull annotation is not enforced at runtime; the
        // exception message names parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, inflate attaches the layout's views under
        // parent, so parent rather than a new view is what bind receives.
        inflater.inflate(R.layout.layout_rank_self_float_view, parent);
        return bind(parent);
    }

    @NonNull
    public static RankSelfFloatBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // The search runs from cover_iv to value_view; if both rank_view and value_view were
        // missing, only rank_view would appear in the exception.
        missingId: {
            id = R.id.cover_iv;
            SCImageView coverIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverIv == null) {
                break missingId;
            }

            id = R.id.next_rank_label_view;
            // The cast assumes next_rank_label_view is a TypeCompatTextView in the layout; any
            // other class throws ClassCastException here.
            TypeCompatTextView nextRankLabelView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nextRankLabelView == null) {
                break missingId;
            }

            id = R.id.rank_parent_view;
            LinearLayout rankParentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rankParentView == null) {
                break missingId;
            }

            id = R.id.rank_view;
            TypeCompatTextView rankView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rankView == null) {
                break missingId;
            }

            id = R.id.type_iv;
            ImageView typeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (typeIv == null) {
                break missingId;
            }

            id = R.id.value_parent_view;
            LinearLayout valueParentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (valueParentView == null) {
                break missingId;
            }

            id = R.id.value_view;
            TypeCompatTextView valueView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // Argument order matches the constructor's parameters, which follow the same sequence
            // as the lookups.
            return new RankSelfFloatBinding(rootView, coverIv, nextRankLabelView, rankParentView,
                    rankView, typeIv, valueParentView, valueView);
        }
        // Converts the integer id from the failed step into its resource name so the message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
