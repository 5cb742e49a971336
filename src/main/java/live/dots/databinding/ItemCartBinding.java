/*
 * Binds the item_cart layout. It has a LinearLayout root that doubles as container, a
 * DotsVerticalCounter, and four DotsTextView fields for the item's title, modifiers, price and
 * promo price. inflate creates the tree and calls bind. bind casts the root first, then looks up
 * the counter and the four text views, and throws a NullPointerException naming the first missing
 * id.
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
import live.dots.ui.common.custom.DotsVerticalCounter;

public final class ItemCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DotsVerticalCounter counter;

  @NonNull
  public final DotsTextView textItemModifiers;

  @NonNull
  public final DotsTextView textItemPrice;

  @NonNull
  public final DotsTextView textItemPromoPrice;

  @NonNull
  public final DotsTextView textItemTitle;

  private ItemCartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull DotsVerticalCounter counter, @NonNull DotsTextView textItemModifiers,
      @NonNull DotsTextView textItemPrice, @NonNull DotsTextView textItemPromoPrice,
      @NonNull DotsTextView textItemTitle) {
    this.rootView = rootView;
    this.container = container;
    this.counter = counter;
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
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added to it below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // even when all children exist.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.counter;
      // Searches below the root; a null result sends control to the error path with id still set
      // to R.id.counter.
      DotsVerticalCounter counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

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

      // Reached only when all five lookups have succeeded.
      return new ItemCartBinding((LinearLayout) rootView, container, counter, textItemModifiers,
          textItemPrice, textItemPromoPrice, textItemTitle);
    }
    // For example, with counter and text_item_modifiers present but text_item_price absent, id is
    // R.id.text_item_price here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
