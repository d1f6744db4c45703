/*
 * Binds the face recognition screen's layout to typed fields. inflate builds the layout under a
 * ConstraintLayout root, optionally adds it to a parent and hands it to bind. bind looks up eight
 * required child views in a fixed order and fails on the first one that is absent. The resulting
 * object only holds references to the views and changes nothing about them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.CircleTransparentView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

/**
 * ViewBinding for {@link R.layout#fragment_face_recognition}
 */
public final class FaceRecognitionBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts whatever view it is given to ConstraintLayout, so
   * binding a root of a different type throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to the views it references rather
   * than to a view of its own.
   */
  @NonNull
  public final Group debugGroup;

  @NonNull
  public final TypeCompatTextView descText;

  @NonNull
  public final ImageView faceRecognitionOneImage;

  @NonNull
  public final ImageView faceRecognitionTwoImage;

  @NonNull
  public final SVGAImageView faceShadowImage;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TypeCompatTextView titleText;

  @NonNull
  public final CircleTransparentView transparentCircleView;

  public FaceRecognitionBinding(@NonNull ConstraintLayout rootView, @NonNull Group debugGroup,
      @NonNull TypeCompatTextView descText, @NonNull ImageView faceRecognitionOneImage,
      @NonNull ImageView faceRecognitionTwoImage, @NonNull SVGAImageView faceShadowImage,
      @NonNull PreviewView previewView, @NonNull TypeCompatTextView titleText,
      @NonNull CircleTransparentView transparentCircleView) {
    this.rootView = rootView;
    this.debugGroup = debugGroup;
    this.descText = descText;
    this.faceRecognitionOneImage = faceRecognitionOneImage;
    this.faceRecognitionTwoImage = faceRecognitionTwoImage;
    this.faceShadowImage = faceShadowImage;
    this.previewView = previewView;
    this.titleText = titleText;
    this.transparentCircleView = transparentCircleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout parameters to the new
    // root, and the add is done by hand afterwards. parent may be null only when attachToParent is
    // false, because addView on a null parent would throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_face_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceRecognitionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. A null result breaks out of the labelled block with
    // id still naming that view, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.debug_group_view;
      Group debugGroup = ViewBindings.findChildViewById(rootView, id);
      if (debugGroup == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.face_recognition_one_iv;
      ImageView faceRecognitionOneImage = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognitionOneImage == null) {
        break missingId;
      }

      id = R.id.face_recognition_two_iv;
      ImageView faceRecognitionTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognitionTwoImage == null) {
        break missingId;
      }

      id = R.id.face_shadow_iv;
      SVGAImageView faceShadowImage = ViewBindings.findChildViewById(rootView, id);
      if (faceShadowImage == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.transparent_circle_view;
      CircleTransparentView transparentCircleView = ViewBindings.findChildViewById(rootView, id);
      if (transparentCircleView == null) {
        break missingId;
      }

      return new FaceRecognitionBinding((ConstraintLayout) rootView, debugGroup, descText,
          faceRecognitionOneImage, faceRecognitionTwoImage, faceShadowImage, previewView, titleText,
          transparentCircleView);
    }
    // getResourceName turns the numeric id into a readable package:id/name string. For example, if
    // face_recognition_one_iv is absent while debug_group_view and desc_tv were found, the message
    // ends in id/face_recognition_one_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
