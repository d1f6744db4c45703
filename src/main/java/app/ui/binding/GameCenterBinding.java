/*
 * Wraps a relative-layout panel and eight required child views as typed final fields. inflate
 * builds the view from its layout and hands it to bind. bind resolves each child by ID in a fixed
 * order and casts it, and only after every lookup succeeds does it cast the root and construct the
 * binding. The first absent child aborts the sequence with an exception naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameCenterBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout exchangeLL;

  @NonNull
  public final TypeCompatTextView exchangeTv;

  @NonNull
  public final TypeCompatTextView gameCoinTv;

  @NonNull
  public final TypeCompatTextView gameTitle;

  @NonNull
  public final TypeCompatTextView gameTv;

  @NonNull
  public final RecyclerView operatorRv;

  @NonNull
  public final RtlImageView rightIv;

  public GameCenterBinding(@NonNull RelativeLayout root, @NonNull View divider,
      @NonNull LinearLayout exchangeLL, @NonNull TypeCompatTextView exchangeTv,
      @NonNull TypeCompatTextView gameCoinTv, @NonNull TypeCompatTextView gameTitle,
      @NonNull TypeCompatTextView gameTv, @NonNull RecyclerView operatorRv,
      @NonNull RtlImageView rightIv) {
    this.root = root;
    this.divider = divider;
    this.exchangeLL = exchangeLL;
    this.exchangeTv = exchangeTv;
    this.gameCoinTv = gameCoinTv;
    this.gameTitle = gameTitle;
    this.gameTv = gameTv;
    this.operatorRv = operatorRv;
    this.rightIv = rightIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters; attachToRoot stays false so
    // that attaching happens on the next step and only when requested.
    View root = inflater.inflate(R.layout.layout_hot_living_room_game_center, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed check breaks out of this block with id still holding the failing lookup's ID.
    // The code after the block therefore knows which view was missing, and reaching the return
    // means all eight were found.
    missingId: {
      id = R.id.divider;
      // Kept as a plain View with no cast, so any view type carrying this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exchangeLL;
      LinearLayout exchangeLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exchangeLL == null) {
        break missingId;
      }

      id = R.id.exchange_tv;
      TypeCompatTextView exchangeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (exchangeTv == null) {
        break missingId;
      }

      id = R.id.gameCoinTv;
      TypeCompatTextView gameCoinTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gameCoinTv == null) {
        break missingId;
      }

      id = R.id.game_title;
      TypeCompatTextView gameTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.game_tv;
      TypeCompatTextView gameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gameTv == null) {
        break missingId;
      }

      id = R.id.operator_rv;
      RecyclerView operatorRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (operatorRv == null) {
        break missingId;
      }

      id = R.id.right_iv;
      RtlImageView rightIv = (RtlImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // wrong root type would be.
      return new GameCenterBinding((RelativeLayout) rootView, divider, exchangeLL, exchangeTv,
          gameCoinTv, gameTitle, gameTv, operatorRv, rightIv);
    }
    // Example: if the divider is found but R.id.exchangeLL is not, id equals R.id.exchangeLL here.
    // The exception then reads "Missing required view with ID: " followed by that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
