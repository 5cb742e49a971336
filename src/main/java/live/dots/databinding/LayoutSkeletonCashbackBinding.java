/*
 * Binds a placeholder layout made of a single LinearLayout root, held both privately for getRoot()
 * and in the public layoutSkeletonCashback field. inflate optionally attaches the root to a parent
 * and passes it to bind. bind rejects a null root and casts the rest, without looking up any
 * child.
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

public final class LayoutSkeletonCashbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSkeletonCashback;

  private LayoutSkeletonCashbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSkeletonCashback) {
    this.rootView = rootView;
    this.layoutSkeletonCashback = layoutSkeletonCashback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonCashbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonCashbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand. A null parent
    // with attachToParent true throws a NullPointerException on the addView call.
    View root = inflater.inflate(R.layout.layout_skeleton_cashback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonCashbackBinding bind(@NonNull View rootView) {
    // A cast of null does not throw. This explicit check is the only thing that stops a null root
    // from producing a binding whose two fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another type throws ClassCastException here.
    LinearLayout layoutSkeletonCashback = (LinearLayout) rootView;

    return new LayoutSkeletonCashbackBinding((LinearLayout) rootView, layoutSkeletonCashback);
  }
}
