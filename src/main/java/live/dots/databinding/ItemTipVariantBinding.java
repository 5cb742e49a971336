/*
 * Wraps the item_tip_variant layout, whose root is itself a DotsTipVariant, so the single public
 * field and getRoot() return the same view. The inflate overloads inflate the layout and pass the
 * root to bind, which only checks it for null and casts it.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import live.dots.R;
import live.dots.ui.common.custom.DotsTipVariant;

public final class ItemTipVariantBinding implements ViewBinding {
  @NonNull
  private final DotsTipVariant rootView;

  @NonNull
  public final DotsTipVariant variant;

  private ItemTipVariantBinding(@NonNull DotsTipVariant rootView,
      @NonNull DotsTipVariant variant) {
    this.rootView = rootView;
    this.variant = variant;
  }

  @Override
  @NonNull
  public DotsTipVariant getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tip_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipVariantBinding bind(@NonNull View rootView) {
    // Explicit null check, so a null root fails with a message naming the argument instead of
    // failing later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the variant is the root, and a root of any other class throws
    // ClassCastException here.
    DotsTipVariant variant = (DotsTipVariant) rootView;

    return new ItemTipVariantBinding((DotsTipVariant) rootView, variant);
  }
}
