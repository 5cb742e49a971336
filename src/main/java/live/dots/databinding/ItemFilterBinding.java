/*
 * Binds the item_filter layout, whose root is a DotsFilter and which has no children looked up by
 * id. The root is exposed both through getRoot and through the public filter field. inflate builds
 * the layout and hands it to bind, which only checks for null and casts.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import live.dots.R;
import live.dots.ui.common.custom.DotsFilter;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final DotsFilter rootView;

  /**
   * Same object as rootView, for callers that use the field rather than getRoot.
   */
  @NonNull
  public final DotsFilter filter;

  private ItemFilterBinding(@NonNull DotsFilter rootView, @NonNull DotsFilter filter) {
    this.rootView = rootView;
    this.filter = filter;
  }

  @Override
  @NonNull
  public DotsFilter getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, if requested, follows by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a DotsFilter; the same reference is then stored
    // in both fields.
    DotsFilter filter = (DotsFilter) rootView;

    return new ItemFilterBinding((DotsFilter) rootView, filter);
  }
}
