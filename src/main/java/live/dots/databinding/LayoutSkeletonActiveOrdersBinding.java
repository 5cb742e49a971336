/*
 * Binds a placeholder layout whose only content of interest is its FrameLayout root, exposed both
 * through getRoot() and as the public skeleton field. inflate optionally adds the root to a parent
 * and calls bind. No child is looked up, so the only ways bind can fail are a null root or a root
 * that is not a FrameLayout.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import live.dots.R;

public final class LayoutSkeletonActiveOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout skeleton;

  private LayoutSkeletonActiveOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout skeleton) {
    this.rootView = rootView;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonActiveOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonActiveOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the returned view is the FrameLayout root. attachToParent true with a
    // null parent throws a NullPointerException on the next line.
    View root = inflater.inflate(R.layout.layout_skeleton_active_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonActiveOrdersBinding bind(@NonNull View rootView) {
    // No child lookup would touch rootView, and a cast of null passes silently. Without this
    // check, a null root would produce a binding with null fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not a FrameLayout throws ClassCastException here.
    FrameLayout skeleton = (FrameLayout) rootView;

    return new LayoutSkeletonActiveOrdersBinding((FrameLayout) rootView, skeleton);
  }
}
