/*
 * Binds the sixteen views of the fragment_wallet_gems layout to typed fields under a LinearLayout
 * root. These include the banner, gem title and count, the mode and currency description rows, the
 * location row, two pay containers (a LinearLayout and a RecyclerView), the empty view, the
 * swipe-refresh and nested scroll containers, and the recharge agreement text. inflate builds the
 * layout and hands its root to bind. bind looks up each view by ID in a fixed order and either
 * builds the binding with all of them or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.EmptyView;
import com.live.honey.view.RtlImageView;
import com.live.honey.view.banner.BannerLayout;
import com.live.honeylite.R;

public final class FragmentWalletGemsBinding implements ViewBinding {
  /**
   * Comes from the cast in bind, so the view given to bind must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BannerLayout bannerLayout;

  @NonNull
  public final TypeCompatTextView changeModeTitleTv;

  @NonNull
  public final LinearLayout changeModeView;

  @NonNull
  public final RtlImageView coinsHeaderView;

  @NonNull
  public final TypeCompatTextView currencyDescTv;

  @NonNull
  public final LinearLayout currencyDescView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TypeCompatTextView gemTitle;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final TypeCompatTextView locationView;

  @NonNull
  public final RecyclerView newPayContainerView;

  @NonNull
  public final LinearLayout payContainerView;

  @NonNull
  public final SwipeRefreshLayout scSwipeRefreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TypeCompatTextView tvGemCount;

  @NonNull
  public final TypeCompatTextView tvRechargeAgreement;

  /**
   * Takes views that bind has already resolved and stores them unchanged; calling it directly
   * skips the null checks that bind performs.
   */
  public FragmentWalletGemsBinding(@NonNull LinearLayout rootView,
      @NonNull BannerLayout bannerLayout, @NonNull TypeCompatTextView changeModeTitleTv,
      @NonNull LinearLayout changeModeView, @NonNull RtlImageView coinsHeaderView,
      @NonNull TypeCompatTextView currencyDescTv, @NonNull LinearLayout currencyDescView,
      @NonNull EmptyView emptyView, @NonNull TypeCompatTextView gemTitle,
      @NonNull LinearLayout locationContainer, @NonNull TypeCompatTextView locationView,
      @NonNull RecyclerView newPayContainerView, @NonNull LinearLayout payContainerView,
      @NonNull SwipeRefreshLayout scSwipeRefreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull TypeCompatTextView tvGemCount, @NonNull TypeCompatTextView tvRechargeAgreement) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.changeModeTitleTv = changeModeTitleTv;
    this.changeModeView = changeModeView;
    this.coinsHeaderView = coinsHeaderView;
    this.currencyDescTv = currencyDescTv;
    this.currencyDescView = currencyDescView;
    this.emptyView = emptyView;
    this.gemTitle = gemTitle;
    this.locationContainer = locationContainer;
    this.locationView = locationView;
    this.newPayContainerView = newPayContainerView;
    this.payContainerView = payContainerView;
    this.scSwipeRefreshLayout = scSwipeRefreshLayout;
    this.scrollView = scrollView;
    this.tvGemCount = tvGemCount;
    this.tvRechargeAgreement = tvRechargeAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument inflate; to get a detached view, a caller passes a null parent
   * with attachToParent false.
   */
  @NonNull
  public static FragmentWalletGemsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the fragment layout's root rather
    // than parent, and that root is what bind must receive; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_wallet_gems, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The view is added after
      // inflation, so the root passed to bind is the same either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletGemsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so when a lookup breaks out of the labeled block it
    // still names the view that failed.
    int id;
    missingId: {
      id = R.id.banner_layout;
      BannerLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.change_mode_title_tv;
      TypeCompatTextView changeModeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (changeModeTitleTv == null) {
        break missingId;
      }

      id = R.id.change_mode_view;
      LinearLayout changeModeView = ViewBindings.findChildViewById(rootView, id);
      if (changeModeView == null) {
        break missingId;
      }

      id = R.id.coins_header_view;
      RtlImageView coinsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (coinsHeaderView == null) {
        break missingId;
      }

      id = R.id.currency_desc_tv;
      TypeCompatTextView currencyDescTv = ViewBindings.findChildViewById(rootView, id);
      if (currencyDescTv == null) {
        break missingId;
      }

      id = R.id.currency_desc_view;
      LinearLayout currencyDescView = ViewBindings.findChildViewById(rootView, id);
      if (currencyDescView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.gem_title;
      TypeCompatTextView gemTitle = ViewBindings.findChildViewById(rootView, id);
      if (gemTitle == null) {
        break missingId;
      }

      id = R.id.location_container;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.location_view;
      TypeCompatTextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      // Both pay containers are required. If the layout lacks this RecyclerView, bind fails here
      // even when pay_container_view exists.
      id = R.id.new_pay_container_view;
      RecyclerView newPayContainerView = ViewBindings.findChildViewById(rootView, id);
      if (newPayContainerView == null) {
        break missingId;
      }

      id = R.id.pay_container_view;
      LinearLayout payContainerView = ViewBindings.findChildViewById(rootView, id);
      if (payContainerView == null) {
        break missingId;
      }

      id = R.id.sc_swipe_refresh_layout;
      SwipeRefreshLayout scSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (scSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_gem_count;
      TypeCompatTextView tvGemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemCount == null) {
        break missingId;
      }

      id = R.id.tv_recharge_agreement;
      TypeCompatTextView tvRechargeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAgreement == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root is cast to LinearLayout last, so
      // a missing child is reported before a wrong root type is.
      return new FragmentWalletGemsBinding((LinearLayout) rootView, bannerLayout,
          changeModeTitleTv, changeModeView, coinsHeaderView, currencyDescTv, currencyDescView,
          emptyView, gemTitle, locationContainer, locationView, newPayContainerView,
          payContainerView, scSwipeRefreshLayout, scrollView, tvGemCount, tvRechargeAgreement);
    }
    // Turns the saved numeric ID into its resource name and throws it as a NullPointerException;
    // for example, a missing tv_gem_count gives a message ending in id/tv_gem_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
