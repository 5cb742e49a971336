/*
 * Wraps the root of the layout_skeleton_companies_list layout in a typed binding. Both inflate
 * overloads build the tree and hand its root to bind, which only null-checks and casts it. getRoot
 * and layoutSkeleton return the same LinearLayout.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import live.dots.R;

public final class LayoutSkeletonCompaniesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSkeleton;

  private LayoutSkeletonCompaniesListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSkeleton) {
    this.rootView = rootView;
    this.layoutSkeleton = layoutSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonCompaniesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonCompaniesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_skeleton_companies_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonCompaniesListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the skeleton view itself, so any root that is not a LinearLayout fails here with
    // ClassCastException.
    LinearLayout layoutSkeleton = (LinearLayout) rootView;

    return new LayoutSkeletonCompaniesListBinding((LinearLayout) rootView, layoutSkeleton);
  }
}
