/*
 * Holds typed references to the views of the item_order_detail layout: a LinearLayout root plus
 * title, modifiers, price and promo price text views. inflate creates the tree from the layout
 * resource and hands it to bind. bind looks up each child by id and builds the holder only when
 * all four are found.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root: bind stores the same cast LinearLayout here and in rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DotsTextView textItemModifiers;

  @NonNull
  public final DotsTextView textItemPrice;

  @NonNull
  public final DotsTextView textItemPromoPrice;

  @NonNull
  public final DotsTextView textItemTitle;

  private ItemOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull DotsTextView textItemModifiers, @NonNull DotsTextView textItemPrice,
      @NonNull DotsTextView textItemPromoPrice, @NonNull DotsTextView textItemTitle) {
    this.rootView = rootView;
    this.container = container;
    this.textItemModifiers = textItemModifiers;
    this.textItemPrice = textItemPrice;
    this.textItemPromoPrice = textItemPromoPrice;
    this.textItemTitle = textItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to make layout params for the root, because attachToRoot is
    // false; when attachToParent is true, addView attaches the root instead, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order, and the first id not found is the one reported, even if
    // later ones are also missing.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.text_item_modifiers;
      DotsTextView textItemModifiers = ViewBindings.findChildViewById(rootView, id);
      if (textItemModifiers == null) {
        break missingId;
      }

      id = R.id.text_item_price;
      DotsTextView textItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (textItemPrice == null) {
        break missingId;
      }

      id = R.id.text_item_promo_price;
      DotsTextView textItemPromoPrice = ViewBindings.findChildViewById(rootView, id);
      if (textItemPromoPrice == null) {
        break missingId;
      }

      id = R.id.text_item_title;
      DotsTextView textItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textItemTitle == null) {
        break missingId;
      }

      return new ItemOrderDetailBinding((LinearLayout) rootView, container, textItemModifiers,
          textItemPrice, textItemPromoPrice, textItemTitle);
    }
    // For example, if text_item_price is absent, the block exits at that check with id holding
    // R.id.text_item_price, and the thrown message ends with that id's resource name in
    // package:id/text_item_price form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
