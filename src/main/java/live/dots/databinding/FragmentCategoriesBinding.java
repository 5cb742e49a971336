/*
 * Wraps the inflated categories fragment layout in typed references to its button, its parent
 * layout and two included sub-layouts, so callers need no id lookups of their own. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child once
 * and wraps the data and skeleton includes in their nested binding types. It then builds the
 * instance, or throws if a child is absent. Every field is final, so a binding never changes after
 * construction.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsPriceButtonWithInformer;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DotsPriceButtonWithInformer button;

  @NonNull
  public final LayoutCompanyCategoriesListBinding layoutData;

  @NonNull
  public final LayoutSkeletonCompanyCategoriesBinding layoutSkeleton;

  @NonNull
  public final RelativeLayout parentLayout;

  private FragmentCategoriesBinding(@NonNull FrameLayout rootView,
      @NonNull DotsPriceButtonWithInformer button,
      @NonNull LayoutCompanyCategoriesListBinding layoutData,
      @NonNull LayoutSkeletonCompanyCategoriesBinding layoutSkeleton,
      @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.button = button;
    this.layoutData = layoutData;
    this.layoutSkeleton = layoutSkeleton;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets the parent still
    // supply layout parameters, while bind receives the inflated root rather than the parent that
    // inflate would return with true. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      DotsPriceButtonWithInformer button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        // A break leaves the labeled block with id still naming the view just searched, and later
        // lookups are skipped, so only the first missing view in this order is reported.
        break missingId;
      }

      id = R.id.layout_data;
      View layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding type via that type's bind, so the
      // sub-layout's children are reached through layoutData.
      LayoutCompanyCategoriesListBinding binding_layoutData = LayoutCompanyCategoriesListBinding.bind(layoutData);

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      LayoutSkeletonCompanyCategoriesBinding binding_layoutSkeleton = LayoutSkeletonCompanyCategoriesBinding.bind(layoutSkeleton);

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout and throws ClassCastException if bind
      // is given a root of another type.
      return new FragmentCategoriesBinding((FrameLayout) rootView, button, binding_layoutData,
          binding_layoutSkeleton, parentLayout);
    }
    // Reached only through a break. For example, if button is found but layout_data is not, id
    // still holds R.id.layout_data and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
