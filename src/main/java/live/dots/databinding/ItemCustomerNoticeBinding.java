/*
 * Binds the item_customer_notice layout, whose ConstraintLayout root holds an info icon and a
 * notice text, to typed fields. inflate produces the root and hands it to bind. bind checks the
 * icon first and the text second, so when both are absent the exception names
 * customer_notice_info_icon. A missing view ends in a NullPointerException that carries the
 * resource name of the id that failed.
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

public final class ItemCustomerNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsImageView customerNoticeInfoIcon;

  /**
   * This is the same object as the root view: bind takes it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout customerNoticeView;

  @NonNull
  public final DotsTextView textCustomerNotice;

  private ItemCustomerNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsImageView customerNoticeInfoIcon,
      @NonNull ConstraintLayout customerNoticeView, @NonNull DotsTextView textCustomerNotice) {
    this.rootView = rootView;
    this.customerNoticeInfoIcon = customerNoticeInfoIcon;
    this.customerNoticeView = customerNoticeView;
    this.textCustomerNotice = textCustomerNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no layout parameters are built for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and addView below does that instead; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_customer_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.customer_notice_info_icon;
      DotsImageView customerNoticeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (customerNoticeInfoIcon == null) {
        break missingId;
      }

      // No id is looked up here, so id keeps the icon's value. This step cannot reach the
      // missing-view branch, but it throws ClassCastException when the root is not a
      // ConstraintLayout.
      ConstraintLayout customerNoticeView = (ConstraintLayout) rootView;

      id = R.id.text_customer_notice;
      DotsTextView textCustomerNotice = ViewBindings.findChildViewById(rootView, id);
      if (textCustomerNotice == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as customerNoticeView, so getRoot and that field
      // return the same view.
      return new ItemCustomerNoticeBinding((ConstraintLayout) rootView, customerNoticeInfoIcon,
          customerNoticeView, textCustomerNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
