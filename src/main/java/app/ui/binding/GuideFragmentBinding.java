/*
 * Binds the guide fragment layout to typed fields: an image, an SVGA animation view, a next
 * button, and title and description labels for a welcome screen and two steps. inflate creates the
 * layout without attaching it, optionally adds it to parent, and then hands its root to bind. bind
 * resolves each child by id in field order, throws on the first one missing, and otherwise builds
 * the binding. The root ConstraintLayout is held twice, as rootView and as welcomeEntrance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

public final class GuideFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final SVGAImageView guideSvgaView;

  @NonNull
  public final TypeCompatTextView nextBtn;

  @NonNull
  public final ConstraintLayout welcomeEntrance;

  @NonNull
  public final TypeCompatTextView welcomeFirstDescTv;

  @NonNull
  public final TypeCompatTextView welcomeFirstTitleTv;

  @NonNull
  public final TypeCompatTextView welcomeTv;

  @NonNull
  public final TypeCompatTextView welcomeTwoDescTv;

  @NonNull
  public final TypeCompatTextView welcomeTwoTitleTv;

  public GuideFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView guideIv,
      @NonNull SVGAImageView guideSvgaView, @NonNull TypeCompatTextView nextBtn,
      @NonNull ConstraintLayout welcomeEntrance, @NonNull TypeCompatTextView welcomeFirstDescTv,
      @NonNull TypeCompatTextView welcomeFirstTitleTv, @NonNull TypeCompatTextView welcomeTv,
      @NonNull TypeCompatTextView welcomeTwoDescTv,
      @NonNull TypeCompatTextView welcomeTwoTitleTv) {
    this.rootView = rootView;
    this.guideIv = guideIv;
    this.guideSvgaView = guideSvgaView;
    this.nextBtn = nextBtn;
    this.welcomeEntrance = welcomeEntrance;
    this.welcomeFirstDescTv = welcomeFirstDescTv;
    this.welcomeFirstTitleTv = welcomeFirstTitleTv;
    this.welcomeTv = welcomeTv;
    this.welcomeTwoDescTv = welcomeTwoDescTv;
    this.welcomeTwoTitleTv = welcomeTwoTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent supplies only layout params and the attaching happens below.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.guide_svga_view;
      SVGAImageView guideSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (guideSvgaView == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TypeCompatTextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // welcomeEntrance is the root itself, not a child, so it needs no id lookup and can never be
      // missing. id is left unchanged because nothing can break out for this field. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout welcomeEntrance = (ConstraintLayout) rootView;

      // Lookups resume with the remaining child views. The first absent one ends the block, so any
      // missing views after it go unreported.
      id = R.id.welcome_first_desc_tv;
      TypeCompatTextView welcomeFirstDescTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFirstDescTv == null) {
        break missingId;
      }

      id = R.id.welcome_first_title_tv;
      TypeCompatTextView welcomeFirstTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFirstTitleTv == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      TypeCompatTextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      id = R.id.welcome_two_desc_tv;
      TypeCompatTextView welcomeTwoDescTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTwoDescTv == null) {
        break missingId;
      }

      id = R.id.welcome_two_title_tv;
      TypeCompatTextView welcomeTwoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTwoTitleTv == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as welcomeEntrance, so both fields
      // refer to one view.
      return new GuideFragmentBinding((ConstraintLayout) rootView, guideIv, guideSvgaView, nextBtn,
          welcomeEntrance, welcomeFirstDescTv, welcomeFirstTitleTv, welcomeTv, welcomeTwoDescTv,
          welcomeTwoTitleTv);
    }
    // This point is reached only by a break, so id holds the id whose lookup returned null.
    // getResourceName turns it into a full name of the form package:id/welcome_tv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
