/*
 * Wraps the root of the layout_skeleton_company_categories layout in a typed binding. The two
 * inflate overloads inflate the layout and pass its root to bind, which checks it for null and
 * casts it. skeleton and getRoot hold one and the same LinearLayout.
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

public final class LayoutSkeletonCompanyCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout skeleton;

  private LayoutSkeletonCompanyCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout skeleton) {
    this.rootView = rootView;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonCompanyCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the view comes back unattached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonCompanyCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_skeleton_company_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonCompanyCategoriesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the skeleton view, so a root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout skeleton = (LinearLayout) rootView;

    return new LayoutSkeletonCompanyCategoriesBinding((LinearLayout) rootView, skeleton);
  }
}
