/*
 * Binds the layout_gift_wall_level_view layout, whose views are placed straight into a parent the
 * caller supplies. inflate adds the layout's views to that parent and then runs bind on the
 * parent, so the binding's root is the parent rather than a view created from the layout. bind
 * looks up nine child views by ID in a fixed order, including a Guideline, and throws on the first
 * one that is absent. The resulting fields are final and are filled once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class GiftWallLevelViewBinding implements ViewBinding {
    /**
     * Typed as View and never cast, because it is whatever view bind receives; through inflate
     * that is the caller's parent.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TypeCompatTextView comingSoonDescTv;

    @NonNull
    public final TypeCompatTextView comingSoonTv;

    @NonNull
    public final TypeCompatTextView levelDescTv;

    @NonNull
    public final ImageView levelFaqIv;

    @NonNull
    public final ImageView levelIv;

    @NonNull
    public final RecyclerView levelRv;

    @NonNull
    public final TypeCompatTextView levelTitleTv;

    @NonNull
    public final TypeCompatTextView levelUpgradeTv;

    /**
     * Looked up and required like the visible children, so removing the guideline from the layout
     * makes bind throw.
     */
    @NonNull
    public final Guideline guideLine;

    public GiftWallLevelViewBinding(
            @NonNull View rootView,
            @NonNull TypeCompatTextView comingSoonDescTv,
            @NonNull TypeCompatTextView comingSoonTv,
            @NonNull TypeCompatTextView levelDescTv,
            @NonNull ImageView levelFaqIv,
            @NonNull ImageView levelIv,
            @NonNull RecyclerView levelRv,
            @NonNull TypeCompatTextView levelTitleTv,
            @NonNull TypeCompatTextView levelUpgradeTv,
            @NonNull Guideline guideLine) {
        this.rootView = rootView;
        this.comingSoonDescTv = comingSoonDescTv;
        this.comingSoonTv = comingSoonTv;
        this.levelDescTv = levelDescTv;
        this.levelFaqIv = levelFaqIv;
        this.levelIv = levelIv;
        this.levelRv = levelRv;
        this.levelTitleTv = levelTitleTv;
        this.levelUpgradeTv = levelUpgradeTv;
        this.guideLine = guideLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftWallLevelViewBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup. When a lookup returns null, the nested ifs end,
        // break leaves the block, and id still names that missing view.
        missingId:
        {
            id = R.id.gift_wall_level_coming_soon_desc_tv;
            TypeCompatTextView comingSoonDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (comingSoonDescTv != null) {
                id = R.id.gift_wall_level_coming_soon_tv;
                TypeCompatTextView comingSoonTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (comingSoonTv != null) {
                    id = R.id.gift_wall_level_desc_tv;
                    TypeCompatTextView levelDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (levelDescTv != null) {
                        id = R.id.gift_wall_level_faq_iv;
                        ImageView levelFaqIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (levelFaqIv != null) {
                            id = R.id.gift_wall_level_iv;
                            ImageView levelIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (levelIv != null) {
                                id = R.id.gift_wall_level_rv;
                                RecyclerView levelRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (levelRv != null) {
                                    id = R.id.gift_wall_level_title_tv;
                                    TypeCompatTextView levelTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (levelTitleTv != null) {
                                        id = R.id.gift_wall_level_upgrade_tv;
                                        TypeCompatTextView levelUpgradeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (levelUpgradeTv != null) {
                                            id = R.id.guide_line;
                                            Guideline guideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (guideLine != null) {
                                                // The root is passed through uncast, unlike
                                                // ActivityMainBinding, which narrows it to
                                                // RelativeLayout.
                                                return new GiftWallLevelViewBinding(rootView, comingSoonDescTv, comingSoonTv, levelDescTv, levelFaqIv, levelIv, levelRv, levelTitleTv, levelUpgradeTv, guideLine);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with every view present except gift_wall_level_rv, five lookups succeed, id
        // stays at R.id.gift_wall_level_rv, and that entry's resource name ends the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @NonNull
    public static GiftWallLevelViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so this check makes a null parent fail with the
        // message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, and its return value is
        // not needed. That is why bind is then given parent itself as the root to search.
        inflater.inflate(R.layout.layout_gift_wall_level_view, parent);
        return bind(parent);
    }
}
