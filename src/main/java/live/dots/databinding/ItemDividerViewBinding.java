/*
 * Wraps a layout whose root is itself a DotsDividerView, with no child views to bind. bind only
 * checks the root for null and casts it, and inflate builds the layout and passes its root to
 * bind.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import live.dots.R;
import live.dots.ui.common.custom.DotsDividerView;

public final class ItemDividerViewBinding implements ViewBinding {
  @NonNull
  private final DotsDividerView rootView;

  private ItemDividerViewBinding(@NonNull DotsDividerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DotsDividerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDividerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDividerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the divider itself, then added to parent by
    // hand when asked; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_divider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDividerViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this null test and the cast below are the only checks on the
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than DotsDividerView throws ClassCastException here.
    return new ItemDividerViewBinding((DotsDividerView) rootView);
  }
}
