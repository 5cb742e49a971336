/*
 * Binds the cart category heading layout: a CoordinatorLayout root and the text view for the
 * category name found beneath it. inflate loads the layout and forwards its root to bind, which
 * throws naming text_category_name when that view is absent.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemCategoryNameCartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsTextView textCategoryName;

  private ItemCategoryNameCartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsTextView textCategoryName) {
    this.rootView = rootView;
    this.textCategoryName = textCategoryName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryNameCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryNameCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root, and attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_category_name_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryNameCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_category_name;
      // The search covers the root's descendants, not the root, so the name view must sit inside
      // the layout root.
      DotsTextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout fails with
      // ClassCastException after the lookup.
      return new ItemCategoryNameCartBinding((CoordinatorLayout) rootView, textCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
