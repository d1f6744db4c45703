/*
 * Binds the roulette settings dialog layout. It holds a close icon, a price RecyclerView, a
 * question icon inside its box, a settings panel, a start view, a WheelQuestionView and three
 * title, subtitle and description texts. inflate creates the tree, optionally attaches it to a
 * parent, and passes it to bind. bind resolves the ten children by ID and builds the binding
 * around the ConstraintLayout root. No adapter or listener is set here; callers configure every
 * view through these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.live.honey.live.component.game.wheel.WheelQuestionView;
import com.live.honeylite.R;

public final class RouletteSettingBinding implements ViewBinding {
    @NonNull
    public final ImageView closeView;
    /**
     * No adapter is attached by this class, so callers must set one before any price items appear.
     */
    @NonNull
    public final RecyclerView priceRecyclerView;
    @NonNull
    public final ImageView questionView;
    @NonNull
    public final RelativeLayout questionViewBox;
    @NonNull
    public final RelativeLayout settingView;
    @NonNull
    public final TypeCompatTextView startGameView;
    @NonNull
    public final WheelQuestionView wheelQuestionView;
    @NonNull
    public final TypeCompatTextView wheelSettingDescView;
    @NonNull
    public final TypeCompatTextView wheelSettingSubTitleView;
    /**
     * The title is the only TypeStrokeTextView. The element with wheel_setting_title_tv must have
     * that type, or the cast in bind throws.
     */
    @NonNull
    public final TypeStrokeTextView wheelSettingTitleView;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Parameter order mirrors bind's lookup order, with the ConstraintLayout root first. The two
     * RelativeLayouts, two ImageViews and three TypeCompatTextViews share types, so swapping
     * same-typed arguments compiles and silently mislabels fields.
     */
    public RouletteSettingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull TypeCompatTextView typeCompatTextView, @NonNull WheelQuestionView wheelQuestionView, @NonNull TypeCompatTextView typeCompatTextView2, @NonNull TypeCompatTextView typeCompatTextView3, @NonNull TypeStrokeTextView typeStrokeTextView) {
        this.rootView = constraintLayout;
        this.closeView = imageView;
        this.priceRecyclerView = recyclerView;
        this.questionView = imageView2;
        this.questionViewBox = relativeLayout;
        this.settingView = relativeLayout2;
        this.startGameView = typeCompatTextView;
        this.wheelQuestionView = wheelQuestionView;
        this.wheelSettingDescView = typeCompatTextView2;
        this.wheelSettingSubTitleView = typeCompatTextView3;
        this.wheelSettingTitleView = typeStrokeTextView;
    }

    @NonNull
    public static RouletteSettingBinding bind(@NonNull View view) {
        // i always holds the ID being looked up. For example, if question_view_box is missing, the
        // first three lookups pass, i becomes R.id.question_view_box, the lookup returns null, and
        // the exception reports that name.
        int i = R.id.close_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.price_recyclerview;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = R.id.question_view;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = R.id.question_view_box;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                    if (relativeLayout != null) {
                        i = R.id.setting_view;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout2 != null) {
                            i = R.id.start_game_view;
                            TypeCompatTextView typeCompatTextView = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (typeCompatTextView != null) {
                                i = R.id.wheel_question_view;
                                WheelQuestionView wheelQuestionView = (WheelQuestionView) ViewBindings.findChildViewById(view, i);
                                if (wheelQuestionView != null) {
                                    i = R.id.wheel_setting_desc_tv;
                                    TypeCompatTextView typeCompatTextView2 = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (typeCompatTextView2 != null) {
                                        i = R.id.wheel_setting_sub_title_tv;
                                        TypeCompatTextView typeCompatTextView3 = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                                        if (typeCompatTextView3 != null) {
                                            i = R.id.wheel_setting_title_tv;
                                            TypeStrokeTextView typeStrokeTextView = (TypeStrokeTextView) ViewBindings.findChildViewById(view, i);
                                            if (typeStrokeTextView != null) {
                                                // The root is cast to ConstraintLayout, so the view
                                                // handed to bind must be the layout's top element,
                                                // not a parent that contains it.
                                                return new RouletteSettingBinding((ConstraintLayout) view, imageView, recyclerView, imageView2, relativeLayout, relativeLayout2, typeCompatTextView, wheelQuestionView, typeCompatTextView2, typeCompatTextView3, typeStrokeTextView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This shared throw covers all ten checks. Its message comes from whichever ID i held when
        // the nesting was left.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RouletteSettingBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Unlike the other full-screen bindings, there is no single-argument overload, so callers
        // always pass a parent and z. Attach is false, and the parent only supplies layout
        // parameters. A true z with a null parent fails at addView.
        View inflate = layoutInflater.inflate(R.layout.dialog_roulette_setting, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
