/*
 * Binds a layout whose views are inflated straight into a caller's parent, so the binding's root
 * is that parent rather than a view of its own. inflate adds the layout's content to parent and
 * then calls bind on parent. bind looks up fifteen children by ID, covering layouts, image views
 * and text views, and builds the instance once all are found. Because the root stays typed as
 * View, bind needs no cast and any view can serve as root. A missing child makes bind throw a
 * NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class LayoutHotLivingRoomHotActivityBinding implements ViewBinding {

  /**
   * When built by inflate this is the parent passed in, so getRoot returns a view the caller
   * already owns, which may hold other children besides this layout's content.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout firstHorView;

  @NonNull
  public final ImageView fiveIv;

  @NonNull
  public final ImageView fourIv;

  @NonNull
  public final LinearLayout groupMoreView;

  @NonNull
  public final LinearLayout groupTitleView;

  @NonNull
  public final ImageView moreArrowIv;

  @NonNull
  public final TypeCompatTextView moreTv;

  @NonNull
  public final ImageView oneIv;

  @NonNull
  public final ImageView sevenIv;

  @NonNull
  public final ImageView sixIv;

  @NonNull
  public final ImageView threeIv;

  @NonNull
  public final ImageView titleIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  @NonNull
  public final LinearLayout twoHorView;

  @NonNull
  public final ImageView twoIv;

  /**
   * Stores every reference as passed without checks; bind is the path that guarantees each of the
   * fifteen views was found.
   */
  public LayoutHotLivingRoomHotActivityBinding(@NonNull View rootView,
      @NonNull LinearLayout firstHorView, @NonNull ImageView fiveIv, @NonNull ImageView fourIv,
      @NonNull LinearLayout groupMoreView, @NonNull LinearLayout groupTitleView,
      @NonNull ImageView moreArrowIv, @NonNull TypeCompatTextView moreTv,
      @NonNull ImageView oneIv, @NonNull ImageView sevenIv, @NonNull ImageView sixIv,
      @NonNull ImageView threeIv, @NonNull ImageView titleIv, @NonNull TypeCompatTextView titleTv,
      @NonNull LinearLayout twoHorView, @NonNull ImageView twoIv) {
    this.rootView = rootView;
    this.firstHorView = firstHorView;
    this.fiveIv = fiveIv;
    this.fourIv = fourIv;
    this.groupMoreView = groupMoreView;
    this.groupTitleView = groupTitleView;
    this.moreArrowIv = moreArrowIv;
    this.moreTv = moreTv;
    this.oneIv = oneIv;
    this.sevenIv = sevenIv;
    this.sixIv = sixIv;
    this.threeIv = threeIv;
    this.titleIv = titleIv;
    this.titleTv = titleTv;
    this.twoHorView = twoHorView;
    this.twoIv = twoIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.LayoutHotLivingRoomHotActivityBinding} instance from the given LayoutInflater.
   * And the binding instance attached to the parent automatically.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.LayoutHotLivingRoomHotActivityBinding} instance
   */
  @NonNull
  public static LayoutHotLivingRoomHotActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails early with the argument's name
    // instead of failing later inside the inflater or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the content to parent, which is why
    // this method has no attach flag and cannot inflate the layout detached.
    inflater.inflate(R.layout.layout_hot_living_room_hot_activity, parent);
    // bind receives parent rather than a new layout root, so the children are searched for under
    // parent.
    return bind(parent);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.LayoutHotLivingRoomHotActivityBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.LayoutHotLivingRoomHotActivityBinding} instance bound to {@code rootView}
   */
  @NonNull
  public static LayoutHotLivingRoomHotActivityBinding bind(@NonNull View rootView) {
    // Records the ID under check so the code after the labeled block can name the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in the order written, and the first missing view is the one reported: if both
      // more_tv and two_iv are absent, the message names more_tv because it is checked earlier.
      id = R.id.first_hor_view;
      LinearLayout firstHorView = ViewBindings.findChildViewById(rootView, id);
      if (firstHorView == null) {
        break missingId;
      }

      id = R.id.five_iv;
      ImageView fiveIv = ViewBindings.findChildViewById(rootView, id);
      if (fiveIv == null) {
        break missingId;
      }

      id = R.id.four_iv;
      ImageView fourIv = ViewBindings.findChildViewById(rootView, id);
      if (fourIv == null) {
        break missingId;
      }

      id = R.id.group_more_view;
      LinearLayout groupMoreView = ViewBindings.findChildViewById(rootView, id);
      if (groupMoreView == null) {
        break missingId;
      }

      id = R.id.group_title_view;
      LinearLayout groupTitleView = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleView == null) {
        break missingId;
      }

      id = R.id.more_arrow_iv;
      ImageView moreArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (moreArrowIv == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TypeCompatTextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.one_iv;
      ImageView oneIv = ViewBindings.findChildViewById(rootView, id);
      if (oneIv == null) {
        break missingId;
      }

      id = R.id.seven_iv;
      ImageView sevenIv = ViewBindings.findChildViewById(rootView, id);
      if (sevenIv == null) {
        break missingId;
      }

      id = R.id.six_iv;
      ImageView sixIv = ViewBindings.findChildViewById(rootView, id);
      if (sixIv == null) {
        break missingId;
      }

      id = R.id.three_iv;
      ImageView threeIv = ViewBindings.findChildViewById(rootView, id);
      if (threeIv == null) {
        break missingId;
      }

      id = R.id.title_iv;
      ImageView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.two_hor_view;
      LinearLayout twoHorView = ViewBindings.findChildViewById(rootView, id);
      if (twoHorView == null) {
        break missingId;
      }

      id = R.id.two_iv;
      ImageView twoIv = ViewBindings.findChildViewById(rootView, id);
      if (twoIv == null) {
        break missingId;
      }

      // rootView is passed without a cast, so it is kept with whatever concrete type it has.
      return new LayoutHotLivingRoomHotActivityBinding(rootView, firstHorView, fiveIv, fourIv,
          groupMoreView, groupTitleView, moreArrowIv, moreTv, oneIv, sevenIv, sixIv, threeIv,
          titleIv, titleTv, twoHorView, twoIv);
    }
    // Reached only through a break; id still holds the ID that failed, and its resource name goes
    // into the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
