/*
 * Collects the views of the checkout layout into one object of typed, non-null fields, so callers
 * can reach them without repeated lookups. A caller either inflates R.layout.layout_checkout
 * through an inflate method, which passes the new tree to bind, or passes an already inflated tree
 * to bind directly. bind searches below the root for each required ID in a fixed order and wraps
 * four included sub-layouts in their own binding objects. Only when every view has been found does
 * it pass them all to the private constructor; otherwise it builds no binding and throws a
 * NullPointerException naming the first missing ID.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsCashbackEditText;
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;
import live.dots.ui.common.custom.checkout.DotsInformerBlock;

/**
 * Implements ViewBinding, whose only required member is getRoot. Every other field is a direct
 * handle to one view or nested binding, set once in the constructor because all fields are final.
 */
public final class LayoutCheckoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. It is the same object as the
   * public layout field, because bind casts its single rootView argument for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView deliveryRecyclerview;

  @NonNull
  public final ImageView freeDeliveryIcon;

  @NonNull
  public final ConstraintLayout hintContainer;

  @NonNull
  public final LinearLayout hintProgressBgView;

  @NonNull
  public final ConstraintLayout hintProgressContainer;

  @NonNull
  public final LinearLayout hintProgressView;

  @NonNull
  public final DotsImageView imgCashback;

  @NonNull
  public final DotsImageView imgExpand;

  @NonNull
  public final DotsCashbackEditText inputCashback;

  @NonNull
  public final DotsEditText inputChange;

  @NonNull
  public final DotsEditText inputPromoCode;

  @NonNull
  public final DotsEditText inputPromoCodeApplied;

  /**
   * Refers to the same NestedScrollView as rootView. bind does not search for it but casts the
   * root itself, so if the root element of the layout changes type, this field and rootView change
   * together.
   */
  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final LinearLayout layoutCashback;

  @NonNull
  public final LinearLayout layoutCashbackInfo;

  @NonNull
  public final LinearLayout layoutCheckoutContainer;

  @NonNull
  public final LinearLayout layoutCheckoutDeliveryTimeSection;

  /**
   * Holds the DotsInformerBlock found under R.id.layout_checkout_informer_section. Like every
   * field here, it is never null once the constructor returns, because bind builds no binding
   * while any lookup fails.
   */
  @NonNull
  public final DotsInformerBlock layoutCheckoutInformerSection;

  @NonNull
  public final LinearLayout layoutCheckoutPaymentSection;

  @NonNull
  public final LinearLayout layoutCheckoutPricesSection;

  @NonNull
  public final LinearLayout layoutCheckoutPromoCodeSection;

  @NonNull
  public final LinearLayout layoutCheckoutTipsSection;

  @NonNull
  public final LinearLayout layoutCheckoutUserInfoSection;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutDelivery;

  @NonNull
  public final LinearLayout layoutDeliveryContainer;

  @NonNull
  public final LinearLayout layoutDeliveryTime;

  /**
   * Not a view but the binding of an included sub-layout. bind creates it by passing the view
   * found under R.id.layoutEditAddress to LayoutEditAddressBinding.bind, so its fields reach views
   * inside that sub-tree. layoutSummary, layoutTipsView and layoutUserInfo follow the same
   * pattern.
   */
  @NonNull
  public final LayoutEditAddressBinding layoutEditAddress;

  @NonNull
  public final LinearLayout layoutPayment;

  @NonNull
  public final CoordinatorLayout layoutPriceDelivery;

  @NonNull
  public final LinearLayout layoutPromo;

  @NonNull
  public final LinearLayout layoutPromocodeApplied;

  @NonNull
  public final LinearLayout layoutPromocodeApply;

  @NonNull
  public final LayoutSummaryBinding layoutSummary;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutTimeDelivery;

  @NonNull
  public final LayoutTipsBinding layoutTipsView;

  @NonNull
  public final LayoutUserDataBinding layoutUserInfo;

  @NonNull
  public final RecyclerView paymentRecyclerview;

  @NonNull
  public final DotsTextView subtextCashback;

  @NonNull
  public final DotsTextView textCashback;

  @NonNull
  public final TextView textCashbackApply;

  @NonNull
  public final TextView textCashbackCancel;

  @NonNull
  public final DotsTextView textCashbackTitle;

  @NonNull
  public final DotsTextView textDeliveryPrice;

  @NonNull
  public final DotsTextView textDeliveryPriceTitle;

  @NonNull
  public final DotsTextView textDeliveryType;

  @NonNull
  public final DotsTextView textHint;

  @NonNull
  public final DotsTextView textOrderDate;

  @NonNull
  public final DotsTextView textOrderTime;

  @NonNull
  public final DotsTextView textPayment;

  @NonNull
  public final DotsTextView textPaymentMethod;

  @NonNull
  public final DotsTextView textPromoCode;

  @NonNull
  public final TextView textPromocodeApply;

  @NonNull
  public final TextView textPromocodeCancel;

  @NonNull
  public final DotsTextView textTimeDelivery;

  @NonNull
  public final DotsTextView textTips;

  @NonNull
  public final DotsTextView textUserData;

  @NonNull
  public final RecyclerView timeRecyclerview;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so it runs no checks of
   * its own. Many parameters share a type, chiefly LinearLayout and DotsTextView. If two arguments
   * in the call from bind were swapped, the code would still compile but would silently wire a
   * field to the wrong view, so the argument order there must match this parameter list exactly.
   */
  private LayoutCheckoutBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView deliveryRecyclerview, @NonNull ImageView freeDeliveryIcon,
      @NonNull ConstraintLayout hintContainer, @NonNull LinearLayout hintProgressBgView,
      @NonNull ConstraintLayout hintProgressContainer, @NonNull LinearLayout hintProgressView,
      @NonNull DotsImageView imgCashback, @NonNull DotsImageView imgExpand,
      @NonNull DotsCashbackEditText inputCashback, @NonNull DotsEditText inputChange,
      @NonNull DotsEditText inputPromoCode, @NonNull DotsEditText inputPromoCodeApplied,
      @NonNull NestedScrollView layout, @NonNull LinearLayout layoutCashback,
      @NonNull LinearLayout layoutCashbackInfo, @NonNull LinearLayout layoutCheckoutContainer,
      @NonNull LinearLayout layoutCheckoutDeliveryTimeSection,
      @NonNull DotsInformerBlock layoutCheckoutInformerSection,
      @NonNull LinearLayout layoutCheckoutPaymentSection,
      @NonNull LinearLayout layoutCheckoutPricesSection,
      @NonNull LinearLayout layoutCheckoutPromoCodeSection,
      @NonNull LinearLayout layoutCheckoutTipsSection,
      @NonNull LinearLayout layoutCheckoutUserInfoSection, @NonNull LinearLayout layoutDate,
      @NonNull LinearLayout layoutDelivery, @NonNull LinearLayout layoutDeliveryContainer,
      @NonNull LinearLayout layoutDeliveryTime, @NonNull LayoutEditAddressBinding layoutEditAddress,
      @NonNull LinearLayout layoutPayment, @NonNull CoordinatorLayout layoutPriceDelivery,
      @NonNull LinearLayout layoutPromo, @NonNull LinearLayout layoutPromocodeApplied,
      @NonNull LinearLayout layoutPromocodeApply, @NonNull LayoutSummaryBinding layoutSummary,
      @NonNull LinearLayout layoutTime, @NonNull LinearLayout layoutTimeDelivery,
      @NonNull LayoutTipsBinding layoutTipsView, @NonNull LayoutUserDataBinding layoutUserInfo,
      @NonNull RecyclerView paymentRecyclerview, @NonNull DotsTextView subtextCashback,
      @NonNull DotsTextView textCashback, @NonNull TextView textCashbackApply,
      @NonNull TextView textCashbackCancel, @NonNull DotsTextView textCashbackTitle,
      @NonNull DotsTextView textDeliveryPrice, @NonNull DotsTextView textDeliveryPriceTitle,
      @NonNull DotsTextView textDeliveryType, @NonNull DotsTextView textHint,
      @NonNull DotsTextView textOrderDate, @NonNull DotsTextView textOrderTime,
      @NonNull DotsTextView textPayment, @NonNull DotsTextView textPaymentMethod,
      @NonNull DotsTextView textPromoCode, @NonNull TextView textPromocodeApply,
      @NonNull TextView textPromocodeCancel, @NonNull DotsTextView textTimeDelivery,
      @NonNull DotsTextView textTips, @NonNull DotsTextView textUserData,
      @NonNull RecyclerView timeRecyclerview) {
    // Stores references only. The binding holds the very view objects of the hierarchy, so any
    // change made through a field shows on screen.
    this.rootView = rootView;
    this.deliveryRecyclerview = deliveryRecyclerview;
    this.freeDeliveryIcon = freeDeliveryIcon;
    this.hintContainer = hintContainer;
    this.hintProgressBgView = hintProgressBgView;
    this.hintProgressContainer = hintProgressContainer;
    this.hintProgressView = hintProgressView;
    this.imgCashback = imgCashback;
    this.imgExpand = imgExpand;
    this.inputCashback = inputCashback;
    this.inputChange = inputChange;
    this.inputPromoCode = inputPromoCode;
    this.inputPromoCodeApplied = inputPromoCodeApplied;
    this.layout = layout;
    this.layoutCashback = layoutCashback;
    this.layoutCashbackInfo = layoutCashbackInfo;
    this.layoutCheckoutContainer = layoutCheckoutContainer;
    this.layoutCheckoutDeliveryTimeSection = layoutCheckoutDeliveryTimeSection;
    this.layoutCheckoutInformerSection = layoutCheckoutInformerSection;
    this.layoutCheckoutPaymentSection = layoutCheckoutPaymentSection;
    this.layoutCheckoutPricesSection = layoutCheckoutPricesSection;
    this.layoutCheckoutPromoCodeSection = layoutCheckoutPromoCodeSection;
    this.layoutCheckoutTipsSection = layoutCheckoutTipsSection;
    this.layoutCheckoutUserInfoSection = layoutCheckoutUserInfoSection;
    this.layoutDate = layoutDate;
    this.layoutDelivery = layoutDelivery;
    this.layoutDeliveryContainer = layoutDeliveryContainer;
    this.layoutDeliveryTime = layoutDeliveryTime;
    this.layoutEditAddress = layoutEditAddress;
    this.layoutPayment = layoutPayment;
    this.layoutPriceDelivery = layoutPriceDelivery;
    this.layoutPromo = layoutPromo;
    this.layoutPromocodeApplied = layoutPromocodeApplied;
    this.layoutPromocodeApply = layoutPromocodeApply;
    this.layoutSummary = layoutSummary;
    this.layoutTime = layoutTime;
    this.layoutTimeDelivery = layoutTimeDelivery;
    this.layoutTipsView = layoutTipsView;
    this.layoutUserInfo = layoutUserInfo;
    this.paymentRecyclerview = paymentRecyclerview;
    this.subtextCashback = subtextCashback;
    this.textCashback = textCashback;
    this.textCashbackApply = textCashbackApply;
    this.textCashbackCancel = textCashbackCancel;
    this.textCashbackTitle = textCashbackTitle;
    this.textDeliveryPrice = textDeliveryPrice;
    this.textDeliveryPriceTitle = textDeliveryPriceTitle;
    this.textDeliveryType = textDeliveryType;
    this.textHint = textHint;
    this.textOrderDate = textOrderDate;
    this.textOrderTime = textOrderTime;
    this.textPayment = textPayment;
    this.textPaymentMethod = textPaymentMethod;
    this.textPromoCode = textPromoCode;
    this.textPromocodeApply = textPromocodeApply;
    this.textPromocodeCancel = textPromocodeCancel;
    this.textTimeDelivery = textTimeDelivery;
    this.textTips = textTips;
    this.textUserData = textUserData;
    this.timeRecyclerview = timeRecyclerview;
  }

  /**
   * Returns the view the binding was built from, typed as NestedScrollView. After inflating with
   * attachToParent false, the caller must add this view to a container itself before it can
   * appear.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment. Without a parent the inflater cannot
   * create LayoutParams for the root, so the root's layout_ attributes from the XML have no effect
   * until the view is added to a container.
   */
  @NonNull
  public static LayoutCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the checkout layout and binds it. When parent is given, the inflater uses the
   * parent's LayoutParams type to read the root's layout_ attributes, even when attachToParent is
   * false. When attachToParent is true, parent must be non-null, because the method calls
   * parent.addView on it.
   */
  @NonNull
  public static LayoutCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent. Attaching
    // is done by hand below, which keeps root pointing at the NestedScrollView that bind expects
    // to cast.
    View root = inflater.inflate(R.layout.layout_checkout, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. This happens before bind runs, so if bind then
      // throws for a missing view, the tree stays attached to parent.
      parent.addView(root);
    }
    // A missing required view makes bind throw here, so neither inflate method ever returns null.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree whose root must be a NestedScrollView. A root
   * of any other class throws ClassCastException at the layout step, after the first twelve
   * lookups have run, unless one of those lookups has already failed and thrown a
   * NullPointerException.
   */
  @NonNull
  public static LayoutCheckoutBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight past it with break missingId. The
    // success path leaves the method through the return at the end of the block, so the throw
    // below runs only after a break.
    missingId: {
      // Setting id before each search keeps the error message correct: after a break, id still
      // holds the ID whose lookup just failed. For example, if the first eleven views exist but
      // R.id.input_promo_code_applied does not, the break leaves id set to that ID, the message
      // names it, and no later ID is searched.
      id = R.id.delivery_recyclerview;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing matches. That null is the only failure each step checks for.
      RecyclerView deliveryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRecyclerview == null) {
        break missingId;
      }

      id = R.id.free_delivery_icon;
      ImageView freeDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.hint_container;
      ConstraintLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.hint_progress_bg_view;
      LinearLayout hintProgressBgView = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressBgView == null) {
        break missingId;
      }

      id = R.id.hint_progress_container;
      ConstraintLayout hintProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressContainer == null) {
        break missingId;
      }

      id = R.id.hint_progress_view;
      LinearLayout hintProgressView = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressView == null) {
        break missingId;
      }

      id = R.id.img_cashback;
      DotsImageView imgCashback = ViewBindings.findChildViewById(rootView, id);
      if (imgCashback == null) {
        break missingId;
      }

      id = R.id.img_expand;
      DotsImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.input_cashback;
      // The target type is inferred from the variable. If the XML declares a different class under
      // this ID, the assignment fails with ClassCastException and does not take the missing-view
      // path.
      DotsCashbackEditText inputCashback = ViewBindings.findChildViewById(rootView, id);
      if (inputCashback == null) {
        break missingId;
      }

      id = R.id.input_change;
      DotsEditText inputChange = ViewBindings.findChildViewById(rootView, id);
      if (inputChange == null) {
        break missingId;
      }

      id = R.id.input_promo_code;
      DotsEditText inputPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (inputPromoCode == null) {
        break missingId;
      }

      id = R.id.input_promo_code_applied;
      DotsEditText inputPromoCodeApplied = ViewBindings.findChildViewById(rootView, id);
      if (inputPromoCodeApplied == null) {
        break missingId;
      }

      // The root itself is the layout view, so it is cast rather than searched for. A root of
      // another class fails here with ClassCastException rather than with the NullPointerException
      // used for missing children.
      NestedScrollView layout = (NestedScrollView) rootView;

      id = R.id.layout_cashback;
      LinearLayout layoutCashback = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashback == null) {
        break missingId;
      }

      id = R.id.layout_cashback_info;
      LinearLayout layoutCashbackInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashbackInfo == null) {
        break missingId;
      }

      id = R.id.layout_checkout_container;
      LinearLayout layoutCheckoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_checkout_delivery_time_section;
      LinearLayout layoutCheckoutDeliveryTimeSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutDeliveryTimeSection == null) {
        break missingId;
      }

      id = R.id.layout_checkout_informer_section;
      DotsInformerBlock layoutCheckoutInformerSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutInformerSection == null) {
        break missingId;
      }

      id = R.id.layout_checkout_payment_section;
      LinearLayout layoutCheckoutPaymentSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutPaymentSection == null) {
        break missingId;
      }

      id = R.id.layout_checkout_prices_section;
      LinearLayout layoutCheckoutPricesSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutPricesSection == null) {
        break missingId;
      }

      id = R.id.layout_checkout_promo_code_section;
      LinearLayout layoutCheckoutPromoCodeSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutPromoCodeSection == null) {
        break missingId;
      }

      id = R.id.layout_checkout_tips_section;
      LinearLayout layoutCheckoutTipsSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutTipsSection == null) {
        break missingId;
      }

      id = R.id.layout_checkout_user_info_section;
      LinearLayout layoutCheckoutUserInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutUserInfoSection == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_delivery;
      LinearLayout layoutDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelivery == null) {
        break missingId;
      }

      id = R.id.layout_delivery_container;
      LinearLayout layoutDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.layout_delivery_time;
      LinearLayout layoutDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryTime == null) {
        break missingId;
      }

      // Each included sub-layout is first found as a plain View, because here only its ID in this
      // layout is checked. The nested binding resolves its inner views in the next step.
      id = R.id.layoutEditAddress;
      View layoutEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditAddress == null) {
        break missingId;
      }
      // Runs only once the included root exists. LayoutEditAddressBinding.bind then resolves the
      // views inside that sub-tree, and the constructor receives the resulting binding object, not
      // the raw view.
      LayoutEditAddressBinding binding_layoutEditAddress = LayoutEditAddressBinding.bind(layoutEditAddress);

      id = R.id.layout_payment;
      LinearLayout layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }

      id = R.id.layout_price_delivery;
      CoordinatorLayout layoutPriceDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceDelivery == null) {
        break missingId;
      }

      id = R.id.layout_promo;
      LinearLayout layoutPromo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromo == null) {
        break missingId;
      }

      id = R.id.layout_promocode_applied;
      LinearLayout layoutPromocodeApplied = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromocodeApplied == null) {
        break missingId;
      }

      id = R.id.layout_promocode_apply;
      LinearLayout layoutPromocodeApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromocodeApply == null) {
        break missingId;
      }

      id = R.id.layout_summary;
      // Same two steps as the address section: look up the include by ID as a View, break on null,
      // then bind it with LayoutSummaryBinding.
      View layoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummary == null) {
        break missingId;
      }
      LayoutSummaryBinding binding_layoutSummary = LayoutSummaryBinding.bind(layoutSummary);

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layout_time_delivery;
      LinearLayout layoutTimeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeDelivery == null) {
        break missingId;
      }

      id = R.id.layout_tips_view;
      // The tips section repeats that pattern. Its inner views are resolved by
      // LayoutTipsBinding.bind, not by this method.
      View layoutTipsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTipsView == null) {
        break missingId;
      }
      LayoutTipsBinding binding_layoutTipsView = LayoutTipsBinding.bind(layoutTipsView);

      id = R.id.layout_user_info;
      // The user info section is checked the same way. Note that its binding type is
      // LayoutUserDataBinding.
      View layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }
      LayoutUserDataBinding binding_layoutUserInfo = LayoutUserDataBinding.bind(layoutUserInfo);

      // Lookups of ordinary views resume here. The fields, the constructor parameters and these
      // lookups all follow the same alphabetical order of names, which makes the long argument
      // list at the end easy to check against the constructor.
      id = R.id.payment_recyclerview;
      RecyclerView paymentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (paymentRecyclerview == null) {
        break missingId;
      }

      id = R.id.subtext_cashback;
      DotsTextView subtextCashback = ViewBindings.findChildViewById(rootView, id);
      if (subtextCashback == null) {
        break missingId;
      }

      id = R.id.text_cashback;
      DotsTextView textCashback = ViewBindings.findChildViewById(rootView, id);
      if (textCashback == null) {
        break missingId;
      }

      // Declared as a plain TextView rather than a DotsTextView, so any TextView subclass in the
      // XML fits this assignment.
      id = R.id.text_cashback_apply;
      TextView textCashbackApply = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackApply == null) {
        break missingId;
      }

      id = R.id.text_cashback_cancel;
      TextView textCashbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackCancel == null) {
        break missingId;
      }

      id = R.id.text_cashback_title;
      DotsTextView textCashbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackTitle == null) {
        break missingId;
      }

      id = R.id.text_delivery_price;
      DotsTextView textDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.text_delivery_price_title;
      DotsTextView textDeliveryPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryPriceTitle == null) {
        break missingId;
      }

      id = R.id.text_delivery_type;
      DotsTextView textDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryType == null) {
        break missingId;
      }

      id = R.id.text_hint;
      DotsTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_order_date;
      DotsTextView textOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (textOrderDate == null) {
        break missingId;
      }

      id = R.id.text_order_time;
      DotsTextView textOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (textOrderTime == null) {
        break missingId;
      }

      id = R.id.text_payment;
      DotsTextView textPayment = ViewBindings.findChildViewById(rootView, id);
      if (textPayment == null) {
        break missingId;
      }

      id = R.id.text_payment_method;
      DotsTextView textPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentMethod == null) {
        break missingId;
      }

      id = R.id.text_promo_code;
      DotsTextView textPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (textPromoCode == null) {
        break missingId;
      }

      id = R.id.text_promocode_apply;
      TextView textPromocodeApply = ViewBindings.findChildViewById(rootView, id);
      if (textPromocodeApply == null) {
        break missingId;
      }

      id = R.id.text_promocode_cancel;
      TextView textPromocodeCancel = ViewBindings.findChildViewById(rootView, id);
      if (textPromocodeCancel == null) {
        break missingId;
      }

      id = R.id.text_time_delivery;
      DotsTextView textTimeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textTimeDelivery == null) {
        break missingId;
      }

      id = R.id.text_tips;
      DotsTextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.text_user_data;
      DotsTextView textUserData = ViewBindings.findChildViewById(rootView, id);
      if (textUserData == null) {
        break missingId;
      }

      // This is the last required lookup. Getting past it means all 58 searched IDs, ordinary
      // views and included roots alike, were found.
      id = R.id.time_recyclerview;
      RecyclerView timeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerview == null) {
        break missingId;
      }

      // rootView is cast to NestedScrollView for the private root, and the layout variable, cast
      // earlier, goes to the public field, so both refer to the same object. Included sections are
      // passed as their binding objects, such as binding_layoutEditAddress, not as the raw views
      // found above.
      return new LayoutCheckoutBinding((NestedScrollView) rootView, deliveryRecyclerview,
          freeDeliveryIcon, hintContainer, hintProgressBgView, hintProgressContainer,
          hintProgressView, imgCashback, imgExpand, inputCashback, inputChange, inputPromoCode,
          inputPromoCodeApplied, layout, layoutCashback, layoutCashbackInfo, layoutCheckoutContainer,
          layoutCheckoutDeliveryTimeSection, layoutCheckoutInformerSection,
          layoutCheckoutPaymentSection, layoutCheckoutPricesSection, layoutCheckoutPromoCodeSection,
          layoutCheckoutTipsSection, layoutCheckoutUserInfoSection, layoutDate, layoutDelivery,
          layoutDeliveryContainer, layoutDeliveryTime, binding_layoutEditAddress, layoutPayment,
          layoutPriceDelivery, layoutPromo, layoutPromocodeApplied, layoutPromocodeApply,
          binding_layoutSummary, layoutTime, layoutTimeDelivery, binding_layoutTipsView,
          binding_layoutUserInfo, paymentRecyclerview, subtextCashback, textCashback,
          textCashbackApply, textCashbackCancel, textCashbackTitle, textDeliveryPrice,
          textDeliveryPriceTitle, textDeliveryType, textHint, textOrderDate, textOrderTime,
          textPayment, textPaymentMethod, textPromoCode, textPromocodeApply, textPromocodeCancel,
          textTimeDelivery, textTips, textUserData, timeRecyclerview);
    }
    // Reached only through a break, with id holding the failed ID. getResourceName turns it into
    // the full resource name in package:type/entry form, so a missing layout_promo is reported as
    // a name ending in id/layout_promo instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the non-null contract of bind and of both
    // inflate methods. String.concat builds the message by appending the resource name to the
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
