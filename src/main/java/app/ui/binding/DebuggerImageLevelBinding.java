/*
 * Holds thirty typed child views of fragment_debugger_image_level plus its NestedScrollView root,
 * so callers reach each view through a final field instead of repeated lookups. inflate builds the
 * tree detached, adds it to parent only when asked, and passes the root to bind. bind resolves
 * every child id in a fixed order, keeping the id of the current lookup in a local, and on the
 * first null leaves a labelled block to throw a NullPointerException naming that id. Only when all
 * thirty lookups succeed does it call the constructor, which copies each reference into its field
 * once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortaria.svgaplayer.view.LayUpSVGAImageView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class DebuggerImageLevelBinding implements ViewBinding {
  /**
   * The inflated root itself, reached without a lookup; getRoot returns this same reference, and
   * bind casts it to NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Fifteen fields are declared as plain ImageView, so any ImageView subclass at that id satisfies
   * them. The seven SCImageView fields, the seven SVGAImageView fields and the one
   * LayUpSVGAImageView field each need a view of that class or a subclass.
   */
  @NonNull
  public final ImageView gifAvatar;

  @NonNull
  public final ImageView gifAvatarAsBitmap;

  @NonNull
  public final ImageView gifImageForever;

  @NonNull
  public final ImageView gifImageLevel;

  @NonNull
  public final ImageView gifRoomCover;

  @NonNull
  public final ImageView gifRoomCover2;

  /**
   * This is the first field typed SCImageView among its gif neighbours, so the element with id
   * gif_room_cover3 must be an SCImageView for bind to succeed.
   */
  @NonNull
  public final SCImageView gifRoomCover3;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageAvatarAsBitmap;

  @NonNull
  public final ImageView imageFeedCover;

  @NonNull
  public final SCImageView imageFeedCover2;

  @NonNull
  public final SCImageView imageFeedJpeg;

  @NonNull
  public final ImageView imageLevelWebp;

  @NonNull
  public final ImageView imageLevelWebpAnim;

  @NonNull
  public final ImageView imageLevelWebpAnim0;

  @NonNull
  public final ImageView imageRoomCover;

  @NonNull
  public final ImageView imageRoomCover2;

  @NonNull
  public final SCImageView imageRoomCoverItemBackground;

  @NonNull
  public final ImageView imageWebp;

  @NonNull
  public final SCImageView scGifAvatar;

  @NonNull
  public final SCImageView scGifAvatar2;

  @NonNull
  public final SCImageView scImageAvatar;

  /**
   * From here to the end every field has an SVGA view type, and each requires the element at its
   * id to be of that class.
   */
  @NonNull
  public final SVGAImageView svgaAvatarFrame;

  @NonNull
  public final SVGAImageView svgaAvatarFrameLevel;

  @NonNull
  public final SVGAImageView svgaCoverFrame;

  @NonNull
  public final SVGAImageView svgaCoverFrameLevel;

  @NonNull
  public final SVGAImageView svgaImageBig;

  /**
   * The only LayUpSVGAImageView field; a view of any other class at svga_image_json makes bind
   * throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LayUpSVGAImageView svgaImageJson;

  @NonNull
  public final SVGAImageView svgaMedal;

  @NonNull
  public final SVGAImageView svgaMedalLevel;

  /**
   * The parameter list is the contract with bind, which passes its arguments by position. Fifteen
   * parameters share the type ImageView, so swapping two of them in a call still compiles but
   * stores views in the wrong fields.
   */
  public DebuggerImageLevelBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView gifAvatar, @NonNull ImageView gifAvatarAsBitmap,
      @NonNull ImageView gifImageForever, @NonNull ImageView gifImageLevel,
      @NonNull ImageView gifRoomCover, @NonNull ImageView gifRoomCover2,
      @NonNull SCImageView gifRoomCover3, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageAvatarAsBitmap, @NonNull ImageView imageFeedCover,
      @NonNull SCImageView imageFeedCover2, @NonNull SCImageView imageFeedJpeg,
      @NonNull ImageView imageLevelWebp, @NonNull ImageView imageLevelWebpAnim,
      @NonNull ImageView imageLevelWebpAnim0, @NonNull ImageView imageRoomCover,
      @NonNull ImageView imageRoomCover2, @NonNull SCImageView imageRoomCoverItemBackground,
      @NonNull ImageView imageWebp, @NonNull SCImageView scGifAvatar,
      @NonNull SCImageView scGifAvatar2, @NonNull SCImageView scImageAvatar,
      @NonNull SVGAImageView svgaAvatarFrame, @NonNull SVGAImageView svgaAvatarFrameLevel,
      @NonNull SVGAImageView svgaCoverFrame, @NonNull SVGAImageView svgaCoverFrameLevel,
      @NonNull SVGAImageView svgaImageBig, @NonNull LayUpSVGAImageView svgaImageJson,
      @NonNull SVGAImageView svgaMedal, @NonNull SVGAImageView svgaMedalLevel) {
    this.rootView = rootView;
    this.gifAvatar = gifAvatar;
    this.gifAvatarAsBitmap = gifAvatarAsBitmap;
    this.gifImageForever = gifImageForever;
    this.gifImageLevel = gifImageLevel;
    this.gifRoomCover = gifRoomCover;
    this.gifRoomCover2 = gifRoomCover2;
    this.gifRoomCover3 = gifRoomCover3;
    this.imageAvatar = imageAvatar;
    this.imageAvatarAsBitmap = imageAvatarAsBitmap;
    this.imageFeedCover = imageFeedCover;
    this.imageFeedCover2 = imageFeedCover2;
    this.imageFeedJpeg = imageFeedJpeg;
    this.imageLevelWebp = imageLevelWebp;
    this.imageLevelWebpAnim = imageLevelWebpAnim;
    this.imageLevelWebpAnim0 = imageLevelWebpAnim0;
    this.imageRoomCover = imageRoomCover;
    this.imageRoomCover2 = imageRoomCover2;
    this.imageRoomCoverItemBackground = imageRoomCoverItemBackground;
    this.imageWebp = imageWebp;
    this.scGifAvatar = scGifAvatar;
    this.scGifAvatar2 = scGifAvatar2;
    this.scImageAvatar = scImageAvatar;
    this.svgaAvatarFrame = svgaAvatarFrame;
    this.svgaAvatarFrameLevel = svgaAvatarFrameLevel;
    this.svgaCoverFrame = svgaCoverFrame;
    this.svgaCoverFrameLevel = svgaCoverFrameLevel;
    this.svgaImageBig = svgaImageBig;
    this.svgaImageJson = svgaImageJson;
    this.svgaMedal = svgaMedal;
    this.svgaMedalLevel = svgaMedalLevel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebuggerImageLevelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater generate layout params from parent
    // without adding the view. parent may be null when attachToParent is false; with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_debugger_image_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a child is missing, the new tree has already
    // been added to parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static DebuggerImageLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The code after this block is reached only by a break, because the block otherwise ends in a
    // return. That is why id must be assigned before each lookup rather than after it.
    missingId: {
      id = R.id.gif_avatar;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment. A view
      // with this id but of another class throws ClassCastException here instead of taking the
      // missing-id path. The same holds for every typed lookup below.
      ImageView gifAvatar = ViewBindings.findChildViewById(rootView, id);
      if (gifAvatar == null) {
        break missingId;
      }

      id = R.id.gif_avatar_as_bitmap;
      ImageView gifAvatarAsBitmap = ViewBindings.findChildViewById(rootView, id);
      if (gifAvatarAsBitmap == null) {
        break missingId;
      }

      id = R.id.gif_image_forever;
      ImageView gifImageForever = ViewBindings.findChildViewById(rootView, id);
      if (gifImageForever == null) {
        break missingId;
      }

      id = R.id.gif_image_level;
      ImageView gifImageLevel = ViewBindings.findChildViewById(rootView, id);
      if (gifImageLevel == null) {
        break missingId;
      }

      id = R.id.gif_room_cover;
      ImageView gifRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (gifRoomCover == null) {
        break missingId;
      }

      id = R.id.gif_room_cover2;
      ImageView gifRoomCover2 = ViewBindings.findChildViewById(rootView, id);
      if (gifRoomCover2 == null) {
        break missingId;
      }

      id = R.id.gif_room_cover3;
      // Here the assignment checks for SCImageView, so a plain ImageView at gif_room_cover3 fails
      // with ClassCastException, not as a missing view.
      SCImageView gifRoomCover3 = ViewBindings.findChildViewById(rootView, id);
      if (gifRoomCover3 == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_avatar_as_bitmap;
      ImageView imageAvatarAsBitmap = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatarAsBitmap == null) {
        break missingId;
      }

      id = R.id.image_feed_cover;
      ImageView imageFeedCover = ViewBindings.findChildViewById(rootView, id);
      if (imageFeedCover == null) {
        break missingId;
      }

      id = R.id.image_feed_cover2;
      SCImageView imageFeedCover2 = ViewBindings.findChildViewById(rootView, id);
      if (imageFeedCover2 == null) {
        break missingId;
      }

      id = R.id.image_feed_jpeg;
      SCImageView imageFeedJpeg = ViewBindings.findChildViewById(rootView, id);
      if (imageFeedJpeg == null) {
        break missingId;
      }

      id = R.id.image_level_webp;
      ImageView imageLevelWebp = ViewBindings.findChildViewById(rootView, id);
      if (imageLevelWebp == null) {
        break missingId;
      }

      id = R.id.image_level_webp_anim;
      ImageView imageLevelWebpAnim = ViewBindings.findChildViewById(rootView, id);
      if (imageLevelWebpAnim == null) {
        break missingId;
      }

      // Lookups stop at the first null. If both image_level_webp_anim_0 and svga_medal were
      // absent, id would still hold image_level_webp_anim_0 when the block is left, and only that
      // name would appear in the message.
      id = R.id.image_level_webp_anim_0;
      ImageView imageLevelWebpAnim0 = ViewBindings.findChildViewById(rootView, id);
      if (imageLevelWebpAnim0 == null) {
        break missingId;
      }

      id = R.id.image_room_cover;
      ImageView imageRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (imageRoomCover == null) {
        break missingId;
      }

      id = R.id.image_room_cover2;
      ImageView imageRoomCover2 = ViewBindings.findChildViewById(rootView, id);
      if (imageRoomCover2 == null) {
        break missingId;
      }

      id = R.id.image_room_cover_item_background;
      SCImageView imageRoomCoverItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageRoomCoverItemBackground == null) {
        break missingId;
      }

      id = R.id.image_webp;
      ImageView imageWebp = ViewBindings.findChildViewById(rootView, id);
      if (imageWebp == null) {
        break missingId;
      }

      id = R.id.sc_gif_avatar;
      SCImageView scGifAvatar = ViewBindings.findChildViewById(rootView, id);
      if (scGifAvatar == null) {
        break missingId;
      }

      id = R.id.sc_gif_avatar2;
      SCImageView scGifAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (scGifAvatar2 == null) {
        break missingId;
      }

      id = R.id.sc_image_avatar;
      SCImageView scImageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (scImageAvatar == null) {
        break missingId;
      }

      id = R.id.svga_avatar_frame;
      SVGAImageView svgaAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (svgaAvatarFrame == null) {
        break missingId;
      }

      id = R.id.svga_avatar_frame_level;
      SVGAImageView svgaAvatarFrameLevel = ViewBindings.findChildViewById(rootView, id);
      if (svgaAvatarFrameLevel == null) {
        break missingId;
      }

      id = R.id.svga_cover_frame;
      SVGAImageView svgaCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (svgaCoverFrame == null) {
        break missingId;
      }

      id = R.id.svga_cover_frame_level;
      SVGAImageView svgaCoverFrameLevel = ViewBindings.findChildViewById(rootView, id);
      if (svgaCoverFrameLevel == null) {
        break missingId;
      }

      id = R.id.svga_image_big;
      SVGAImageView svgaImageBig = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageBig == null) {
        break missingId;
      }

      id = R.id.svga_image_json;
      LayUpSVGAImageView svgaImageJson = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageJson == null) {
        break missingId;
      }

      id = R.id.svga_medal;
      SVGAImageView svgaMedal = ViewBindings.findChildViewById(rootView, id);
      if (svgaMedal == null) {
        break missingId;
      }

      id = R.id.svga_medal_level;
      SVGAImageView svgaMedalLevel = ViewBindings.findChildViewById(rootView, id);
      if (svgaMedalLevel == null) {
        break missingId;
      }

      // Reached only after all thirty lookups returned non-null. The root cast throws
      // ClassCastException if bind is given a view that is not a NestedScrollView, even when every
      // child was found.
      return new DebuggerImageLevelBinding((NestedScrollView) rootView, gifAvatar,
          gifAvatarAsBitmap, gifImageForever, gifImageLevel, gifRoomCover, gifRoomCover2,
          gifRoomCover3, imageAvatar, imageAvatarAsBitmap, imageFeedCover, imageFeedCover2,
          imageFeedJpeg, imageLevelWebp, imageLevelWebpAnim, imageLevelWebpAnim0, imageRoomCover,
          imageRoomCover2, imageRoomCoverItemBackground, imageWebp, scGifAvatar, scGifAvatar2,
          scImageAvatar, svgaAvatarFrame, svgaAvatarFrameLevel, svgaCoverFrame, svgaCoverFrameLevel,
          svgaImageBig, svgaImageJson, svgaMedal, svgaMedalLevel);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. If the
    // id has no resource name, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
