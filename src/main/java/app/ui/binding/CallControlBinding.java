/*
 * Gives typed access to twelve views under a LinearLayout root, as four sets (answer, finish,
 * mute, speaker) of container, icon and label fields. bind looks up every child by id in a fixed
 * order and returns a binding only if all twelve are found; otherwise it throws, naming the first
 * missing id. All fields are final and point into the same view tree as rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallControlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout answerGroupView;

  @NonNull
  public final TypeCompatTextView answerTv;

  @NonNull
  public final ImageView btnAnswer;

  @NonNull
  public final ImageView finishBtn;

  @NonNull
  public final LinearLayout finishGroupView;

  @NonNull
  public final TypeCompatTextView finishTv;

  @NonNull
  public final ImageView muteBtn;

  @NonNull
  public final LinearLayout muteGroupView;

  @NonNull
  public final TypeCompatTextView muteTv;

  @NonNull
  public final ImageView speakerBtn;

  @NonNull
  public final LinearLayout speakerGroupView;

  @NonNull
  public final TypeCompatTextView speakerTv;

  /**
   * Only stores the given views; no lookup or null check happens here, so any caller other than
   * bind is responsible for passing views from one tree.
   */
  public CallControlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout answerGroupView, @NonNull TypeCompatTextView answerTv,
      @NonNull ImageView btnAnswer, @NonNull ImageView finishBtn,
      @NonNull LinearLayout finishGroupView, @NonNull TypeCompatTextView finishTv,
      @NonNull ImageView muteBtn, @NonNull LinearLayout muteGroupView,
      @NonNull TypeCompatTextView muteTv, @NonNull ImageView speakerBtn,
      @NonNull LinearLayout speakerGroupView, @NonNull TypeCompatTextView speakerTv) {
    this.rootView = rootView;
    this.answerGroupView = answerGroupView;
    this.answerTv = answerTv;
    this.btnAnswer = btnAnswer;
    this.finishBtn = finishBtn;
    this.finishGroupView = finishGroupView;
    this.finishTv = finishTv;
    this.muteBtn = muteBtn;
    this.muteGroupView = muteGroupView;
    this.muteTv = muteTv;
    this.speakerBtn = speakerBtn;
    this.speakerGroupView = speakerGroupView;
    this.speakerTv = speakerTv;
  }

  /**
   * Returns the same LinearLayout that bind received, with the narrowed return type sparing
   * callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallControlBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips the constructor and lands on the throw. Because id is
    // reassigned right before each lookup, it then identifies the exact view that was missing.
    missingId: {
      // Lookups run in this order, so if several ids are absent only the first one here is
      // reported (answer_group_view before answer_tv, and so on).
      id = R.id.answer_group_view;
      LinearLayout answerGroupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (answerGroupView == null) {
        break missingId;
      }

      id = R.id.answer_tv;
      TypeCompatTextView answerTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.btn_answer;
      ImageView btnAnswer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      ImageView finishBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.finish_group_view;
      LinearLayout finishGroupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (finishGroupView == null) {
        break missingId;
      }

      id = R.id.finish_tv;
      TypeCompatTextView finishTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      ImageView muteBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.mute_group_view;
      LinearLayout muteGroupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (muteGroupView == null) {
        break missingId;
      }

      id = R.id.mute_tv;
      TypeCompatTextView muteTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (muteTv == null) {
        break missingId;
      }

      id = R.id.speaker_btn;
      ImageView speakerBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speakerBtn == null) {
        break missingId;
      }

      id = R.id.speaker_group_view;
      LinearLayout speakerGroupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (speakerGroupView == null) {
        break missingId;
      }

      id = R.id.speaker_tv;
      TypeCompatTextView speakerTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (speakerTv == null) {
        break missingId;
      }

      // The root cast requires rootView to be a LinearLayout; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new CallControlBinding((LinearLayout) rootView, answerGroupView, answerTv, btnAnswer,
          finishBtn, finishGroupView, finishTv, muteBtn, muteGroupView, muteTv, speakerBtn,
          speakerGroupView, speakerTv);
    }
    // getResourceName yields the full package:type/entry name, so the message shows which resource
    // the layout lacks. For example, a tree without mute_tv fails here once the answer and finish
    // views, mute_btn and mute_group_view have all been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
