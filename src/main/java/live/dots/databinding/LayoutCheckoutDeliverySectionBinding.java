/*
 * Binds the checkout delivery section, a LinearLayout root holding a delivery list, a
 * free-delivery icon, hint and progress containers, a price area, several texts and an included
 * address-editing layout. inflate creates the tree from the layout resource and always finishes
 * through bind, so both entry points share one validation path. bind resolves every required child
 * by id and fails on the first one that is absent. The included address layout gets its own nested
 * binding, so callers reach its views through layoutEditAddress rather than through this class's
 * fields.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutCheckoutDeliverySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deliveryRecyclerview;

  @NonNull
  public final ImageView freeDeliveryIcon;

  @NonNull
  public final ConstraintLayout hintContainer;

  @NonNull
  public final LinearLayout hintProgressBgView;

  @NonNull
  public final ConstraintLayout hintProgressContainer;

  @NonNull
  public final LinearLayout hintProgressView;

  @NonNull
  public final LinearLayout layoutDelivery;

  @NonNull
  public final LinearLayout layoutDeliveryContainer;

  /**
   * Holds the binding for the included layout, not the included view, so the included layout's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final LayoutEditAddressBinding layoutEditAddress;

  @NonNull
  public final CoordinatorLayout layoutPriceDelivery;

  @NonNull
  public final DotsTextView textDeliveryPrice;

  @NonNull
  public final DotsTextView textDeliveryPriceTitle;

  @NonNull
  public final DotsTextView textDeliveryType;

  @NonNull
  public final DotsTextView textHint;

  private LayoutCheckoutDeliverySectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deliveryRecyclerview, @NonNull ImageView freeDeliveryIcon,
      @NonNull ConstraintLayout hintContainer, @NonNull LinearLayout hintProgressBgView,
      @NonNull ConstraintLayout hintProgressContainer, @NonNull LinearLayout hintProgressView,
      @NonNull LinearLayout layoutDelivery, @NonNull LinearLayout layoutDeliveryContainer,
      @NonNull LayoutEditAddressBinding layoutEditAddress,
      @NonNull CoordinatorLayout layoutPriceDelivery, @NonNull DotsTextView textDeliveryPrice,
      @NonNull DotsTextView textDeliveryPriceTitle, @NonNull DotsTextView textDeliveryType,
      @NonNull DotsTextView textHint) {
    this.rootView = rootView;
    this.deliveryRecyclerview = deliveryRecyclerview;
    this.freeDeliveryIcon = freeDeliveryIcon;
    this.hintContainer = hintContainer;
    this.hintProgressBgView = hintProgressBgView;
    this.hintProgressContainer = hintProgressContainer;
    this.hintProgressView = hintProgressView;
    this.layoutDelivery = layoutDelivery;
    this.layoutDeliveryContainer = layoutDeliveryContainer;
    this.layoutEditAddress = layoutEditAddress;
    this.layoutPriceDelivery = layoutPriceDelivery;
    this.textDeliveryPrice = textDeliveryPrice;
    this.textDeliveryPriceTitle = textDeliveryPriceTitle;
    this.textDeliveryType = textDeliveryType;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckoutDeliverySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckoutDeliverySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately on the next step, so
    // passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_checkout_delivery_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckoutDeliverySectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delivery_recyclerview;
      RecyclerView deliveryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRecyclerview == null) {
        break missingId;
      }

      id = R.id.free_delivery_icon;
      ImageView freeDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.hint_container;
      ConstraintLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.hint_progress_bg_view;
      LinearLayout hintProgressBgView = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressBgView == null) {
        break missingId;
      }

      id = R.id.hint_progress_container;
      ConstraintLayout hintProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressContainer == null) {
        break missingId;
      }

      id = R.id.hint_progress_view;
      LinearLayout hintProgressView = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressView == null) {
        break missingId;
      }

      id = R.id.layout_delivery;
      LinearLayout layoutDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelivery == null) {
        break missingId;
      }

      // The root fills this field directly. No id is recorded, so this step cannot trigger the
      // missing-view path.
      LinearLayout layoutDeliveryContainer = (LinearLayout) rootView;

      id = R.id.layoutEditAddress;
      // The included layout is found as a plain View, because its contents are bound by a separate
      // binding class rather than by this one.
      View layoutEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditAddress == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      // Anything it throws comes out of this bind unchanged.
      LayoutEditAddressBinding binding_layoutEditAddress = LayoutEditAddressBinding.bind(layoutEditAddress);

      id = R.id.layout_price_delivery;
      CoordinatorLayout layoutPriceDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceDelivery == null) {
        break missingId;
      }

      id = R.id.text_delivery_price;
      DotsTextView textDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.text_delivery_price_title;
      DotsTextView textDeliveryPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryPriceTitle == null) {
        break missingId;
      }

      id = R.id.text_delivery_type;
      DotsTextView textDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryType == null) {
        break missingId;
      }

      id = R.id.text_hint;
      DotsTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as layoutDeliveryContainer.
      return new LayoutCheckoutDeliverySectionBinding((LinearLayout) rootView,
          deliveryRecyclerview, freeDeliveryIcon, hintContainer, hintProgressBgView,
          hintProgressContainer, hintProgressView, layoutDelivery, layoutDeliveryContainer,
          binding_layoutEditAddress, layoutPriceDelivery, textDeliveryPrice, textDeliveryPriceTitle,
          textDeliveryType, textHint);
    }
    // Only the break path reaches here. getResourceName expands the numeric id into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
