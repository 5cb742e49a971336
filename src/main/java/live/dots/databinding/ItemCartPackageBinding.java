/*
 * Binds the item_cart_package layout: a ConstraintLayout root that is also exposed as container,
 * plus two DotsTextView children. inflate builds the tree and calls bind. bind checks text_package
 * and then text_package_price, and throws a NullPointerException naming the first one missing.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemCartPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DotsTextView textPackage;

  @NonNull
  public final DotsTextView textPackagePrice;

  private ItemCartPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull DotsTextView textPackage,
      @NonNull DotsTextView textPackagePrice) {
    this.rootView = rootView;
    this.container = container;
    this.textPackage = textPackage;
    this.textPackagePrice = textPackagePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attaching is done afterwards and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cart_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartPackageBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast happens before the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.text_package;
      DotsTextView textPackage = ViewBindings.findChildViewById(rootView, id);
      if (textPackage == null) {
        break missingId;
      }

      id = R.id.text_package_price;
      DotsTextView textPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (textPackagePrice == null) {
        break missingId;
      }

      return new ItemCartPackageBinding((ConstraintLayout) rootView, container, textPackage,
          textPackagePrice);
    }
    // For example, if text_package is missing, text_package_price is never looked up and the
    // message names text_package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
