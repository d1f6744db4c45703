/*
 * Holds typed references to the children of the game room info header layout, so callers reach
 * them without repeated lookups. An instance comes from inflate or bind. inflate adds the layout's
 * views straight into the given parent and then passes that parent to bind, so the parent becomes
 * the root. bind looks up each required id under the root in a fixed order and returns only when
 * all ten are found. The first absent id ends the lookup and is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import com.live.honeylite.R;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameRoomInfoHeaderBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TypeCompatTextView followingPeopleGameCountTv;

    /**
     * bind looks up the three SCImageView fields in the order one, three, two. If more than one is
     * absent, the error names the one id.
     */
    @NonNull
    public final SCImageView followingPeopleGameOneIv;

    @NonNull
    public final SCImageView followingPeopleGameThreeIv;

    @NonNull
    public final SCImageView followingPeopleGameTwoIv;

    @NonNull
    public final ImageView gameIv;

    @NonNull
    public final TypeCompatTextView gameNameTv;

    @NonNull
    public final ImageView gamePeopleIv;

    @NonNull
    public final TypeCompatTextView gamePeoplePlayingCountTv;

    @NonNull
    public final View guildLineView;

    /**
     * Stores the references as given, without checks. Only bind ensures each argument was actually
     * found, so a direct caller must supply non-null views itself.
     */
    public GameRoomInfoHeaderBinding(@NonNull View rootView, @NonNull Barrier barrier,
            @NonNull TypeCompatTextView followingPeopleGameCountTv,
            @NonNull SCImageView followingPeopleGameOneIv,
            @NonNull SCImageView followingPeopleGameThreeIv,
            @NonNull SCImageView followingPeopleGameTwoIv, @NonNull ImageView gameIv,
            @NonNull TypeCompatTextView gameNameTv, @NonNull ImageView gamePeopleIv,
            @NonNull TypeCompatTextView gamePeoplePlayingCountTv, @NonNull View guildLineView) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.followingPeopleGameCountTv = followingPeopleGameCountTv;
        this.followingPeopleGameOneIv = followingPeopleGameOneIv;
        this.followingPeopleGameThreeIv = followingPeopleGameThreeIv;
        this.followingPeopleGameTwoIv = followingPeopleGameTwoIv;
        this.gameIv = gameIv;
        this.gameNameTv = gameNameTv;
        this.gamePeopleIv = gamePeopleIv;
        this.gamePeoplePlayingCountTv = gamePeoplePlayingCountTv;
        this.guildLineView = guildLineView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GameRoomInfoHeaderBinding bind(@NonNull View view) {
        int id;
        // Leaves the block with id set to the first required child that is missing.
        missingId: {
            // The barrier id is taken from the AppsFlyer library's R class.
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
            if (barrier == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.following_people_playing_game_count_tv;
            TypeCompatTextView followingPeopleGameCountTv = (TypeCompatTextView) ViewBindings.findChildViewById(view, id);
            if (followingPeopleGameCountTv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.following_people_playing_game_one_iv;
            SCImageView followingPeopleGameOneIv = (SCImageView) ViewBindings.findChildViewById(view, id);
            if (followingPeopleGameOneIv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.following_people_playing_game_three_iv;
            SCImageView followingPeopleGameThreeIv = (SCImageView) ViewBindings.findChildViewById(view, id);
            if (followingPeopleGameThreeIv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.following_people_playing_game_two_iv;
            SCImageView followingPeopleGameTwoIv = (SCImageView) ViewBindings.findChildViewById(view, id);
            if (followingPeopleGameTwoIv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.game_iv;
            ImageView gameIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (gameIv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.game_name_tv;
            TypeCompatTextView gameNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(view, id);
            if (gameNameTv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.game_people_iv;
            ImageView gamePeopleIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (gamePeopleIv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.game_people_playing_count_tv;
            TypeCompatTextView gamePeoplePlayingCountTv = (TypeCompatTextView) ViewBindings.findChildViewById(view, id);
            if (gamePeoplePlayingCountTv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.guild_line_view;
            // Kept as a plain View with no cast, so any view type carrying this id is accepted.
            View guildLineView = ViewBindings.findChildViewById(view, id);
            if (guildLineView == null) {
                break missingId;
            }

            return new GameRoomInfoHeaderBinding(view, barrier, followingPeopleGameCountTv,
                    followingPeopleGameOneIv, followingPeopleGameThreeIv, followingPeopleGameTwoIv,
                    gameIv, gameNameTv, gamePeopleIv, gamePeoplePlayingCountTv, guildLineView);
        }
        // Reached only through a break, so id still holds the failed lookup. For example, if
        // game_iv is absent after the first five lookups succeed, the message ends with the
        // package-qualified name for id/game_iv.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GameRoomInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // An explicit check despite @NonNull, because the annotation is not enforced at run time.
        // A null parent would otherwise fail later inside inflate or bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so the layout's children sit
        // directly under parent, which is where bind then searches.
        inflater.inflate(com.live.honeylite.R.layout.layout_game_room_dialog_info_header_view, parent);
        return bind(parent);
    }
}
