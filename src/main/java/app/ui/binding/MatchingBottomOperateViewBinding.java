/*
 * Gives typed access to the bottom call controls of the matching screen. bind looks up eight views
 * under the root in a fixed order: finish, then mute, then speaker, each with its button first. It
 * returns the binding only when every view exists. The first missing id stops the search and is
 * named in the thrown exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.honeylite.R;

/**
 * Bottom call controls while matching (finish, mute and speaker), each with its button and group layout; mute and speaker also have a label.
 */
public final class MatchingBottomOperateViewBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, unlike the public control fields.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView finishBtn;

  @NonNull
  public final LinearLayout finishLayout;

  @NonNull
  public final ImageView muteBtn;

  @NonNull
  public final LinearLayout muteLayout;

  @NonNull
  public final TextView muteTv;

  @NonNull
  public final ImageView speakerBtn;

  @NonNull
  public final LinearLayout speakerLayout;

  @NonNull
  public final TextView speakerTv;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private MatchingBottomOperateViewBinding(@NonNull View rootView, @NonNull ImageView finishBtn, @NonNull LinearLayout finishLayout, @NonNull ImageView muteBtn, @NonNull LinearLayout muteLayout, @NonNull TextView muteTv, @NonNull ImageView speakerBtn, @NonNull LinearLayout speakerLayout, @NonNull TextView speakerTv) {
    this.rootView = rootView;
    this.finishBtn = finishBtn;
    this.finishLayout = finishLayout;
    this.muteBtn = muteBtn;
    this.muteLayout = muteLayout;
    this.muteTv = muteTv;
    this.speakerBtn = speakerBtn;
    this.speakerLayout = speakerLayout;
    this.speakerTv = speakerTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchingBottomOperateViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the view just searched for, and the
    // lookups after it never run.
    missingId: {
      id = R.id.finish_btn;
      ImageView finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.finish_layout;
      LinearLayout finishLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishLayout == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      ImageView muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.mute_layout;
      LinearLayout muteLayout = ViewBindings.findChildViewById(rootView, id);
      if (muteLayout == null) {
        break missingId;
      }

      id = R.id.mute_tv;
      TextView muteTv = ViewBindings.findChildViewById(rootView, id);
      if (muteTv == null) {
        break missingId;
      }

      id = R.id.speaker_btn;
      ImageView speakerBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakerBtn == null) {
        break missingId;
      }

      id = R.id.speaker_layout;
      LinearLayout speakerLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakerLayout == null) {
        break missingId;
      }

      id = R.id.speaker_tv;
      TextView speakerTv = ViewBindings.findChildViewById(rootView, id);
      if (speakerTv == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups found their view, so every field is
      // non-null as annotated.
      return new MatchingBottomOperateViewBinding(rootView, finishBtn, finishLayout, muteBtn, muteLayout, muteTv, speakerBtn, speakerLayout, speakerTv);
    }
    // Turns the numeric id into its resource name. For example, a missing mute label is reported
    // by the name of R.id.mute_tv rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind receive a NullPointerException for an incomplete layout, and nothing here
    // catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
