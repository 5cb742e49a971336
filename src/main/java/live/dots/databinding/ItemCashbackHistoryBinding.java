/*
 * Binds the cashback history row to a holder object: a flame icon and two text views for the
 * cashback count and the order details. bind takes the root as both rootView and container, then
 * looks up the three children in order and throws on the first one not found. inflate simply loads
 * the layout and forwards its root to bind.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemCashbackHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DotsImageView flameIcon;

  @NonNull
  public final DotsTextView textCashbackCount;

  @NonNull
  public final DotsTextView textOrderInfo;

  private ItemCashbackHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull DotsImageView flameIcon,
      @NonNull DotsTextView textCashbackCount, @NonNull DotsTextView textOrderInfo) {
    this.rootView = rootView;
    this.container = container;
    this.flameIcon = flameIcon;
    this.textCashbackCount = textCashbackCount;
    this.textOrderInfo = textOrderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind expects; a true
    // flag with no parent fails at addView.
    View root = inflater.inflate(R.layout.item_cashback_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashbackHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as container directly, because the child lookups below never match the
      // root view itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flame_icon;
      // The field is typed as DotsImageView, so the layout's flame_icon must be that type or the
      // implicit cast on assignment fails.
      DotsImageView flameIcon = ViewBindings.findChildViewById(rootView, id);
      if (flameIcon == null) {
        break missingId;
      }

      id = R.id.text_cashback_count;
      DotsTextView textCashbackCount = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackCount == null) {
        break missingId;
      }

      id = R.id.text_order_info;
      DotsTextView textOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (textOrderInfo == null) {
        break missingId;
      }

      return new ItemCashbackHistoryBinding((ConstraintLayout) rootView, container, flameIcon,
          textCashbackCount, textOrderInfo);
    }
    // Reached only by a break, when id holds the failed lookup; for example, it is text_order_info
    // when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
