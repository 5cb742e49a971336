/*
 * Binds the layout_skeleton_order_details layout, whose RelativeLayout root is returned by getRoot
 * and also exposed as skeleton. The inflate overloads inflate the layout and pass the root to
 * bind, which null-checks and casts it without looking up any child.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import live.dots.R;

public final class LayoutSkeletonOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout skeleton;

  private LayoutSkeletonOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout skeleton) {
    this.rootView = rootView;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added with addView only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_skeleton_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonOrderDetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout, since the root is the
    // skeleton view.
    RelativeLayout skeleton = (RelativeLayout) rootView;

    return new LayoutSkeletonOrderDetailsBinding((RelativeLayout) rootView, skeleton);
  }
}
