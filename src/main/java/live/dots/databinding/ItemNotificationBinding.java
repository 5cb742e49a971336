/*
 * Wraps the item_notification layout, a ConstraintLayout with a details text, a divider, an image,
 * a title row, a read-state text and three order texts, and exposes them as typed fields. inflate
 * builds the view tree and passes its root to bind. bind walks eight child ids in a fixed order
 * and casts the root into container. On the first miss it breaks out of its labeled block and
 * throws a NullPointerException carrying that id's resource name.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import live.dots.R;
import live.dots.ui.common.custom.DotsDividerView;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as DotsTextView, not a button class, so anything that handles it as a button works
   * through the View API.
   */
  @NonNull
  public final DotsTextView btnDetails;

  /**
   * Not a child: bind stores the root itself here, so container and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DotsDividerView dividerView;

  @NonNull
  public final RoundedImageView imageNotification;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView textIsRead;

  @NonNull
  public final DotsTextView textOrderDate;

  @NonNull
  public final DotsTextView textOrderInfo;

  @NonNull
  public final DotsTextView textOrderNumber;

  /**
   * Private; bind calls this only after all eight child lookups have succeeded.
   */
  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsTextView btnDetails, @NonNull ConstraintLayout container,
      @NonNull DotsDividerView dividerView, @NonNull RoundedImageView imageNotification,
      @NonNull LinearLayout layoutTitle, @NonNull TextView textIsRead,
      @NonNull DotsTextView textOrderDate, @NonNull DotsTextView textOrderInfo,
      @NonNull DotsTextView textOrderNumber) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.container = container;
    this.dividerView = dividerView;
    this.imageNotification = imageNotification;
    this.layoutTitle = layoutTitle;
    this.textIsRead = textIsRead;
    this.textOrderDate = textOrderDate;
    this.textOrderInfo = textOrderInfo;
    this.textOrderNumber = textOrderNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching happens through addView below, so
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      // Lookups run btn_details, divider_view, image_notification, layout_title, text_is_read,
      // text_order_date, text_order_info, text_order_number. With layout_title and text_order_info
      // both absent, the message names layout_title and the later lookups never run.
      id = R.id.btn_details;
      DotsTextView btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after btn_details is
      // found and before divider_view is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider_view;
      DotsDividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image_notification;
      RoundedImageView imageNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageNotification == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_is_read;
      TextView textIsRead = ViewBindings.findChildViewById(rootView, id);
      if (textIsRead == null) {
        break missingId;
      }

      id = R.id.text_order_date;
      DotsTextView textOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (textOrderDate == null) {
        break missingId;
      }

      id = R.id.text_order_info;
      DotsTextView textOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (textOrderInfo == null) {
        break missingId;
      }

      id = R.id.text_order_number;
      // text_order_number is checked last, so its absence is reported only when every earlier id
      // was found.
      DotsTextView textOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (textOrderNumber == null) {
        break missingId;
      }

      return new ItemNotificationBinding((ConstraintLayout) rootView, btnDetails, container,
          dividerView, imageNotification, layoutTitle, textIsRead, textOrderDate, textOrderInfo,
          textOrderNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
