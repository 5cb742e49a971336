/*
 * Binds the placeholder layout for a cashback history row: a LinearLayout root holding two plain
 * View blocks for the count and the text. bind casts the root so it also serves as
 * containerTransactionSkeleton, then finds both blocks below it and throws naming the first
 * missing one. The fields are typed as View, so any view class in the layout satisfies them.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class ItemCashbackHistorySkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerTransactionSkeleton;

  @NonNull
  public final View countTransactionSkeleton;

  @NonNull
  public final View textTransactionSkeleton;

  private ItemCashbackHistorySkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerTransactionSkeleton, @NonNull View countTransactionSkeleton,
      @NonNull View textTransactionSkeleton) {
    this.rootView = rootView;
    this.containerTransactionSkeleton = containerTransactionSkeleton;
    this.countTransactionSkeleton = countTransactionSkeleton;
    this.textTransactionSkeleton = textTransactionSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashbackHistorySkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashbackHistorySkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the result as the layout root for bind; the view joins the
    // parent only through addView when asked.
    View root = inflater.inflate(R.layout.item_cashback_history_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashbackHistorySkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout containerTransactionSkeleton = (LinearLayout) rootView;

      id = R.id.count_transaction_skeleton;
      View countTransactionSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (countTransactionSkeleton == null) {
        break missingId;
      }

      id = R.id.text_transaction_skeleton;
      View textTransactionSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (textTransactionSkeleton == null) {
        break missingId;
      }

      return new ItemCashbackHistorySkeletonBinding((LinearLayout) rootView,
          containerTransactionSkeleton, countTransactionSkeleton, textTransactionSkeleton);
    }
    // id is still the last id tried; for example, it is text_transaction_skeleton when only the
    // count block was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
