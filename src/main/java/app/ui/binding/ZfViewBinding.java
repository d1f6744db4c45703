/*
 * Collects the fourteen required children of the layout_zf_view layout into final typed fields.
 * They include a banner, a channel area with a LabelsListView and divider, name, provider, tag and
 * countdown texts, and logo and operation images. inflate places the layout inside a
 * caller-supplied parent and binds that parent as root, while bind can also be called on any view
 * that already contains these ids. Each child is looked up in a fixed order, and the first absent
 * id ends binding with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.wallet.view.LabelsListView;
import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

public final class ZfViewBinding implements ViewBinding {
  /**
   * The root is never cast, so bind accepts a view of any type as long as the fourteen ids exist
   * below it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RelativeLayout bannerView;

  /**
   * Typed as a plain View, so the divider's class in the layout is unconstrained. Every other
   * field needs the named class or a subclass.
   */
  @NonNull
  public final View channelDividerView;

  @NonNull
  public final LinearLayout channelView;

  @NonNull
  public final TypeCompatTextView countdownText;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TypeCompatTextView nameText;

  @NonNull
  public final RtlImageView operationImage;

  @NonNull
  public final LabelsListView payChannelView;

  @NonNull
  public final TypeCompatTextView providerText;

  @NonNull
  public final TypeCompatTextView specialTagText;

  @NonNull
  public final TypeCompatTextView tagText;

  @NonNull
  public final RoundCornerFrameLayout tagFrame;

  public ZfViewBinding(@NonNull View rootView, @NonNull ImageView bannerImage,
      @NonNull RelativeLayout bannerView, @NonNull View channelDividerView,
      @NonNull LinearLayout channelView, @NonNull TypeCompatTextView countdownText,
      @NonNull LinearLayout itemContainer, @NonNull ImageView logoImage,
      @NonNull TypeCompatTextView nameText, @NonNull RtlImageView operationImage,
      @NonNull LabelsListView payChannelView, @NonNull TypeCompatTextView providerText,
      @NonNull TypeCompatTextView specialTagText, @NonNull TypeCompatTextView tagText,
      @NonNull RoundCornerFrameLayout tagFrame) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerView = bannerView;
    this.channelDividerView = channelDividerView;
    this.channelView = channelView;
    this.countdownText = countdownText;
    this.itemContainer = itemContainer;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.operationImage = operationImage;
    this.payChannelView = payChannelView;
    this.providerText = providerText;
    this.specialTagText = specialTagText;
    this.tagText = tagText;
    this.tagFrame = tagFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZfViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is stopped here because @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. A second call on the same parent
    // adds a second copy, and bind then picks the first match for each id.
    inflater.inflate(R.layout.layout_zf_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ZfViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set, for the error message.
    int id;
    missingId: {
      // Lookups run in field order. With tag_view and banner_iv both missing, the error reports
      // banner_iv because it is checked first.
      id = R.id.banner_iv;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_view;
      RelativeLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.channel_divider_view;
      View channelDividerView = ViewBindings.findChildViewById(rootView, id);
      if (channelDividerView == null) {
        break missingId;
      }

      id = R.id.channel_view;
      LinearLayout channelView = ViewBindings.findChildViewById(rootView, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.countdown_tv;
      TypeCompatTextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.name_view;
      TypeCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.operation_view;
      RtlImageView operationImage = ViewBindings.findChildViewById(rootView, id);
      if (operationImage == null) {
        break missingId;
      }

      id = R.id.pay_channel_view;
      LabelsListView payChannelView = ViewBindings.findChildViewById(rootView, id);
      if (payChannelView == null) {
        break missingId;
      }

      id = R.id.provider_tv;
      TypeCompatTextView providerText = ViewBindings.findChildViewById(rootView, id);
      if (providerText == null) {
        break missingId;
      }

      id = R.id.special_tag_tv;
      TypeCompatTextView specialTagText = ViewBindings.findChildViewById(rootView, id);
      if (specialTagText == null) {
        break missingId;
      }

      // tag_view must be a TypeCompatTextView and tag_view_frame a RoundCornerFrameLayout. A view
      // of another class under either id throws ClassCastException instead of the missing-view
      // error.
      id = R.id.tag_view;
      TypeCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tag_view_frame;
      RoundCornerFrameLayout tagFrame = ViewBindings.findChildViewById(rootView, id);
      if (tagFrame == null) {
        break missingId;
      }

      // Fourteen children plus the root give the constructor fifteen arguments, in the same order
      // as the lookups. Adding a view means extending the field list, the constructor and this
      // call together.
      return new ZfViewBinding(rootView, bannerImage, bannerView, channelDividerView, channelView,
          countdownText, itemContainer, logoImage, nameText, operationImage, payChannelView,
          providerText, specialTagText, tagText, tagFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
