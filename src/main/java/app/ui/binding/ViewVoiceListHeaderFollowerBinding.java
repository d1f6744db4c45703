/*
 * Binding for the voice-list follower header, inflated directly into a caller's parent, which
 * becomes the root. bind checks five children in order: the follow title, the followers
 * RecyclerView, the special-follow arrow, its LinearLayout and its text. It throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewVoiceListHeaderFollowerBinding implements ViewBinding {
  /**
   * When built through inflate, this is the caller's parent, not a view created by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView followTitleTv;

  @NonNull
  public final RecyclerView rvFollowersRoom;

  @NonNull
  public final ImageView specialFollowArrowIv;

  @NonNull
  public final LinearLayout specialFollowLl;

  @NonNull
  public final TypeCompatTextView specialFollowTv;

  public ViewVoiceListHeaderFollowerBinding(@NonNull View rootView,
      @NonNull TypeCompatTextView followTitleTv, @NonNull RecyclerView rvFollowersRoom,
      @NonNull ImageView specialFollowArrowIv, @NonNull LinearLayout specialFollowLl,
      @NonNull TypeCompatTextView specialFollowTv) {
    this.rootView = rootView;
    this.followTitleTv = followTitleTv;
    this.rvFollowersRoom = rvFollowersRoom;
    this.specialFollowArrowIv = specialFollowArrowIv;
    this.specialFollowLl = specialFollowLl;
    this.specialFollowTv = specialFollowTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceListHeaderFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's children to parent and binds against parent, so the returned binding's
    // root is the caller's view.
    inflater.inflate(R.layout.layout_voice_list_header_follower, parent);
    return ViewVoiceListHeaderFollowerBinding.bind(parent);
  }

  @NonNull
  public static ViewVoiceListHeaderFollowerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.follow_title_tv;
      TypeCompatTextView followTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (followTitleTv == null) {
        break missingId;
      }

      id = R.id.rv_followers_room;
      RecyclerView rvFollowersRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvFollowersRoom == null) {
        break missingId;
      }

      id = R.id.special_follow_arrow_iv;
      ImageView specialFollowArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (specialFollowArrowIv == null) {
        break missingId;
      }

      id = R.id.special_follow_ll;
      LinearLayout specialFollowLl = ViewBindings.findChildViewById(rootView, id);
      if (specialFollowLl == null) {
        break missingId;
      }

      id = R.id.special_follow_tv;
      TypeCompatTextView specialFollowTv = ViewBindings.findChildViewById(rootView, id);
      if (specialFollowTv == null) {
        break missingId;
      }

      // rootView is passed through unchanged, so any View type is accepted as the root.
      return new ViewVoiceListHeaderFollowerBinding(rootView, followTitleTv, rvFollowersRoom,
          specialFollowArrowIv, specialFollowLl, specialFollowTv);
    }
    // The resource name of the id that failed goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
