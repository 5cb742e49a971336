/*
 * Binds the payment method screen: a ConstraintLayout root holding card entry widgets from the
 * cloudipsp library, a CloudipspWebView, two MaterialRadioButtons, price and commission text
 * views, several LinearLayouts, a price button, a progress bar and a toolbar. inflate builds the
 * tree and defers to bind. bind resolves twenty-seven children one after another, takes the root
 * itself as containerLayout, and passes twenty-nine references to the private constructor. Nothing
 * here goes beyond lookup. The first child not found aborts binding with an exception naming its
 * ID, so the layout has to declare every ID this class expects.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.cloudipsp.android.CloudipspWebView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsPriceButton;
import live.dots.ui.common.custom.DotsProgressBar;
import live.dots.ui.common.custom.DotsTextView;

/**
 * Instances hold only final references; nothing here reads entered values, listens to the radio
 * buttons or changes visibility.
 */
public final class FragmentPaymentMethodBinding implements ViewBinding {
  /**
   * Same object as containerLayout; it is kept private and exposed through getRoot with the
   * narrowed ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnGooglePay;

  /**
   * cardLayout and the four card edit fields below are separate references, and bind finds each
   * one directly under the root, so none is reached through cardLayout.
   */
  @NonNull
  public final CardInputLayout cardLayout;

  @NonNull
  public final DotsPriceButton cartButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView imageCVV;

  @NonNull
  public final ImageView imageCalendar;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final ImageView imgGPay;

  /**
   * The CVV, number, month and year inputs use the library's dedicated edit types, so the widget
   * declared under each ID must match, or the assignment from findChildViewById fails with
   * ClassCastException.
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
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutCpay;

  @NonNull
  public final LinearLayout layoutGpay;

  @NonNull
  public final LinearLayout layoutGpayButton;

  @NonNull
  public final LinearLayout layoutGpayOrderPrice;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final DotsProgressBar progress;

  /**
   * rbtCart and rbtGooglePay are plain references, and no exclusive selection between them is
   * arranged in this class.
   */
  @NonNull
  public final MaterialRadioButton rbtCart;

  @NonNull
  public final MaterialRadioButton rbtGooglePay;

  @NonNull
  public final DotsTextView textCartCommission;

  @NonNull
  public final DotsTextView textCheckPrice;

  @NonNull
  public final DotsTextView textCheckPriceTitle;

  @NonNull
  public final DotsTextView textGPayCommission;

  @NonNull
  public final DotsTextView textview;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  /**
   * webView is found like every other child, and this class does no setup on it.
   */
  @NonNull
  public final CloudipspWebView webView;

  /**
   * Parameter order follows the field order, which is sorted by field name, and bind passes
   * arguments in the same order. Several neighbours share a type, so the five DotsTextView
   * parameters, for example, would accept a swapped pair without any compile error.
   */
  private FragmentPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnGooglePay, @NonNull CardInputLayout cardLayout,
      @NonNull DotsPriceButton cartButton, @NonNull ConstraintLayout containerLayout,
      @NonNull ImageView imageCVV, @NonNull ImageView imageCalendar, @NonNull ImageView imageCard,
      @NonNull ImageView imgGPay, @NonNull CardCvvEdit inputCVV,
      @NonNull CardNumberEdit inputCardNumber, @NonNull CardExpMmEdit inputMonth,
      @NonNull CardExpYyEdit inputYear, @NonNull LinearLayout layoutButton,
      @NonNull LinearLayout layoutCpay, @NonNull LinearLayout layoutGpay,
      @NonNull LinearLayout layoutGpayButton, @NonNull LinearLayout layoutGpayOrderPrice,
      @NonNull LinearLayout linearLayout, @NonNull DotsProgressBar progress,
      @NonNull MaterialRadioButton rbtCart, @NonNull MaterialRadioButton rbtGooglePay,
      @NonNull DotsTextView textCartCommission, @NonNull DotsTextView textCheckPrice,
      @NonNull DotsTextView textCheckPriceTitle, @NonNull DotsTextView textGPayCommission,
      @NonNull DotsTextView textview, @NonNull DotsGeneralToolbar toolbar,
      @NonNull CloudipspWebView webView) {
    this.rootView = rootView;
    this.btnGooglePay = btnGooglePay;
    this.cardLayout = cardLayout;
    this.cartButton = cartButton;
    this.containerLayout = containerLayout;
    this.imageCVV = imageCVV;
    this.imageCalendar = imageCalendar;
    this.imageCard = imageCard;
    this.imgGPay = imgGPay;
    this.inputCVV = inputCVV;
    this.inputCardNumber = inputCardNumber;
    this.inputMonth = inputMonth;
    this.inputYear = inputYear;
    this.layoutButton = layoutButton;
    this.layoutCpay = layoutCpay;
    this.layoutGpay = layoutGpay;
    this.layoutGpayButton = layoutGpayButton;
    this.layoutGpayOrderPrice = layoutGpayOrderPrice;
    this.linearLayout = linearLayout;
    this.progress = progress;
    this.rbtCart = rbtCart;
    this.rbtGooglePay = rbtGooglePay;
    this.textCartCommission = textCartCommission;
    this.textCheckPrice = textCheckPrice;
    this.textCheckPriceTitle = textCheckPriceTitle;
    this.textGPayCommission = textGPayCommission;
    this.textview = textview;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // fragment_payment_method is inflated detached, and the parent only supplies layout parameters
    // until the optional addView.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent ID in that sorted order, so the exception reports a single ID even
   * when several are missing.
   */
  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start at btn_google_pay and run through webView, and a failure anywhere leaves the
      // views found earlier unused.
      id = R.id.btn_google_pay;
      LinearLayout btnGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePay == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardInputLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cart_button;
      DotsPriceButton cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      // The root cast sits at containerLayout's place in field order and needs no lookup. A root
      // of another type raises ClassCastException, which the labelled block does not intercept.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;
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

      id = R.id.img_g_pay;
      ImageView imgGPay = ViewBindings.findChildViewById(rootView, id);
      if (imgGPay == null) {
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

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_cpay;
      LinearLayout layoutCpay = ViewBindings.findChildViewById(rootView, id);
      if (layoutCpay == null) {
        break missingId;
      }

      id = R.id.layout_gpay;
      LinearLayout layoutGpay = ViewBindings.findChildViewById(rootView, id);
      if (layoutGpay == null) {
        break missingId;
      }

      id = R.id.layout_gpay_button;
      LinearLayout layoutGpayButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutGpayButton == null) {
        break missingId;
      }

      id = R.id.layout_gpay_order_price;
      LinearLayout layoutGpayOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutGpayOrderPrice == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      DotsProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rbt_cart;
      MaterialRadioButton rbtCart = ViewBindings.findChildViewById(rootView, id);
      if (rbtCart == null) {
        break missingId;
      }

      id = R.id.rbt_google_pay;
      MaterialRadioButton rbtGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (rbtGooglePay == null) {
        break missingId;
      }

      id = R.id.textCartCommission;
      DotsTextView textCartCommission = ViewBindings.findChildViewById(rootView, id);
      if (textCartCommission == null) {
        break missingId;
      }

      id = R.id.text_check_price;
      DotsTextView textCheckPrice = ViewBindings.findChildViewById(rootView, id);
      if (textCheckPrice == null) {
        break missingId;
      }

      id = R.id.text_check_price_title;
      DotsTextView textCheckPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCheckPriceTitle == null) {
        break missingId;
      }

      id = R.id.textGPayCommission;
      DotsTextView textGPayCommission = ViewBindings.findChildViewById(rootView, id);
      if (textGPayCommission == null) {
        break missingId;
      }

      id = R.id.textview;
      DotsTextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      CloudipspWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the root is passed twice, as
      // rootView and again as containerLayout.
      return new FragmentPaymentMethodBinding((ConstraintLayout) rootView, btnGooglePay, cardLayout,
          cartButton, containerLayout, imageCVV, imageCalendar, imageCard, imgGPay, inputCVV,
          inputCardNumber, inputMonth, inputYear, layoutButton, layoutCpay, layoutGpay,
          layoutGpayButton, layoutGpayOrderPrice, linearLayout, progress, rbtCart, rbtGooglePay,
          textCartCommission, textCheckPrice, textCheckPriceTitle, textGPayCommission, textview,
          toolbar, webView);
    }
    // Example: with inputMonth missing, id equals R.id.inputMonth, and the NullPointerException
    // message ends with that ID's package-qualified resource name. Views found before it, such as
    // inputCardNumber, are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
