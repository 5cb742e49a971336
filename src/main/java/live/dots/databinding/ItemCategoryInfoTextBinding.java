/*
 * Binds the category info layout, whose CoordinatorLayout root holds an informer block. bind finds
 * the informer block under the root, then casts the root for textCategoryInfoView, so that field
 * and getRoot return the same object. A missing block raises an exception naming its resource.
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
import live.dots.ui.common.custom.checkout.DotsInformerBlock;

public final class ItemCategoryInfoTextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsInformerBlock informerCategoryBlock;

  @NonNull
  public final CoordinatorLayout textCategoryInfoView;

  private ItemCategoryInfoTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsInformerBlock informerCategoryBlock,
      @NonNull CoordinatorLayout textCategoryInfoView) {
    this.rootView = rootView;
    this.informerCategoryBlock = informerCategoryBlock;
    this.textCategoryInfoView = textCategoryInfoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the inflated root as the value bind receives; the
    // parent, when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.item_category_info_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryInfoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup runs, so on failure id can only be informer_category_block.
      id = R.id.informer_category_block;
      DotsInformerBlock informerCategoryBlock = ViewBindings.findChildViewById(rootView, id);
      if (informerCategoryBlock == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a wrong root type is caught only once the
      // informer block has been found.
      CoordinatorLayout textCategoryInfoView = (CoordinatorLayout) rootView;

      return new ItemCategoryInfoTextBinding((CoordinatorLayout) rootView, informerCategoryBlock,
          textCategoryInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
