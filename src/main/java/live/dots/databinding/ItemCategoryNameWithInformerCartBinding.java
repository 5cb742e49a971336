/*
 * Binds the cart category heading that also carries an info button: the CoordinatorLayout root, an
 * ImageButton and the category name text. bind looks up the button first and the text second, and
 * it throws on the first one absent, so the reported resource follows that order. inflate loads
 * the layout and passes its root to bind.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemCategoryNameWithInformerCartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton categoryInfoButton;

  @NonNull
  public final DotsTextView textCategoryName;

  private ItemCategoryNameWithInformerCartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton categoryInfoButton, @NonNull DotsTextView textCategoryName) {
    this.rootView = rootView;
    this.categoryInfoButton = categoryInfoButton;
    this.textCategoryName = textCategoryName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryNameWithInformerCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryNameWithInformerCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the layout root, not the parent, reaches
    // bind; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_category_name_with_informer_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryNameWithInformerCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views were missing, the message names category_info_button, since the block stops
      // at the first failure.
      id = R.id.category_info_button;
      ImageButton categoryInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryInfoButton == null) {
        break missingId;
      }

      id = R.id.text_category_name;
      DotsTextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast here, after them.
      return new ItemCategoryNameWithInformerCartBinding((CoordinatorLayout) rootView,
          categoryInfoButton, textCategoryName);
    }
    // getResourceName yields the full package:type/entry name for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
