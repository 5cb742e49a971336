/*
 * Holds typed references to the views of the item_active_order layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind finds every required child by id in a fixed order, wraps the nested rating layout in its
 * own binding, and passes everything to the private constructor. If a required view is absent,
 * bind stops at the first missing one and throws a NullPointerException naming that id, so no
 * partial binding is returned. The root is a LinearLayout and is exposed both through getRoot and
 * through the container field.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsAnimationView;
import live.dots.ui.common.custom.DotsDetailsButton;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

/**
 * Instances are created only by bind, and every field is final, so a binding keeps pointing at the
 * same views for its whole lifetime.
 */
public final class ItemActiveOrderBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsImageView background;

  @NonNull
  public final DotsDetailsButton buttonAddCommentToOrder;

  @NonNull
  public final DotsDetailsButton buttonCancelOrder;

  @NonNull
  public final DotsDetailsButton buttonCourierOnMap;

  @NonNull
  public final DotsDetailsButton buttonDetails;

  @NonNull
  public final DotsDetailsButton buttonNavigator;

  @NonNull
  public final DotsDetailsButton buttonOnlinePayment;

  @NonNull
  public final DotsDetailsButton buttonSupport;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child, so no id is
   * checked for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Space horizontalSpace;

  @NonNull
  public final DotsAnimationView image;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final ImageView imgDone1;

  /**
   * Nested binding built from the view with id layout_rating, giving access to that included
   * layout's own children.
   */
  @NonNull
  public final LayoutActiveOrderRatingBinding layoutRating;

  @NonNull
  public final DotsTextView textCompanyName;

  @NonNull
  public final DotsTextView textExpectedTime;

  @NonNull
  public final DotsTextView textOrderNumber;

  @NonNull
  public final DotsTextView textOrderPrice;

  @NonNull
  public final TextView textOrderStatus;

  @NonNull
  public final DotsTextView textStatus;

  @NonNull
  public final DotsTextView textTimeLeft;

  /**
   * Called only from bind, after every argument has been found non-null; it only stores them.
   */
  private ItemActiveOrderBinding(@NonNull LinearLayout rootView,
      @NonNull DotsImageView background, @NonNull DotsDetailsButton buttonAddCommentToOrder,
      @NonNull DotsDetailsButton buttonCancelOrder, @NonNull DotsDetailsButton buttonCourierOnMap,
      @NonNull DotsDetailsButton buttonDetails, @NonNull DotsDetailsButton buttonNavigator,
      @NonNull DotsDetailsButton buttonOnlinePayment, @NonNull DotsDetailsButton buttonSupport,
      @NonNull LinearLayout container, @NonNull Space horizontalSpace,
      @NonNull DotsAnimationView image, @NonNull ImageView imgDone, @NonNull ImageView imgDone1,
      @NonNull LayoutActiveOrderRatingBinding layoutRating,
      @NonNull DotsTextView textCompanyName, @NonNull DotsTextView textExpectedTime,
      @NonNull DotsTextView textOrderNumber, @NonNull DotsTextView textOrderPrice,
      @NonNull TextView textOrderStatus, @NonNull DotsTextView textStatus,
      @NonNull DotsTextView textTimeLeft) {
    this.rootView = rootView;
    this.background = background;
    this.buttonAddCommentToOrder = buttonAddCommentToOrder;
    this.buttonCancelOrder = buttonCancelOrder;
    this.buttonCourierOnMap = buttonCourierOnMap;
    this.buttonDetails = buttonDetails;
    this.buttonNavigator = buttonNavigator;
    this.buttonOnlinePayment = buttonOnlinePayment;
    this.buttonSupport = buttonSupport;
    this.container = container;
    this.horizontalSpace = horizontalSpace;
    this.image = image;
    this.imgDone = imgDone;
    this.imgDone1 = imgDone1;
    this.layoutRating = layoutRating;
    this.textCompanyName = textCompanyName;
    this.textExpectedTime = textExpectedTime;
    this.textOrderNumber = textOrderNumber;
    this.textOrderPrice = textOrderPrice;
    this.textOrderStatus = textOrderStatus;
    this.textStatus = textStatus;
    this.textTimeLeft = textTimeLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is not
    // attached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout params while attachToRoot is false, so the returned view
    // is the item's own root rather than the parent; attaching is done separately below so bind
    // always receives that root.
    View root = inflater.inflate(R.layout.item_active_order, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveOrderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id; only a full run of successful lookups reaches the return inside it.
    missingId: {
      id = R.id.background;
      // findChildViewById searches the children of rootView, not rootView itself; a null result
      // means no view with this id exists below the root.
      DotsImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_add_comment_to_order;
      DotsDetailsButton buttonAddCommentToOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCommentToOrder == null) {
        break missingId;
      }

      id = R.id.button_cancel_order;
      DotsDetailsButton buttonCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelOrder == null) {
        break missingId;
      }

      id = R.id.button_courier_on_map;
      DotsDetailsButton buttonCourierOnMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonCourierOnMap == null) {
        break missingId;
      }

      id = R.id.button_details;
      DotsDetailsButton buttonDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetails == null) {
        break missingId;
      }

      id = R.id.button_navigator;
      DotsDetailsButton buttonNavigator = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigator == null) {
        break missingId;
      }

      id = R.id.button_online_payment;
      DotsDetailsButton buttonOnlinePayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnlinePayment == null) {
        break missingId;
      }

      id = R.id.button_support;
      DotsDetailsButton buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      // The root itself serves as container; the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.horizontal_space;
      Space horizontalSpace = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpace == null) {
        break missingId;
      }

      id = R.id.image;
      DotsAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgDone;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.imgDone1;
      ImageView imgDone1 = ViewBindings.findChildViewById(rootView, id);
      if (imgDone1 == null) {
        break missingId;
      }

      id = R.id.layout_rating;
      // Fetched as a plain View because only its presence is checked here; its typed children are
      // resolved by LayoutActiveOrderRatingBinding.bind on the next step.
      View layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }
      // Runs before the remaining text views are checked, so a failure inside the nested binding
      // surfaces before any missing text view of this layout would be reported.
      LayoutActiveOrderRatingBinding binding_layoutRating = LayoutActiveOrderRatingBinding.bind(layoutRating);

      id = R.id.text_company_name;
      DotsTextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = R.id.text_expected_time;
      DotsTextView textExpectedTime = ViewBindings.findChildViewById(rootView, id);
      if (textExpectedTime == null) {
        break missingId;
      }

      id = R.id.text_order_number;
      DotsTextView textOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (textOrderNumber == null) {
        break missingId;
      }

      id = R.id.text_order_price;
      DotsTextView textOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOrderPrice == null) {
        break missingId;
      }

      id = R.id.text_order_status;
      // The generic lookup casts to the declared type, so a view with this id of a class other
      // than TextView fails with ClassCastException here instead of being reported as a missing
      // id.
      TextView textOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (textOrderStatus == null) {
        break missingId;
      }

      id = R.id.text_status;
      DotsTextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_time_left;
      DotsTextView textTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (textTimeLeft == null) {
        break missingId;
      }

      // The root is cast again for the constructor, so container and rootView end up as the same
      // object.
      return new ItemActiveOrderBinding((LinearLayout) rootView, background,
          buttonAddCommentToOrder, buttonCancelOrder, buttonCourierOnMap, buttonDetails,
          buttonNavigator, buttonOnlinePayment, buttonSupport, container, horizontalSpace, image,
          imgDone, imgDone1, binding_layoutRating, textCompanyName, textExpectedTime,
          textOrderNumber, textOrderPrice, textOrderStatus, textStatus, textTimeLeft);
    }
    // Reached only after a break. getResourceName turns the last id tried into its full resource
    // name. For example, if background and button_add_comment_to_order were found but
    // button_cancel_order is absent, the message names button_cancel_order and no later view is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view therefore fails at bind time rather than at first use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
