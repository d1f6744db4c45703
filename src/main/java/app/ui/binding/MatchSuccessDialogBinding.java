/*
 * Gives typed access to every view in the layout_dialog_match_success layout, whose root must be a
 * ConstraintLayout. inflate creates the root detached, optionally adds it to the given parent and
 * passes it to bind. bind resolves twenty-three children by id in a fixed order, and each lookup
 * runs only after the previous one succeeded. It either returns a fully populated binding or
 * throws naming the first missing id. The root is stored twice, as rootLayout and contentLayout,
 * and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.module.match.view.EmojiLayoutView;
import com.live.honey.module.match.view.LivingRoomView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class MatchSuccessDialogBinding implements ViewBinding {
    /**
     * Resolved from id avatarMatchIv, the first of the twenty-three lookups in bind, so this is
     * the id reported when the root has none of the expected children.
     */
    @NonNull
    public final SCImageView avatarMatchIv;
    @NonNull
    public final SCImageView avatarSelfIv;
    @NonNull
    public final ConstraintLayout centerView;
    /**
     * Set from the same cast root as rootLayout, so this is not a separate child view; changes
     * made through either field affect the same layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView closeIv;
    @NonNull
    public final TypeCompatEditView editText;
    @NonNull
    public final RelativeLayout editTextView;
    @NonNull
    public final EmojiLayoutView emojiView;
    @NonNull
    public final ImageView largeMatchAvatarIv;
    @NonNull
    public final SCImageView levelAvatarIv;
    @NonNull
    public final TypeCompatTextView levelMessageTv;
    @NonNull
    public final RelativeLayout levelMessageView;
    @NonNull
    public final LivingRoomView liveRoomView;
    @NonNull
    public final RelativeLayout liveRoomViewFrame;
    @NonNull
    public final TypeCompatTextView matchDescTv;
    @NonNull
    public final LinearLayout matchImTv;
    @NonNull
    public final TypeCompatTextView matchLivingRoomDescView;
    @NonNull
    public final TypeCompatTextView matchLivingRoomJoinTv;
    @NonNull
    public final LinearLayout matchLivingRoomJoinView;
    /**
     * Typed as SVGAImageView, so the layout must declare that class for id matchLivingRoomSvga or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final SVGAImageView matchLivingRoomSvga;
    @NonNull
    public final TypeCompatTextView matchSubTitleTv;
    /**
     * Root of the dialog layout and the value getRoot returns; it is the very view that bind
     * received.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView sendMessageIv;
    @NonNull
    public final ImageView superLikeIv;
    /**
     * Resolved last in bind, so its absence is only detected after all other children have been
     * found.
     */
    @NonNull
    public final TypeCompatTextView superLikeTitle;

    /**
     * Parameters follow the lookup order of bind rather than the field order, with contentLayout
     * placed after matchSubTitleTv. Many share a type: there are three ConstraintLayout, three
     * SCImageView, three RelativeLayout, four ImageView and six TypeCompatTextView parameters.
     * Passing two of them in swapped order still compiles and silently binds the wrong views.
     */
    public MatchSuccessDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull SCImageView avatarMatchIv, @NonNull SCImageView avatarSelfIv, @NonNull ConstraintLayout centerView, @NonNull ImageView closeIv, @NonNull TypeCompatEditView editText, @NonNull RelativeLayout editTextView, @NonNull EmojiLayoutView emojiView, @NonNull ImageView largeMatchAvatarIv, @NonNull SCImageView levelAvatarIv, @NonNull TypeCompatTextView levelMessageTv, @NonNull RelativeLayout levelMessageView, @NonNull LivingRoomView liveRoomView, @NonNull RelativeLayout liveRoomViewFrame, @NonNull TypeCompatTextView matchDescTv, @NonNull LinearLayout matchImTv, @NonNull TypeCompatTextView matchLivingRoomDescView, @NonNull TypeCompatTextView matchLivingRoomJoinTv, @NonNull LinearLayout matchLivingRoomJoinView, @NonNull SVGAImageView matchLivingRoomSvga, @NonNull TypeCompatTextView matchSubTitleTv, @NonNull ConstraintLayout contentLayout, @NonNull ImageView sendMessageIv, @NonNull ImageView superLikeIv, @NonNull TypeCompatTextView superLikeTitle) {
        this.rootLayout = rootLayout;
        this.avatarMatchIv = avatarMatchIv;
        this.avatarSelfIv = avatarSelfIv;
        this.centerView = centerView;
        this.closeIv = closeIv;
        this.editText = editText;
        this.editTextView = editTextView;
        this.emojiView = emojiView;
        this.largeMatchAvatarIv = largeMatchAvatarIv;
        this.levelAvatarIv = levelAvatarIv;
        this.levelMessageTv = levelMessageTv;
        this.levelMessageView = levelMessageView;
        this.liveRoomView = liveRoomView;
        this.liveRoomViewFrame = liveRoomViewFrame;
        this.matchDescTv = matchDescTv;
        this.matchImTv = matchImTv;
        this.matchLivingRoomDescView = matchLivingRoomDescView;
        this.matchLivingRoomJoinTv = matchLivingRoomJoinTv;
        this.matchLivingRoomJoinView = matchLivingRoomJoinView;
        this.matchLivingRoomSvga = matchLivingRoomSvga;
        this.matchSubTitleTv = matchSubTitleTv;
        this.contentLayout = contentLayout;
        this.sendMessageIv = sendMessageIv;
        this.superLikeIv = superLikeIv;
        this.superLikeTitle = superLikeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Each findChildViewById call searches the view tree below rootView, so one bind performs
     * twenty-three searches; keeping the returned binding avoids repeating them. Every cast states
     * the view class the layout must use for that id, and a layout edit that changes a class fails
     * here with ClassCastException.
     */
    @NonNull
    public static MatchSuccessDialogBinding bind(@NonNull View rootView) {
        // i is overwritten with each id just before its lookup, so when the chain stops it holds
        // exactly the id that was not found.
        int i = R.id.avatarMatchIv;
        // The nested checks stop at the first null, so later ids are never searched. If editText
        // and superLikeTitle were both absent, only editText would be reported.
        SCImageView avatarMatchIv = (SCImageView) ViewBindings.findChildViewById(rootView, R.id.avatarMatchIv);
        if (avatarMatchIv != null) {
            i = R.id.avatarSelfIv;
            SCImageView avatarSelfIv = (SCImageView) ViewBindings.findChildViewById(rootView, R.id.avatarSelfIv);
            if (avatarSelfIv != null) {
                i = R.id.center_view;
                ConstraintLayout centerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.center_view);
                if (centerView != null) {
                    i = R.id.close_iv;
                    ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_iv);
                    if (closeIv != null) {
                        i = R.id.editText;
                        TypeCompatEditView editText = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, R.id.editText);
                        if (editText != null) {
                            i = R.id.editTextView;
                            RelativeLayout editTextView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.editTextView);
                            if (editTextView != null) {
                                i = R.id.emojiView;
                                EmojiLayoutView emojiView = (EmojiLayoutView) ViewBindings.findChildViewById(rootView, R.id.emojiView);
                                if (emojiView != null) {
                                    i = R.id.large_match_avatar_Iv;
                                    // The resource is spelled large_match_avatar_Iv with a capital
                                    // I, and the lookup uses that exact name, so renaming it in
                                    // the layout requires the same change here.
                                    ImageView largeMatchAvatarIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.large_match_avatar_Iv);
                                    if (largeMatchAvatarIv != null) {
                                        i = R.id.level_avatar_iv;
                                        SCImageView levelAvatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, R.id.level_avatar_iv);
                                        if (levelAvatarIv != null) {
                                            i = R.id.level_message_tv;
                                            TypeCompatTextView levelMessageTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, R.id.level_message_tv);
                                            if (levelMessageTv != null) {
                                                i = R.id.level_message_view;
                                                RelativeLayout levelMessageView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.level_message_view);
                                                if (levelMessageView != null) {
                                                    i = R.id.liveRoomView;
                                                    LivingRoomView liveRoomView = (LivingRoomView) ViewBindings.findChildViewById(rootView, R.id.liveRoomView);
                                                    if (liveRoomView != null) {
                                                        i = R.id.liveRoomViewFrame;
                                                        RelativeLayout liveRoomViewFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.liveRoomViewFrame);
                                                        if (liveRoomViewFrame != null) {
                                                            i = R.id.match_desc_tv;
                                                            TypeCompatTextView matchDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, R.id.match_desc_tv);
                                                            if (matchDescTv != null) {
                                                                i = R.id.matchImTv;
                                                                LinearLayout matchImTv = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.matchImTv);
                                                                if (matchImTv != null) {
                                                                    i = R.id.match_living_room_desc_view;
                                                                    TypeCompatTextView matchLivingRoomDescView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, R.id.match_living_room_desc_view);
                                                                    if (matchLivingRoomDescView != null) {
                                                                        i = R.id.matchLivingRoomJoinTv;
                                                                        TypeCompatTextView matchLivingRoomJoinTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, R.id.matchLivingRoomJoinTv);
                                                                        if (matchLivingRoomJoinTv != null) {
                                                                            i = R.id.matchLivingRoomJoinView;
                                                                            LinearLayout matchLivingRoomJoinView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.matchLivingRoomJoinView);
                                                                            if (matchLivingRoomJoinView != null) {
                                                                                i = R.id.matchLivingRoomSvga;
                                                                                SVGAImageView matchLivingRoomSvga = (SVGAImageView) ViewBindings.findChildViewById(rootView, R.id.matchLivingRoomSvga);
                                                                                if (matchLivingRoomSvga != null) {
                                                                                    i = R.id.match_sub_title_tv;
                                                                                    TypeCompatTextView matchSubTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, R.id.match_sub_title_tv);
                                                                                    if (matchSubTitleTv != null) {
                                                                                        // The root is cast only here, after twenty lookups
                                                                                        // have succeeded. A root that is not a
                                                                                        // ConstraintLayout therefore raises
                                                                                        // ClassCastException only when those children exist;
                                                                                        // otherwise the missing-view exception comes first.
                                                                                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                                                        i = R.id.sendMessageIv;
                                                                                        ImageView sendMessageIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sendMessageIv);
                                                                                        if (sendMessageIv != null) {
                                                                                            i = R.id.superLikeIv;
                                                                                            ImageView superLikeIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.superLikeIv);
                                                                                            if (superLikeIv != null) {
                                                                                                i = R.id.superLikeTitle;
                                                                                                TypeCompatTextView superLikeTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, R.id.superLikeTitle);
                                                                                                if (superLikeTitle != null) {
                                                                                                    // Arguments go in the constructor's positional
                                                                                                    // order. Adding a view means inserting its lookup
                                                                                                    // here and its parameter at the matching position in
                                                                                                    // the constructor.
                                                                                                    return new MatchSuccessDialogBinding((ConstraintLayout) rootView, avatarMatchIv, avatarSelfIv, centerView, closeIv, editText, editTextView, emojiView, largeMatchAvatarIv, levelAvatarIv, levelMessageTv, levelMessageView, liveRoomView, liveRoomViewFrame, matchDescTv, matchImTv, matchLivingRoomDescView, matchLivingRoomJoinTv, matchLivingRoomJoinView, matchLivingRoomSvga, matchSubTitleTv, contentLayout, sendMessageIv, superLikeIv, superLikeTitle);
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
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the numeric id in i into
        // its resource name; for example, it names center_view when avatarMatchIv and avatarSelfIv
        // were found but center_view was not.
        String missingId = rootView.getResources().getResourceName(i);
        // A missing view is signalled with an unchecked NullPointerException, so callers are not
        // forced to handle it and a layout lacking an expected id fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * There is no single-argument overload here, so callers always pass a parent, which may be
     * null only when attachToParent is false.
     */
    @NonNull
    public static MatchSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent but not attached, so it gets layout params for that
        // parent while bind receives the dialog root rather than parent.
        View root = inflater.inflate(R.layout.layout_dialog_match_success, parent, false);
        // Attaching is done by hand and before bind, so when attachToParent is true the binding is
        // built from a view already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
