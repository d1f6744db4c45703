/*
 * Gives typed access to the bottom game bar's banner and its four icon views. inflate adds the
 * layout's views directly into a caller-supplied parent and then calls bind on that parent, so the
 * parent becomes the binding root. bind looks up each required child by id in a fixed order. It
 * either builds the binding from all five views or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.honey.view.banner.BannerLayout;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomGameBarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final BannerLayout gameBannerView;

    @NonNull
    public final ImageView gameCloseIv;

    @NonNull
    public final ImageView gameExchangeIv;

    @NonNull
    public final ImageView gameFullIv;

    @NonNull
    public final ImageView gameMuteIv;

    public BottomGameBarBinding(@NonNull View rootView, @NonNull BannerLayout gameBannerView,
            @NonNull ImageView gameCloseIv, @NonNull ImageView gameExchangeIv,
            @NonNull ImageView gameFullIv, @NonNull ImageView gameMuteIv) {
        this.rootView = rootView;
        this.gameBannerView = gameBannerView;
        this.gameCloseIv = gameCloseIv;
        this.gameExchangeIv = gameExchangeIv;
        this.gameFullIv = gameFullIv;
        this.gameMuteIv = gameMuteIv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomGameBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here before any views
        // are inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent. That is why bind is
        // given parent rather than a separate inflated root.
        inflater.inflate(R.layout.layout_bottom_game_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static BottomGameBarBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id currently being looked up, so a break leaves the missing view's
        // id in place for the message below. A view that is found but has the wrong type fails on
        // its cast with ClassCastException instead.
        missingId: {
            id = R.id.gameBannerView;
            BannerLayout gameBannerView = (BannerLayout) ViewBindings.findChildViewById(rootView, id);
            if (gameBannerView == null) {
                break missingId;
            }

            id = R.id.gameCloseIv;
            ImageView gameCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gameCloseIv == null) {
                break missingId;
            }

            id = R.id.gameExchangeIv;
            ImageView gameExchangeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gameExchangeIv == null) {
                break missingId;
            }

            id = R.id.gameFullIv;
            ImageView gameFullIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gameFullIv == null) {
                break missingId;
            }

            id = R.id.gameMuteIv;
            ImageView gameMuteIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gameMuteIv == null) {
                break missingId;
            }

            return new BottomGameBarBinding(rootView, gameBannerView, gameCloseIv, gameExchangeIv, gameFullIv, gameMuteIv);
        }
        // getResourceName returns the full resource name. For example, if only the close icon is
        // absent, the name ends in id/gameCloseIv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
