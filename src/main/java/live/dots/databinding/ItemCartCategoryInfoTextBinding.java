/*
 * Binds the item_cart_category_info_text layout, a CoordinatorLayout root holding a single
 * DotsTextView. bind looks up that text view and exposes the root both through getRoot and as
 * textCategoryInfoView. If the text view is absent, it throws a NullPointerException naming the
 * id.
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

public final class ItemCartCategoryInfoTextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsTextView textCategoryInfo;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final CoordinatorLayout textCategoryInfoView;

  private ItemCartCategoryInfoTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsTextView textCategoryInfo, @NonNull CoordinatorLayout textCategoryInfoView) {
    this.rootView = rootView;
    this.textCategoryInfo = textCategoryInfo;
    this.textCategoryInfoView = textCategoryInfoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartCategoryInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartCategoryInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cart_category_info_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartCategoryInfoTextBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Only this one id is looked up, so a failure message can only name text_category_info.
      id = R.id.text_category_info;
      DotsTextView textCategoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryInfo == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing text view is reported before a wrong root
      // class would throw ClassCastException.
      CoordinatorLayout textCategoryInfoView = (CoordinatorLayout) rootView;

      return new ItemCartCategoryInfoTextBinding((CoordinatorLayout) rootView, textCategoryInfo,
          textCategoryInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
