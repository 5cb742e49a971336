/*
 * Holds typed references to the views of one item row: a ConstraintLayout root with an add button,
 * a horizontal counter, a price container with two price texts, a weight text and a divider.
 * Callers either inflate the layout resource, which passes the new tree to bind, or call bind on a
 * tree they already have. bind searches the tree for each required child by id. It builds the
 * instance only when every child is found, so every public field is non-null once construction
 * succeeds.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import live.dots.R;
import live.dots.ui.common.custom.DotsDividerView;
import live.dots.ui.common.custom.DotsHorizontalCounter;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutAddSaveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnItemAdd;

  @NonNull
  public final ConstraintLayout layoutAddItem;

  @NonNull
  public final DotsHorizontalCounter layoutCounter;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final DotsTextView textItemPrice;

  @NonNull
  public final DotsTextView textItemPromoPrice;

  @NonNull
  public final DotsTextView textWeight;

  @NonNull
  public final DotsDividerView view;

  private LayoutAddSaveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnItemAdd, @NonNull ConstraintLayout layoutAddItem,
      @NonNull DotsHorizontalCounter layoutCounter, @NonNull LinearLayout layoutPrice,
      @NonNull DotsTextView textItemPrice, @NonNull DotsTextView textItemPromoPrice,
      @NonNull DotsTextView textWeight, @NonNull DotsDividerView view) {
    this.rootView = rootView;
    this.btnItemAdd = btnItemAdd;
    this.layoutAddItem = layoutAddItem;
    this.layoutCounter = layoutCounter;
    this.layoutPrice = layoutPrice;
    this.textItemPrice = textItemPrice;
    this.textItemPromoPrice = textItemPromoPrice;
    this.textWeight = textWeight;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddSaveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddSaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets LayoutInflater build layout params
    // from the parent without adding the view. The add, if wanted, happens on the next step.
    // Passing attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_add_save_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddSaveItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_item_add;
      MaterialButton btnItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnItemAdd == null) {
        break missingId;
      }

      // This step sets no id, so it can never be the one reported as missing.
      ConstraintLayout layoutAddItem = (ConstraintLayout) rootView;

      id = R.id.layout_counter;
      DotsHorizontalCounter layoutCounter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCounter == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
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

      id = R.id.text_weight;
      DotsTextView textWeight = ViewBindings.findChildViewById(rootView, id);
      if (textWeight == null) {
        break missingId;
      }

      id = R.id.view;
      DotsDividerView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new LayoutAddSaveItemBinding((ConstraintLayout) rootView, btnItemAdd, layoutAddItem,
          layoutCounter, layoutPrice, textItemPrice, textItemPromoPrice, textWeight, view);
    }
    // Reached only through a break. It turns the last id tried into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
