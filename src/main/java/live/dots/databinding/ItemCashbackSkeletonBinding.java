/*
 * Binds a skeleton layout that consists only of its LinearLayout root, exposed both through
 * getRoot and as cashbackAmountSkeleton. No child lookup takes place, so bind never reports a
 * missing view.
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

public final class ItemCashbackSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cashbackAmountSkeleton;

  private ItemCashbackSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cashbackAmountSkeleton) {
    this.rootView = rootView;
    this.cashbackAmountSkeleton = cashbackAmountSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashbackSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashbackSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view joins it through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_cashback_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashbackSkeletonBinding bind(@NonNull View rootView) {
    // This binding has no child lookup that could fail, so a null root is rejected explicitly. A
    // root that is not a LinearLayout fails at the cast after this check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout cashbackAmountSkeleton = (LinearLayout) rootView;

    return new ItemCashbackSkeletonBinding((LinearLayout) rootView, cashbackAmountSkeleton);
  }
}
