/*
 * Gives typed access to the card payment layout. It holds a card input container, fields for card
 * number, expiry month, expiry year and CVV, three icons, a commission text and an error row with
 * its text. The root ConstraintLayout is exposed both through getRoot and as the co field. inflate
 * builds the tree from the layout resource and passes the root to bind. bind searches below the
 * root for each view by id and returns a binding only when all are found. If any is missing it
 * throws a NullPointerException naming that view's resource.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloudipsp.android.CardCvvEdit;
import com.cloudipsp.android.CardExpMmEdit;
import com.cloudipsp.android.CardExpYyEdit;
import com.cloudipsp.android.CardInputLayout;
import com.cloudipsp.android.CardNumberEdit;

import live.dots.R;

public final class LayoutCpayBinding implements ViewBinding {
  /**
   * Same object as co, because bind fills both from the single root view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardInputLayout cardLayout;

  /**
   * Holds the root itself rather than a looked-up child, so it always equals getRoot.
   */
  @NonNull
  public final ConstraintLayout co;

  @NonNull
  public final ImageView imageCVV;

  @NonNull
  public final ImageView imageCalendar;

  @NonNull
  public final ImageView imageCard;

  /**
   * Card input widgets come from an external card library. This binding only stores them and sets
   * nothing on them.
   */
  @NonNull
  public final CardCvvEdit inputCVV;

  @NonNull
  public final CardNumberEdit inputCardNumber;

  @NonNull
  public final CardExpMmEdit inputMonth;

  @NonNull
  public final CardExpYyEdit inputYear;

  @NonNull
  public final LinearLayout layoutCpay;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final TextView textCommission;

  @NonNull
  public final TextView textError;

  /**
   * Private, so only bind constructs instances, passing views it has already checked for null.
   */
  private LayoutCpayBinding(@NonNull ConstraintLayout rootView, @NonNull CardInputLayout cardLayout,
      @NonNull ConstraintLayout co, @NonNull ImageView imageCVV, @NonNull ImageView imageCalendar,
      @NonNull ImageView imageCard, @NonNull CardCvvEdit inputCVV,
      @NonNull CardNumberEdit inputCardNumber, @NonNull CardExpMmEdit inputMonth,
      @NonNull CardExpYyEdit inputYear, @NonNull LinearLayout layoutCpay,
      @NonNull LinearLayout layoutError, @NonNull TextView textCommission,
      @NonNull TextView textError) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.co = co;
    this.imageCVV = imageCVV;
    this.imageCalendar = imageCalendar;
    this.imageCard = imageCard;
    this.inputCVV = inputCVV;
    this.inputCardNumber = inputCardNumber;
    this.inputMonth = inputMonth;
    this.inputYear = inputYear;
    this.layoutCpay = layoutCpay;
    this.layoutError = layoutError;
    this.textCommission = textCommission;
    this.textError = textError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind sees this layout's root and not the parent
    // that an attaching inflate would return. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_cpay, parent, false);
    // parent must be non-null when attachToParent is true, since addView is invoked on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Every failed lookup breaks out here. The return at the end of the block is the only route
    // that skips the error code.
    missingId: {
      // id is written before each search, so after a break it still identifies the view that was
      // not found.
      id = R.id.cardLayout;
      CardInputLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // Cast instead of searched, because the child search never matches the root. A root of
      // another type throws ClassCastException here, but only after the cardLayout lookup has
      // passed.
      ConstraintLayout co = (ConstraintLayout) rootView;

      id = R.id.imageCVV;
      ImageView imageCVV = ViewBindings.findChildViewById(rootView, id);
      if (imageCVV == null) {
        break missingId;
      }

      id = R.id.imageCalendar;
      ImageView imageCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageCalendar == null) {
        break missingId;
      }

      id = R.id.imageCard;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.inputCVV;
      CardCvvEdit inputCVV = ViewBindings.findChildViewById(rootView, id);
      if (inputCVV == null) {
        break missingId;
      }

      id = R.id.inputCardNumber;
      CardNumberEdit inputCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputCardNumber == null) {
        break missingId;
      }

      id = R.id.inputMonth;
      CardExpMmEdit inputMonth = ViewBindings.findChildViewById(rootView, id);
      if (inputMonth == null) {
        break missingId;
      }

      id = R.id.inputYear;
      CardExpYyEdit inputYear = ViewBindings.findChildViewById(rootView, id);
      if (inputYear == null) {
        break missingId;
      }

      // The ids mix camelCase and snake_case names. Each one must match the id in the layout
      // resource exactly, or this lookup returns null.
      id = R.id.layout_cpay;
      LinearLayout layoutCpay = ViewBindings.findChildViewById(rootView, id);
      if (layoutCpay == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.textCommission;
      TextView textCommission = ViewBindings.findChildViewById(rootView, id);
      if (textCommission == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      return new LayoutCpayBinding((ConstraintLayout) rootView, cardLayout, co, imageCVV,
          imageCalendar, imageCard, inputCVV, inputCardNumber, inputMonth, inputYear, layoutCpay,
          layoutError, textCommission, textError);
    }
    // Lookups run in field-name order, so if several views are absent only the first is named in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
