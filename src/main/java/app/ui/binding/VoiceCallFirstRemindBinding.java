/*
 * Binds the five required child views of the dialog_voice_call_first_remind_layout layout, close
 * and top images, title and description text, and a start-call button, to final fields. inflate
 * creates the tree and passes its root to bind, which checks the ids in order and either builds
 * the instance or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class VoiceCallFirstRemindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TypeCompatTextView descText;

  @NonNull
  public final TypeCompatTextView startCallButton;

  @NonNull
  public final TypeCompatTextView titleText;

  @NonNull
  public final ImageView topImage;

  /**
   * Keeps each reference as passed; nothing here rejects null, so the non-null guarantee comes
   * from bind.
   */
  public VoiceCallFirstRemindBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeImage, @NonNull TypeCompatTextView descText,
      @NonNull TypeCompatTextView startCallButton, @NonNull TypeCompatTextView titleText,
      @NonNull ImageView topImage) {
    this.root = root;
    this.closeImage = closeImage;
    this.descText = descText;
    this.startCallButton = startCallButton;
    this.titleText = titleText;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceCallFirstRemindBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at inflation; it must be non-null when attachToParent
    // is true, because the view is then added with addView.
    View root = inflater.inflate(R.layout.dialog_voice_call_first_remind_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallFirstRemindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup so that after a break it holds the failing id. With
    // closeIv absent, the break comes at the first step and closeIv is reported even if other ids
    // are absent too.
    missingId: {
      id = R.id.closeIv;
      // findChildViewById searches the descendants of rootView and returns null when the id is not
      // found; a view of another class under the id throws ClassCastException at this assignment.
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.descTv;
      TypeCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.startCallBtn;
      TypeCompatTextView startCallButton = ViewBindings.findChildViewById(rootView, id);
      if (startCallButton == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topImageIv;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast fails with ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new VoiceCallFirstRemindBinding((ConstraintLayout) rootView, closeImage, descText,
          startCallButton, titleText, topImage);
    }
    // Converts the numeric id to its package:type/entry resource name so the exception message
    // identifies the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
