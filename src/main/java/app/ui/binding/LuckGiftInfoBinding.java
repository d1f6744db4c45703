/*
 * Gives typed access to the views of the lucky gift info panel: counters, animated text, SVGA
 * animation views, a win overlay and a vertical progress bar. As with other container-rooted
 * bindings, inflate places the layout's views inside the caller's parent and binds that parent, so
 * the root is the caller's container, not a view of the layout. bind resolves every id in
 * declaration order and builds the instance only when all of them resolve. The first missing id
 * stops the search and becomes a NullPointerException carrying that id's resource name. Once
 * constructed, each field refers to a found view and never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.anim.AnimatedTextSwitcherView;
import com.elmelin.hiui.textview.AnimatedNumberTextView;
import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.elmelin.hiui.view.HorizontalTranslateView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.live.component.productpanel.luckgift.LuckGiftVerticalProgressBar;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LuckGiftInfoBinding implements ViewBinding {
    /**
     * Typed as View because it is the container handed to bind, which can be any view holding
     * these ids.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView faqIv;

    /**
     * The cast in bind requires this id to be an AnimatedNumberTextView or a subclass of it; a
     * plain TextView with the same id causes a ClassCastException.
     */
    @NonNull
    public final AnimatedNumberTextView luckCoinAddTv;

    /**
     * luckCoinTv and luckCountTv share the AnimatedTextSwitcherView type, so swapping their ids in
     * the layout passes bind unnoticed.
     */
    @NonNull
    public final AnimatedTextSwitcherView luckCoinTv;

    @NonNull
    public final AnimatedTextSwitcherView luckCountTv;

    @NonNull
    public final ImageView luckGiftActiveIv;

    @NonNull
    public final HorizontalTranslateView luckGiftAnnounceView;

    /**
     * The four SVGAImageView fields are separate views with distinct ids. bind checks them one by
     * one, and each must be present even if it is never played.
     */
    @NonNull
    public final SVGAImageView luckGiftMarqueeSvgaView;

    @NonNull
    public final SVGAImageView luckMultiSvga;

    @NonNull
    public final TypeStrokeTextView luckMultiTimesTv;

    @NonNull
    public final TypeStrokeTextView luckMultiTv;

    /**
     * The three container fields (luckyGiftInfoView, luckyGiftInfoWinAddView,
     * luckyGiftInfoWinView) are cast to the exact layout classes declared here. A different
     * container type for any of these ids makes bind fail with a ClassCastException.
     */
    @NonNull
    public final RelativeLayout luckyGiftInfoView;

    @NonNull
    public final LinearLayout luckyGiftInfoWinAddView;

    @NonNull
    public final RelativeLayout luckyGiftInfoWinView;

    @NonNull
    public final SVGAImageView luckyGiftWinAddCoinSvga;

    @NonNull
    public final SVGAImageView luckyGiftWinAddCoinTwoSvgaView;

    /**
     * The last id checked in bind. A layout missing several ids reports this one only if every
     * earlier lookup succeeded.
     */
    @NonNull
    public final LuckGiftVerticalProgressBar progressBar;

    /**
     * Assigns each argument to its field in the order given. No lookup or validation happens here;
     * bind does that before calling.
     */
    public LuckGiftInfoBinding(@NonNull View rootView, @NonNull ImageView faqIv,
            @NonNull AnimatedNumberTextView luckCoinAddTv,
            @NonNull AnimatedTextSwitcherView luckCoinTv,
            @NonNull AnimatedTextSwitcherView luckCountTv,
            @NonNull ImageView luckGiftActiveIv, @NonNull HorizontalTranslateView luckGiftAnnounceView,
            @NonNull SVGAImageView luckGiftMarqueeSvgaView, @NonNull SVGAImageView luckMultiSvga,
            @NonNull TypeStrokeTextView luckMultiTimesTv, @NonNull TypeStrokeTextView luckMultiTv,
            @NonNull RelativeLayout luckyGiftInfoView,
            @NonNull LinearLayout luckyGiftInfoWinAddView,
            @NonNull RelativeLayout luckyGiftInfoWinView,
            @NonNull SVGAImageView luckyGiftWinAddCoinSvga,
            @NonNull SVGAImageView luckyGiftWinAddCoinTwoSvgaView,
            @NonNull LuckGiftVerticalProgressBar progressBar) {
        this.rootView = rootView;
        this.faqIv = faqIv;
        this.luckCoinAddTv = luckCoinAddTv;
        this.luckCoinTv = luckCoinTv;
        this.luckCountTv = luckCountTv;
        this.luckGiftActiveIv = luckGiftActiveIv;
        this.luckGiftAnnounceView = luckGiftAnnounceView;
        this.luckGiftMarqueeSvgaView = luckGiftMarqueeSvgaView;
        this.luckMultiSvga = luckMultiSvga;
        this.luckMultiTimesTv = luckMultiTimesTv;
        this.luckMultiTv = luckMultiTv;
        this.luckyGiftInfoView = luckyGiftInfoView;
        this.luckyGiftInfoWinAddView = luckyGiftInfoWinAddView;
        this.luckyGiftInfoWinView = luckyGiftInfoWinView;
        this.luckyGiftWinAddCoinSvga = luckyGiftWinAddCoinSvga;
        this.luckyGiftWinAddCoinTwoSvgaView = luckyGiftWinAddCoinTwoSvgaView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LuckGiftInfoBinding bind(@NonNull View view) {
        int id;
        // Leaves the block with id set to the first required child that is missing.
        missingId: {
            // The order of these lookups decides which id is reported. For example, with faq_iv
            // present but both luck_coin_add_tv and progress_bar absent, the message names
            // luck_coin_add_tv.
            id = R.id.faq_iv;
            ImageView faqIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (faqIv == null) {
                break missingId;
            }

            id = R.id.luck_coin_add_tv;
            AnimatedNumberTextView luckCoinAddTv = (AnimatedNumberTextView) ViewBindings.findChildViewById(view, id);
            if (luckCoinAddTv == null) {
                break missingId;
            }

            id = R.id.luck_coin_tv;
            AnimatedTextSwitcherView luckCoinTv = (AnimatedTextSwitcherView) ViewBindings.findChildViewById(view, id);
            if (luckCoinTv == null) {
                break missingId;
            }

            id = R.id.luck_count_tv;
            AnimatedTextSwitcherView luckCountTv = (AnimatedTextSwitcherView) ViewBindings.findChildViewById(view, id);
            if (luckCountTv == null) {
                break missingId;
            }

            id = R.id.luck_gift_active_iv;
            ImageView luckGiftActiveIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (luckGiftActiveIv == null) {
                break missingId;
            }

            id = R.id.luck_gift_announce_view;
            HorizontalTranslateView luckGiftAnnounceView = (HorizontalTranslateView) ViewBindings.findChildViewById(view, id);
            if (luckGiftAnnounceView == null) {
                break missingId;
            }

            id = R.id.luck_gift_marquee_svga_view;
            SVGAImageView luckGiftMarqueeSvgaView = (SVGAImageView) ViewBindings.findChildViewById(view, id);
            if (luckGiftMarqueeSvgaView == null) {
                break missingId;
            }

            id = R.id.luck_multi_svga;
            SVGAImageView luckMultiSvga = (SVGAImageView) ViewBindings.findChildViewById(view, id);
            if (luckMultiSvga == null) {
                break missingId;
            }

            id = R.id.luck_multi_times_tv;
            TypeStrokeTextView luckMultiTimesTv = (TypeStrokeTextView) ViewBindings.findChildViewById(view, id);
            if (luckMultiTimesTv == null) {
                break missingId;
            }

            id = R.id.luck_multi_tv;
            TypeStrokeTextView luckMultiTv = (TypeStrokeTextView) ViewBindings.findChildViewById(view, id);
            if (luckMultiTv == null) {
                break missingId;
            }

            id = R.id.lucky_gift_info_view;
            RelativeLayout luckyGiftInfoView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (luckyGiftInfoView == null) {
                break missingId;
            }

            id = R.id.lucky_gift_info_win_add_view;
            LinearLayout luckyGiftInfoWinAddView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (luckyGiftInfoWinAddView == null) {
                break missingId;
            }

            id = R.id.lucky_gift_info_win_view;
            RelativeLayout luckyGiftInfoWinView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (luckyGiftInfoWinView == null) {
                break missingId;
            }

            id = R.id.lucky_gift_win_add_coin_svga;
            SVGAImageView luckyGiftWinAddCoinSvga = (SVGAImageView) ViewBindings.findChildViewById(view, id);
            if (luckyGiftWinAddCoinSvga == null) {
                break missingId;
            }

            id = R.id.lucky_gift_win_add_coin_two_svga_view;
            SVGAImageView luckyGiftWinAddCoinTwoSvgaView = (SVGAImageView) ViewBindings.findChildViewById(view, id);
            if (luckyGiftWinAddCoinTwoSvgaView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            LuckGiftVerticalProgressBar progressBar = (LuckGiftVerticalProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            return new LuckGiftInfoBinding(view, faqIv, luckCoinAddTv, luckCoinTv, luckCountTv,
                    luckGiftActiveIv, luckGiftAnnounceView, luckGiftMarqueeSvgaView, luckMultiSvga,
                    luckMultiTimesTv, luckMultiTv, luckyGiftInfoView, luckyGiftInfoWinAddView,
                    luckyGiftInfoWinView, luckyGiftWinAddCoinSvga, luckyGiftWinAddCoinTwoSvgaView,
                    progressBar);
        }
        // id holds the value set just before the failed lookup. getResourceName turns it into a
        // package:type/entry string, so the message shows the id's name rather than its number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LuckGiftInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked by hand because @NonNull is not enforced at run time. Without the check, a null
        // parent would surface as a less direct failure in the calls below.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate overload attaches the inflated views to parent, which
        // is why bind receives parent rather than the inflate result.
        inflater.inflate(R.layout.layout_luck_gift_info_view, parent);
        return bind(parent);
    }
}
