/*
 * Binds an activity layout that pairs a heart progress view with a seek bar and a text view. The
 * one-argument inflate builds a detached tree for use as activity content, while the
 * three-argument form serves callers with a container. Both routes end in bind, which resolves the
 * three children in order and casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.HeartProgressView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code activity_heart_progress_demo.xml}.
 */
public final class HeartProgressDemoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeartProgressView heartProgressView;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final TypeCompatTextView progressText;

  public HeartProgressDemoBinding(@NonNull LinearLayout rootView,
      @NonNull HeartProgressView heartProgressView, @NonNull SeekBar progressSeekBar,
      @NonNull TypeCompatTextView progressText) {
    this.rootView = rootView;
    this.heartProgressView = heartProgressView;
    this.progressSeekBar = progressSeekBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartProgressDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false is the combination that needs no container: the root
    // gets no layout parameters from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartProgressDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; when attachToParent is true the root is added afterwards with
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_heart_progress_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartProgressDemoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run heart_progress_view, progress_seek_bar, progress_text; when for example only
    // progress_text is absent, the first two succeed and the exception names progress_text.
    missingId: {
      id = R.id.heart_progress_view;
      HeartProgressView heartProgressView = (HeartProgressView) ViewBindings.findChildViewById(rootView, id);
      if (heartProgressView == null) {
        break missingId;
      }

      id = R.id.progress_seek_bar;
      SeekBar progressSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TypeCompatTextView progressText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three children are found, so a wrong root type
      // fails with ClassCastException rather than the missing-view message.
      return new HeartProgressDemoBinding((LinearLayout) rootView, heartProgressView,
          progressSeekBar, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
