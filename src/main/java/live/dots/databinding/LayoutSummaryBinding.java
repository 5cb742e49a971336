/*
 * Binds the layout_summary layout: a LinearLayout root holding blocks and text views whose ids
 * name the bill, delivery, cashback, promo code, taxes, tips and total. The inflate overloads
 * inflate the layout and hand the root to bind. bind looks up twenty-one children by id in a fixed
 * order and stops at the first one missing, throwing with its resource name. Otherwise it passes
 * all of them to the private constructor. The root is exposed twice, through getRoot and as
 * layoutSummary.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below is required and final, and bind either fills all of them or throws, so none
   * is null in a built binding.
   */
  @NonNull
  public final CoordinatorLayout billBlock;

  @NonNull
  public final CoordinatorLayout deliveryBlock;

  @NonNull
  public final CoordinatorLayout layoutPriceCashback;

  @NonNull
  public final CoordinatorLayout layoutPricePromo;

  @NonNull
  public final CoordinatorLayout layoutPriceTaxes;

  @NonNull
  public final CoordinatorLayout layoutPriceTips;

  /**
   * The same LinearLayout as rootView, taken from the cast in bind rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout layoutSummary;

  /**
   * Each value text view has a matching title view. bind fetches the value before its title for
   * every pair except the promo pair, where textPricePromoTitle comes first.
   */
  @NonNull
  public final DotsTextView textCheck;

  @NonNull
  public final DotsTextView textCheckTitle;

  @NonNull
  public final DotsTextView textPriceCashback;

  @NonNull
  public final DotsTextView textPriceCashbackTitle;

  @NonNull
  public final DotsTextView textPriceDelivery;

  @NonNull
  public final DotsTextView textPriceDeliveryTitle;

  @NonNull
  public final DotsTextView textPricePromoTitle;

  @NonNull
  public final DotsTextView textPricePromocode;

  @NonNull
  public final DotsTextView textPriceTaxes;

  @NonNull
  public final DotsTextView textPriceTaxesTitle;

  @NonNull
  public final DotsTextView textPriceTips;

  @NonNull
  public final DotsTextView textPriceTipsTitle;

  @NonNull
  public final DotsTextView textTotalPrice;

  @NonNull
  public final DotsTextView textTotalPriceTitle;

  @NonNull
  public final CoordinatorLayout totalBlock;

  /**
   * Parameter order must match the call at the end of bind. Most parameters share a type, so a
   * swapped pair would still compile and put views in the wrong fields.
   */
  private LayoutSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout billBlock, @NonNull CoordinatorLayout deliveryBlock,
      @NonNull CoordinatorLayout layoutPriceCashback, @NonNull CoordinatorLayout layoutPricePromo,
      @NonNull CoordinatorLayout layoutPriceTaxes, @NonNull CoordinatorLayout layoutPriceTips,
      @NonNull LinearLayout layoutSummary, @NonNull DotsTextView textCheck,
      @NonNull DotsTextView textCheckTitle, @NonNull DotsTextView textPriceCashback,
      @NonNull DotsTextView textPriceCashbackTitle, @NonNull DotsTextView textPriceDelivery,
      @NonNull DotsTextView textPriceDeliveryTitle, @NonNull DotsTextView textPricePromoTitle,
      @NonNull DotsTextView textPricePromocode, @NonNull DotsTextView textPriceTaxes,
      @NonNull DotsTextView textPriceTaxesTitle, @NonNull DotsTextView textPriceTips,
      @NonNull DotsTextView textPriceTipsTitle, @NonNull DotsTextView textTotalPrice,
      @NonNull DotsTextView textTotalPriceTitle, @NonNull CoordinatorLayout totalBlock) {
    this.rootView = rootView;
    this.billBlock = billBlock;
    this.deliveryBlock = deliveryBlock;
    this.layoutPriceCashback = layoutPriceCashback;
    this.layoutPricePromo = layoutPricePromo;
    this.layoutPriceTaxes = layoutPriceTaxes;
    this.layoutPriceTips = layoutPriceTips;
    this.layoutSummary = layoutSummary;
    this.textCheck = textCheck;
    this.textCheckTitle = textCheckTitle;
    this.textPriceCashback = textPriceCashback;
    this.textPriceCashbackTitle = textPriceCashbackTitle;
    this.textPriceDelivery = textPriceDelivery;
    this.textPriceDeliveryTitle = textPriceDeliveryTitle;
    this.textPricePromoTitle = textPricePromoTitle;
    this.textPricePromocode = textPricePromocode;
    this.textPriceTaxes = textPriceTaxes;
    this.textPriceTaxesTitle = textPriceTaxesTitle;
    this.textPriceTips = textPriceTips;
    this.textPriceTipsTitle = textPriceTipsTitle;
    this.textTotalPrice = textTotalPrice;
    this.textTotalPriceTitle = textTotalPriceTitle;
    this.totalBlock = totalBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false, so it gets layout params from parent without being
    // added. It is added with addView only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSummaryBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor call and
    // falls through to the exception after it.
    missingId: {
      id = R.id.bill_block;
      // Lookups run in the same sorted order as the fields, so the first null one decides which id
      // the exception names. For example, a layout lacking both bill_block and total_block reports
      // bill_block.
      CoordinatorLayout billBlock = ViewBindings.findChildViewById(rootView, id);
      if (billBlock == null) {
        break missingId;
      }

      id = R.id.delivery_block;
      CoordinatorLayout deliveryBlock = ViewBindings.findChildViewById(rootView, id);
      if (deliveryBlock == null) {
        break missingId;
      }

      id = R.id.layout_price_cashback;
      CoordinatorLayout layoutPriceCashback = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceCashback == null) {
        break missingId;
      }

      id = R.id.layout_price_promo;
      CoordinatorLayout layoutPricePromo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricePromo == null) {
        break missingId;
      }

      id = R.id.layout_price_taxes;
      CoordinatorLayout layoutPriceTaxes = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceTaxes == null) {
        break missingId;
      }

      id = R.id.layout_price_tips;
      CoordinatorLayout layoutPriceTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceTips == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException only after the six block lookups above have succeeded, and a missing
      // block earlier on is reported as a missing view instead.
      LinearLayout layoutSummary = (LinearLayout) rootView;

      id = R.id.text_check;
      DotsTextView textCheck = ViewBindings.findChildViewById(rootView, id);
      if (textCheck == null) {
        break missingId;
      }

      id = R.id.text_check_title;
      DotsTextView textCheckTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCheckTitle == null) {
        break missingId;
      }

      id = R.id.text_price_cashback;
      DotsTextView textPriceCashback = ViewBindings.findChildViewById(rootView, id);
      if (textPriceCashback == null) {
        break missingId;
      }

      id = R.id.text_price_cashback_title;
      DotsTextView textPriceCashbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPriceCashbackTitle == null) {
        break missingId;
      }

      id = R.id.text_price_delivery;
      DotsTextView textPriceDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textPriceDelivery == null) {
        break missingId;
      }

      id = R.id.text_price_delivery_title;
      DotsTextView textPriceDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPriceDeliveryTitle == null) {
        break missingId;
      }

      // Here the title is fetched before its value view, unlike the other pairs, so a layout
      // missing both promo views reports text_price_promo_title.
      id = R.id.text_price_promo_title;
      DotsTextView textPricePromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPricePromoTitle == null) {
        break missingId;
      }

      id = R.id.text_price_promocode;
      DotsTextView textPricePromocode = ViewBindings.findChildViewById(rootView, id);
      if (textPricePromocode == null) {
        break missingId;
      }

      id = R.id.text_price_taxes;
      DotsTextView textPriceTaxes = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTaxes == null) {
        break missingId;
      }

      id = R.id.text_price_taxes_title;
      DotsTextView textPriceTaxesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTaxesTitle == null) {
        break missingId;
      }

      id = R.id.text_price_tips;
      DotsTextView textPriceTips = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTips == null) {
        break missingId;
      }

      id = R.id.text_price_tips_title;
      DotsTextView textPriceTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTipsTitle == null) {
        break missingId;
      }

      id = R.id.text_total_price;
      DotsTextView textTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPrice == null) {
        break missingId;
      }

      id = R.id.text_total_price_title;
      DotsTextView textTotalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPriceTitle == null) {
        break missingId;
      }

      // total_block is the last lookup and the only block fetched after the text views, so its
      // absence is reported only when every other child exists.
      id = R.id.total_block;
      CoordinatorLayout totalBlock = ViewBindings.findChildViewById(rootView, id);
      if (totalBlock == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. rootView is cast again here, giving
      // the same object as layoutSummary.
      return new LayoutSummaryBinding((LinearLayout) rootView, billBlock, deliveryBlock,
          layoutPriceCashback, layoutPricePromo, layoutPriceTaxes, layoutPriceTips, layoutSummary,
          textCheck, textCheckTitle, textPriceCashback, textPriceCashbackTitle, textPriceDelivery,
          textPriceDeliveryTitle, textPricePromoTitle, textPricePromocode, textPriceTaxes,
          textPriceTaxesTitle, textPriceTips, textPriceTipsTitle, textTotalPrice,
          textTotalPriceTitle, totalBlock);
    }
    // getResourceName turns the numeric id into its full resource name, package:type/entry, so a
    // missing text_check yields a message ending in id/text_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
