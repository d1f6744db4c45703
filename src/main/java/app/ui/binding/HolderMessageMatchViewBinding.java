/*
 * Holds typed references to the views of the message match header: a fixed entrance row, a title
 * view, a filter bar and four entrance items, all under a LinearLayout root. Instances come from
 * inflate, which inflates the layout without attaching and then optionally adds it to the parent,
 * or from bind on an existing tree. bind resolves the seven children in the same order as the
 * constructor's parameters and returns an instance only when all seven are present. The first
 * missing id ends the lookup and becomes the message of a NullPointerException. Fields are final
 * and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.module.message.view.MessageHeaderEntranceItemView;
import com.live.honey.module.message.view.MessageHeaderTitleView;
import com.live.honey.module.message.view.MessageListFilterBarView;
import com.live.honeylite.R;

public final class HolderMessageMatchViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageFixedEntranceLayout;

  @NonNull
  public final MessageHeaderTitleView messageHeaderTitleView;

  @NonNull
  public final MessageListFilterBarView messageListFilterBar;

  /**
   * The four entrance item fields share one view type and differ only in the id each is found
   * under, so swapping those ids in the layout swaps which field points at which item without any
   * error.
   */
  @NonNull
  public final MessageHeaderEntranceItemView momentEntranceView;

  @NonNull
  public final MessageHeaderEntranceItemView noticeEntranceView;

  @NonNull
  public final MessageHeaderEntranceItemView officialEntranceView;

  @NonNull
  public final MessageHeaderEntranceItemView relationEntranceView;

  public HolderMessageMatchViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageFixedEntranceLayout,
      @NonNull MessageHeaderTitleView messageHeaderTitleView,
      @NonNull MessageListFilterBarView messageListFilterBar,
      @NonNull MessageHeaderEntranceItemView momentEntranceView,
      @NonNull MessageHeaderEntranceItemView noticeEntranceView,
      @NonNull MessageHeaderEntranceItemView officialEntranceView,
      @NonNull MessageHeaderEntranceItemView relationEntranceView) {
    this.rootView = rootView;
    this.messageFixedEntranceLayout = messageFixedEntranceLayout;
    this.messageHeaderTitleView = messageHeaderTitleView;
    this.messageListFilterBar = messageListFilterBar;
    this.momentEntranceView = momentEntranceView;
    this.noticeEntranceView = noticeEntranceView;
    this.officialEntranceView = officialEntranceView;
    this.relationEntranceView = relationEntranceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMessageMatchViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only supplies layout params; addView below does the attaching, and
    // it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_message_match_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMessageMatchViewBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block: every break skips the constructor call and lands on the error path,
    // with id still set to the view that could not be found.
    missingId: {
      id = R.id.message_fixed_entrance_layout;
      LinearLayout messageFixedEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageFixedEntranceLayout == null) {
        break missingId;
      }

      id = R.id.message_header_title_view;
      MessageHeaderTitleView messageHeaderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (messageHeaderTitleView == null) {
        break missingId;
      }

      id = R.id.message_list_filter_bar;
      MessageListFilterBarView messageListFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (messageListFilterBar == null) {
        break missingId;
      }

      id = R.id.moment_entrance_view;
      MessageHeaderEntranceItemView momentEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (momentEntranceView == null) {
        break missingId;
      }

      id = R.id.notice_entrance_view;
      MessageHeaderEntranceItemView noticeEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (noticeEntranceView == null) {
        break missingId;
      }

      id = R.id.official_entrance_view;
      MessageHeaderEntranceItemView officialEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (officialEntranceView == null) {
        break missingId;
      }

      id = R.id.relation_entrance_view;
      MessageHeaderEntranceItemView relationEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (relationEntranceView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; if the layout's root type changes, bind fails here
      // with a ClassCastException rather than through the missing-id path.
      return new HolderMessageMatchViewBinding((LinearLayout) rootView, messageFixedEntranceLayout,
          messageHeaderTitleView, messageListFilterBar, momentEntranceView, noticeEntranceView,
          officialEntranceView, relationEntranceView);
    }
    // This is reached only by a break. The resource name, for example the entry for
    // notice_entrance_view when that view is absent, ties the failure to a specific view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
