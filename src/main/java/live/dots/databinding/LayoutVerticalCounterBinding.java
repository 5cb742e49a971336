/*
 * Binds the vertical counter layout: a LinearLayout root with two ConstraintLayouts and three
 * ImageViews found by id. The inflate methods create the tree and hand it to bind. bind checks the
 * five ids in a fixed order and either returns the binding or throws for the first absent one. No
 * field besides rootView refers to the root, so getRoot is the only way to reach it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class LayoutVerticalCounterBinding implements ViewBinding {
  /**
   * Not found by lookup. bind casts the view it was given, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addItem;

  @NonNull
  public final ImageView bgItemAdd;

  @NonNull
  public final ConstraintLayout deleteItem;

  @NonNull
  public final ImageView imgDeleteItem;

  @NonNull
  public final ImageView imgWhiteItemAdd;

  private LayoutVerticalCounterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addItem, @NonNull ImageView bgItemAdd,
      @NonNull ConstraintLayout deleteItem, @NonNull ImageView imgDeleteItem,
      @NonNull ImageView imgWhiteItemAdd) {
    this.rootView = rootView;
    this.addItem = addItem;
    this.bgItemAdd = bgItemAdd;
    this.deleteItem = deleteItem;
    this.imgDeleteItem = imgDeleteItem;
    this.imgWhiteItemAdd = imgWhiteItemAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards, so bind receives the layout root. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_vertical_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalCounterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The five lookups run in the order add_item, bg_item_add, delete_item, img_delete_item,
    // img_white_item_add. That order decides which id is reported when more than one is absent.
    missingId: {
      id = R.id.add_item;
      ConstraintLayout addItem = ViewBindings.findChildViewById(rootView, id);
      if (addItem == null) {
        break missingId;
      }

      id = R.id.bg_item_add;
      ImageView bgItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (bgItemAdd == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ConstraintLayout deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.img_delete_item;
      ImageView imgDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteItem == null) {
        break missingId;
      }

      id = R.id.img_white_item_add;
      ImageView imgWhiteItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgWhiteItemAdd == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A wrong root type therefore surfaces as
      // ClassCastException only when all five children exist.
      return new LayoutVerticalCounterBinding((LinearLayout) rootView, addItem, bgItemAdd,
          deleteItem, imgDeleteItem, imgWhiteItemAdd);
    }
    // Turns the numeric id left by the break into its resource name. Example: a missing
    // delete_item yields the prefix followed by the full resource name of delete_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
