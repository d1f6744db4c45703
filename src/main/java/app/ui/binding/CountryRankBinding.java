/*
 * Collects typed references to the views of the fragment_country_rank layout, whose root must be a
 * RelativeLayout, so callers reach each view without repeated lookups. inflate builds the tree
 * without attaching it, optionally adds it to the parent, and passes it to bind. bind looks up
 * thirteen descendants by id in a fixed order, wraps the status bar edge view in its own
 * StatusBarEdgeBinding, and throws if any view is absent. The instance only keeps the references
 * and does not change the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class CountryRankBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final ImageView countryArrowIv;

  @NonNull
  public final ImageView countryBgIv;

  @NonNull
  public final ImageView countryBgTwoIv;

  @NonNull
  public final LinearLayout countryRankLl;

  @NonNull
  public final ImageView countrySubArrowIv;

  @NonNull
  public final TypeCompatTextView countrySubTv;

  @NonNull
  public final LinearLayout countrySubView;

  @NonNull
  public final TypeCompatTextView countryTv;

  @NonNull
  public final LinearLayout countryView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView rankActivityIv;

  /**
   * Holds a nested binding built from the view with id status_bar_edge_view, not that view itself.
   */
  @NonNull
  public final StatusBarEdgeBinding statusBarEdge;

  /**
   * Stores the references as given, with no checks; bind is the path that guarantees none of them
   * is null.
   */
  public CountryRankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundIv,
      @NonNull ImageView countryArrowIv, @NonNull ImageView countryBgIv,
      @NonNull ImageView countryBgTwoIv, @NonNull LinearLayout countryRankLl,
      @NonNull ImageView countrySubArrowIv, @NonNull TypeCompatTextView countrySubTv,
      @NonNull LinearLayout countrySubView, @NonNull TypeCompatTextView countryTv,
      @NonNull LinearLayout countryView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ImageView rankActivityIv, @NonNull StatusBarEdgeBinding statusBarEdge) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.countryArrowIv = countryArrowIv;
    this.countryBgIv = countryBgIv;
    this.countryBgTwoIv = countryBgTwoIv;
    this.countryRankLl = countryRankLl;
    this.countrySubArrowIv = countrySubArrowIv;
    this.countrySubTv = countrySubTv;
    this.countrySubView = countrySubView;
    this.countryTv = countryTv;
    this.countryView = countryView;
    this.fragmentContainer = fragmentContainer;
    this.rankActivityIv = rankActivityIv;
    this.statusBarEdge = statusBarEdge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryRankBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters for
    // the root, while attachment is left to the flag below.
    View root = inflater.inflate(R.layout.fragment_country_rank, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryRankBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump past the return to the shared throw below.
    // id always holds the id last searched, so the message names the first missing view in this
    // order.
    missingId: {
      id = R.id.background_iv;
      // findChildViewById searches the children of rootView and their descendants. A view found
      // with another class makes the cast throw ClassCastException rather than reaching the
      // missing-view path.
      ImageView backgroundIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.country_arrow_iv;
      ImageView countryArrowIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryArrowIv == null) {
        break missingId;
      }

      id = R.id.country_bg_iv;
      ImageView countryBgIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryBgIv == null) {
        break missingId;
      }

      id = R.id.country_bg_two_iv;
      ImageView countryBgTwoIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryBgTwoIv == null) {
        break missingId;
      }

      id = R.id.country_rank_ll;
      LinearLayout countryRankLl = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryRankLl == null) {
        break missingId;
      }

      id = R.id.country_sub_arrow_iv;
      ImageView countrySubArrowIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countrySubArrowIv == null) {
        break missingId;
      }

      id = R.id.country_sub_tv;
      TypeCompatTextView countrySubTv = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countrySubTv == null) {
        break missingId;
      }

      id = R.id.country_sub_view;
      LinearLayout countrySubView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countrySubView == null) {
        break missingId;
      }

      id = R.id.country_tv;
      TypeCompatTextView countryTv = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryTv == null) {
        break missingId;
      }

      id = R.id.country_view;
      LinearLayout countryView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.rank_activity_iv;
      ImageView rankActivityIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rankActivityIv == null) {
        break missingId;
      }

      id = R.id.status_bar_edge_view;
      // Kept as a plain View because only its binding is stored; the lookup still counts toward
      // the missing-id check.
      View statusBarEdge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdge == null) {
        break missingId;
      }
      // Any failure while building the nested binding comes from StatusBarEdgeBinding.bind, not
      // from the missing-view message here.
      StatusBarEdgeBinding binding_statusBarEdge = StatusBarEdgeBinding.bind(statusBarEdge);

      // rootView is cast only after all lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child is present.
      return new CountryRankBinding((RelativeLayout) rootView, backgroundIv, countryArrowIv,
          countryBgIv, countryBgTwoIv, countryRankLl, countrySubArrowIv, countrySubTv,
          countrySubView, countryTv, countryView, fragmentContainer, rankActivityIv,
          binding_statusBarEdge);
    }
    // getResourceName turns the int id into its full name, of the form package:id/entry. For
    // example, a missing country_tv gives a message ending in id/country_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
