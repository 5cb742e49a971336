/*
 * Binds the layout_skeleton_company_details layout, whose root LinearLayout is also its only
 * exposed view, skeleton. Callers can inflate through either inflate overload, both of which end
 * in bind, or call bind directly on a view they already hold.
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

public final class LayoutSkeletonCompanyDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout skeleton;

  private LayoutSkeletonCompanyDetailsBinding(@NonNull LinearLayout rootView,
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
  public static LayoutSkeletonCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params, while attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.layout_skeleton_company_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonCompanyDetailsBinding bind(@NonNull View rootView) {
    // A null argument is rejected despite the annotation, and the exception names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout skeleton = (LinearLayout) rootView;

    return new LayoutSkeletonCompanyDetailsBinding((LinearLayout) rootView, skeleton);
  }
}
