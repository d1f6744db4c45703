/*
 * Holds the fourteen required children of layout_room_game_announce_dialog beneath a
 * ConstraintLayout root. They include a Barrier, three SCImageView fields, a plain View, a
 * RecyclerView and several text views. bind is the single path that fills a binding: inflate
 * creates the layout and forwards its root, and bind resolves every id in a fixed sequence. It
 * constructs the binding only when no view is absent. The first absent id stops the sequence and
 * is reported by resource name in a NullPointerException. All fields are final, so a binding never
 * changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomGameAnnounceDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The Barrier is looked up and required like any other child, so removing it from the layout
     * makes bind throw.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TypeCompatTextView gameCountText;

    /**
     * The three following_people_playing_game image fields are declared in the order one, three,
     * two. The constructor parameters follow the same sequence, so keep that order when editing
     * either.
     */
    @NonNull
    public final SCImageView playingGameOneImage;

    @NonNull
    public final SCImageView playingGameThreeImage;

    @NonNull
    public final SCImageView playingGameTwoImage;

    /**
     * Typed only as View, so callers get no widget-specific methods from it; bind still requires
     * it.
     */
    @NonNull
    public final View guildLineView;

    @NonNull
    public final LinearLayout randomGameView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView roomGameAnnounceImage;

    @NonNull
    public final TypeCompatTextView roomGameConfigModuleText;

    @NonNull
    public final ImageView roomGamePlayingCountImage;

    @NonNull
    public final TypeCompatTextView roomGamePlayingCountText;

    /**
     * 标题背景
     */
    @NonNull
    public final FrameLayout titleBackground;

    /**
     * Fifteen positional parameters, with ImageView, TypeCompatTextView and SCImageView each
     * appearing three times, so an argument in the wrong slot compiles without complaint. bind
     * passes views it has already checked for null.
     */
    public RoomGameAnnounceDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier, @NonNull ImageView closeImage,
            @NonNull TypeCompatTextView gameCountText, @NonNull SCImageView playingGameOneImage,
            @NonNull SCImageView playingGameThreeImage, @NonNull SCImageView playingGameTwoImage,
            @NonNull View guildLineView, @NonNull LinearLayout randomGameView,
            @NonNull RecyclerView recyclerView, @NonNull ImageView roomGameAnnounceImage,
            @NonNull TypeCompatTextView roomGameConfigModuleText,
            @NonNull ImageView roomGamePlayingCountImage,
            @NonNull TypeCompatTextView roomGamePlayingCountText,
            @NonNull FrameLayout titleBackground) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.closeImage = closeImage;
        this.gameCountText = gameCountText;
        this.playingGameOneImage = playingGameOneImage;
        this.playingGameThreeImage = playingGameThreeImage;
        this.playingGameTwoImage = playingGameTwoImage;
        this.guildLineView = guildLineView;
        this.randomGameView = randomGameView;
        this.recyclerView = recyclerView;
        this.roomGameAnnounceImage = roomGameAnnounceImage;
        this.roomGameConfigModuleText = roomGameConfigModuleText;
        this.roomGamePlayingCountImage = roomGamePlayingCountImage;
        this.roomGamePlayingCountText = roomGamePlayingCountText;
        this.titleBackground = titleBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomGameAnnounceDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Written with the fully qualified R class, which is the same class imported above, so
        // R.layout and com.live.honeylite.R.layout resolve the same way.
        View root = inflater.inflate(com.live.honeylite.R.layout.layout_room_game_announce_dialog, parent, false);
        // Attaching with addView after a detached inflate keeps root pointing at the layout's own
        // top view, which bind then casts. Inflating with attach set to true would return the
        // parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomGameAnnounceDialogBinding bind(@NonNull View rootView) {
        int id;
        // Fourteen lookups run in sequence, and each writes id first so that a break leaves id
        // naming the failing view. For example, if only title_bg_fl is missing, the thirteen
        // earlier lookups succeed and the exception names title_bg_fl.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.close_iv;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.following_people_playing_game_count_tv;
            TypeCompatTextView gameCountText = ViewBindings.findChildViewById(rootView, id);
            if (gameCountText == null) {
                break missingId;
            }

            // The lookups for the three playing-game images go one, three, two. If both the two
            // and three images are absent, the error names three, since it is checked first.
            id = com.live.honeylite.R.id.following_people_playing_game_one_iv;
            SCImageView playingGameOneImage = ViewBindings.findChildViewById(rootView, id);
            if (playingGameOneImage == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.following_people_playing_game_three_iv;
            SCImageView playingGameThreeImage = ViewBindings.findChildViewById(rootView, id);
            if (playingGameThreeImage == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.following_people_playing_game_two_iv;
            SCImageView playingGameTwoImage = ViewBindings.findChildViewById(rootView, id);
            if (playingGameTwoImage == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.guild_line_view;
            View guildLineView = ViewBindings.findChildViewById(rootView, id);
            if (guildLineView == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.random_game_view;
            LinearLayout randomGameView = ViewBindings.findChildViewById(rootView, id);
            if (randomGameView == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.room_game_announce_iv;
            ImageView roomGameAnnounceImage = ViewBindings.findChildViewById(rootView, id);
            if (roomGameAnnounceImage == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.room_game_config_module_tv;
            TypeCompatTextView roomGameConfigModuleText = ViewBindings.findChildViewById(rootView, id);
            if (roomGameConfigModuleText == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.room_game_playing_count_iv;
            ImageView roomGamePlayingCountImage = ViewBindings.findChildViewById(rootView, id);
            if (roomGamePlayingCountImage == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.room_game_playing_count_tv;
            TypeCompatTextView roomGamePlayingCountText = ViewBindings.findChildViewById(rootView, id);
            if (roomGamePlayingCountText == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.title_bg_fl;
            FrameLayout titleBackground = ViewBindings.findChildViewById(rootView, id);
            if (titleBackground == null) {
                break missingId;
            }

            // The root cast comes last, so a layout whose top view is not a ConstraintLayout
            // passes every lookup and then fails with ClassCastException.
            return new RoomGameAnnounceDialogBinding((ConstraintLayout) rootView, barrier, closeImage,
                    gameCountText, playingGameOneImage, playingGameThreeImage, playingGameTwoImage,
                    guildLineView, randomGameView, recyclerView, roomGameAnnounceImage,
                    roomGameConfigModuleText, roomGamePlayingCountImage, roomGamePlayingCountText,
                    titleBackground);
        }
        // Reached only through a break. getResourceName resolves the id recorded by the last
        // assignment, and it throws Resources.NotFoundException itself if the resources do not
        // know that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
