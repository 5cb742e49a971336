/*
 * Holds typed references to the views of the order details layout so callers can reach them
 * without repeated lookups. A caller gets an instance in one of two ways. One is through inflate,
 * which builds R.layout.fragment_order_details, optionally adds it to a parent, and then hands the
 * root to bind. The other is calling bind directly on a tree that is already inflated. bind
 * resolves each child by ID in a fixed order and wraps the summary_container subtree in its own
 * LayoutSummaryBinding; it builds the object only when every lookup succeeds, and the first
 * missing ID aborts with a NullPointerException naming that ID.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it receives to LinearLayout, so a layout whose
   * root is any other type fails with a ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field below is non-null once constructed, because bind refuses to create the
   * object unless each lookup returned a view; callers need no null checks on them.
   */
  @NonNull
  public final DotsConfirmButton button;

  @NonNull
  public final LinearLayout cashbackContainer;

  @NonNull
  public final CoordinatorLayout containerCashbackAccrualAmount;

  @NonNull
  public final CoordinatorLayout containerCashbackWriteOffAmount;

  /**
   * Same object as rootView, because bind takes both from a cast of the one root view. State
   * changed through this reference is therefore visible through getRoot as well.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final LinearLayout deliveryContainer;

  @NonNull
  public final DotsImageView imgAddressFloor;

  @NonNull
  public final DotsImageView imgAddressStage;

  @NonNull
  public final DotsImageView imgTableRoom;

  @NonNull
  public final LinearLayout layoutCashback;

  @NonNull
  public final LinearLayout layoutFlatStage;

  @NonNull
  public final CoordinatorLayout layoutPriceDelivery;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final LinearLayout layoutTableRoom;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding for the included summary layout rather than a View. Its own children
   * are reached through this object, and its root is the view found under summary_container.
   */
  @NonNull
  public final LayoutSummaryBinding summaryContainer;

  @NonNull
  public final DotsTextView textAddress;

  @NonNull
  public final DotsTextView textAddressFloor;

  @NonNull
  public final DotsTextView textAddressStage;

  @NonNull
  public final DotsTextView textCashbackAccrualAmount;

  @NonNull
  public final DotsTextView textCashbackAccrualAmountTitle;

  @NonNull
  public final DotsTextView textCashbackTitle;

  @NonNull
  public final DotsTextView textCashbackWriteOffAmount;

  @NonNull
  public final DotsTextView textCashbackWriteOffTitle;

  @NonNull
  public final DotsTextView textCompanyName;

  @NonNull
  public final DotsTextView textDeliveryPrice;

  @NonNull
  public final DotsTextView textDeliveryPriceTitle;

  @NonNull
  public final DotsTextView textDeliveryTime;

  @NonNull
  public final DotsTextView textDeliveryTypeTitle;

  @NonNull
  public final DotsTextView textFilterDeliveryType;

  @NonNull
  public final DotsTextView textFilterPayment;

  @NonNull
  public final DotsTextView textFilterTime;

  @NonNull
  public final DotsTextView textName;

  @NonNull
  public final DotsTextView textNote;

  @NonNull
  public final DotsTextView textPaymentMethodTitle;

  @NonNull
  public final DotsTextView textPaymentTitle;

  @NonNull
  public final DotsTextView textPhone;

  @NonNull
  public final DotsTextView textPromo;

  @NonNull
  public final DotsTextView textQuantity;

  @NonNull
  public final DotsTextView textSale;

  @NonNull
  public final DotsTextView textTableRoom;

  @NonNull
  public final DotsTextView textTimeDeliveryTitle;

  @NonNull
  public final DotsTextView textUserDataTitle;

  @NonNull
  public final LinearLayout timeContainer;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already looked up
   * and null-checked every argument. Many parameters share the DotsTextView type, so a swapped
   * argument in the call from bind would still compile; the order here and there must match
   * exactly.
   */
  private FragmentOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull DotsConfirmButton button, @NonNull LinearLayout cashbackContainer,
      @NonNull CoordinatorLayout containerCashbackAccrualAmount,
      @NonNull CoordinatorLayout containerCashbackWriteOffAmount,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout dataContainer,
      @NonNull LinearLayout deliveryContainer, @NonNull DotsImageView imgAddressFloor,
      @NonNull DotsImageView imgAddressStage, @NonNull DotsImageView imgTableRoom,
      @NonNull LinearLayout layoutCashback, @NonNull LinearLayout layoutFlatStage,
      @NonNull CoordinatorLayout layoutPriceDelivery, @NonNull NestedScrollView layoutScroll,
      @NonNull LinearLayout layoutTableRoom, @NonNull LinearLayout paymentContainer,
      @NonNull RecyclerView recyclerView, @NonNull LayoutSummaryBinding summaryContainer,
      @NonNull DotsTextView textAddress, @NonNull DotsTextView textAddressFloor,
      @NonNull DotsTextView textAddressStage, @NonNull DotsTextView textCashbackAccrualAmount,
      @NonNull DotsTextView textCashbackAccrualAmountTitle, @NonNull DotsTextView textCashbackTitle,
      @NonNull DotsTextView textCashbackWriteOffAmount,
      @NonNull DotsTextView textCashbackWriteOffTitle, @NonNull DotsTextView textCompanyName,
      @NonNull DotsTextView textDeliveryPrice, @NonNull DotsTextView textDeliveryPriceTitle,
      @NonNull DotsTextView textDeliveryTime, @NonNull DotsTextView textDeliveryTypeTitle,
      @NonNull DotsTextView textFilterDeliveryType, @NonNull DotsTextView textFilterPayment,
      @NonNull DotsTextView textFilterTime, @NonNull DotsTextView textName,
      @NonNull DotsTextView textNote, @NonNull DotsTextView textPaymentMethodTitle,
      @NonNull DotsTextView textPaymentTitle, @NonNull DotsTextView textPhone,
      @NonNull DotsTextView textPromo, @NonNull DotsTextView textQuantity,
      @NonNull DotsTextView textSale, @NonNull DotsTextView textTableRoom,
      @NonNull DotsTextView textTimeDeliveryTitle, @NonNull DotsTextView textUserDataTitle,
      @NonNull LinearLayout timeContainer) {
    this.rootView = rootView;
    this.button = button;
    this.cashbackContainer = cashbackContainer;
    this.containerCashbackAccrualAmount = containerCashbackAccrualAmount;
    this.containerCashbackWriteOffAmount = containerCashbackWriteOffAmount;
    this.containerLayout = containerLayout;
    this.dataContainer = dataContainer;
    this.deliveryContainer = deliveryContainer;
    this.imgAddressFloor = imgAddressFloor;
    this.imgAddressStage = imgAddressStage;
    this.imgTableRoom = imgTableRoom;
    this.layoutCashback = layoutCashback;
    this.layoutFlatStage = layoutFlatStage;
    this.layoutPriceDelivery = layoutPriceDelivery;
    this.layoutScroll = layoutScroll;
    this.layoutTableRoom = layoutTableRoom;
    this.paymentContainer = paymentContainer;
    this.recyclerView = recyclerView;
    this.summaryContainer = summaryContainer;
    this.textAddress = textAddress;
    this.textAddressFloor = textAddressFloor;
    this.textAddressStage = textAddressStage;
    this.textCashbackAccrualAmount = textCashbackAccrualAmount;
    this.textCashbackAccrualAmountTitle = textCashbackAccrualAmountTitle;
    this.textCashbackTitle = textCashbackTitle;
    this.textCashbackWriteOffAmount = textCashbackWriteOffAmount;
    this.textCashbackWriteOffTitle = textCashbackWriteOffTitle;
    this.textCompanyName = textCompanyName;
    this.textDeliveryPrice = textDeliveryPrice;
    this.textDeliveryPriceTitle = textDeliveryPriceTitle;
    this.textDeliveryTime = textDeliveryTime;
    this.textDeliveryTypeTitle = textDeliveryTypeTitle;
    this.textFilterDeliveryType = textFilterDeliveryType;
    this.textFilterPayment = textFilterPayment;
    this.textFilterTime = textFilterTime;
    this.textName = textName;
    this.textNote = textNote;
    this.textPaymentMethodTitle = textPaymentMethodTitle;
    this.textPaymentTitle = textPaymentTitle;
    this.textPhone = textPhone;
    this.textPromo = textPromo;
    this.textQuantity = textQuantity;
    this.textSale = textSale;
    this.textTableRoom = textTableRoom;
    this.textTimeDeliveryTitle = textTimeDeliveryTitle;
    this.textUserDataTitle = textUserDataTitle;
    this.timeContainer = timeContainer;
  }

  /**
   * Returns the tree root that bind received, which is the view a caller attaches or hands on,
   * rather than any inner container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The layout is inflated without a parent ViewGroup, so the root's
   * layout attributes from XML are not resolved against any container and nothing is attached.
   */
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters can be derived from it, but attachToRoot is always
    // false here. Attaching is done separately below, so the inflater returns the layout root
    // itself, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    // When attachToParent is true the parent must be non-null. A null parent throws
    // NullPointerException from addView after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. If a required view is missing, the root has already been
    // added to the parent by the time bind throws.
    return bind(root);
  }

  /**
   * Looks up each required child by ID under rootView in a fixed order and stops at the first
   * miss, so the view must come from a layout with the same IDs and view types. For example, if
   * text_note is absent, every lookup up to text_name succeeds, id holds R.id.text_note at the
   * break, and the exception names that resource.
   */
  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    // Records the ID of the lookup in progress. It is updated before each search so that, after a
    // break, it still identifies the view that was not found.
    int id;
    // Labeled block used as a single failure exit. Every null check breaks out to the error path
    // below, and the success path leaves only through the return at the end of the block.
    missingId: {
      id = R.id.button;
      // Each lookup is typed by its assignment target. A view that exists under this ID but has a
      // different class fails with ClassCastException rather than the missing-view error.
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cashback_container;
      LinearLayout cashbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (cashbackContainer == null) {
        break missingId;
      }

      id = R.id.container_cashback_accrual_amount;
      CoordinatorLayout containerCashbackAccrualAmount = ViewBindings.findChildViewById(rootView, id);
      if (containerCashbackAccrualAmount == null) {
        break missingId;
      }

      id = R.id.container_cashback_write_off_amount;
      CoordinatorLayout containerCashbackWriteOffAmount = ViewBindings.findChildViewById(rootView, id);
      if (containerCashbackWriteOffAmount == null) {
        break missingId;
      }

      // The root itself serves as containerLayout and is taken by cast, not searched for. No ID is
      // set for it, and a failure here cannot reach the missing-view path.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.data_container;
      LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.delivery_container;
      LinearLayout deliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryContainer == null) {
        break missingId;
      }

      id = R.id.img_address_floor;
      DotsImageView imgAddressFloor = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressFloor == null) {
        break missingId;
      }

      id = R.id.img_address_stage;
      DotsImageView imgAddressStage = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressStage == null) {
        break missingId;
      }

      id = R.id.img_table_room;
      DotsImageView imgTableRoom = ViewBindings.findChildViewById(rootView, id);
      if (imgTableRoom == null) {
        break missingId;
      }

      id = R.id.layout_cashback;
      LinearLayout layoutCashback = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashback == null) {
        break missingId;
      }

      id = R.id.layout_flat_stage;
      LinearLayout layoutFlatStage = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlatStage == null) {
        break missingId;
      }

      id = R.id.layout_price_delivery;
      CoordinatorLayout layoutPriceDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceDelivery == null) {
        break missingId;
      }

      id = R.id.layout_scroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.layout_table_room;
      LinearLayout layoutTableRoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutTableRoom == null) {
        break missingId;
      }

      id = R.id.payment_container;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summary_container;
      // Found as a plain View because it is the root of an included layout, which is then bound by
      // its own binding class.
      View summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }
      // The nested layout is bound in the middle of the sequence. Any exception from this call
      // propagates out of bind, and the lookups after it never run.
      LayoutSummaryBinding binding_summaryContainer = LayoutSummaryBinding.bind(summaryContainer);

      id = R.id.text_address;
      DotsTextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_address_floor;
      DotsTextView textAddressFloor = ViewBindings.findChildViewById(rootView, id);
      if (textAddressFloor == null) {
        break missingId;
      }

      id = R.id.text_address_stage;
      DotsTextView textAddressStage = ViewBindings.findChildViewById(rootView, id);
      if (textAddressStage == null) {
        break missingId;
      }

      id = R.id.text_cashback_accrual_amount;
      DotsTextView textCashbackAccrualAmount = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackAccrualAmount == null) {
        break missingId;
      }

      id = R.id.text_cashback_accrual_amount_title;
      DotsTextView textCashbackAccrualAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackAccrualAmountTitle == null) {
        break missingId;
      }

      id = R.id.text_cashback_title;
      DotsTextView textCashbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackTitle == null) {
        break missingId;
      }

      id = R.id.text_cashback_write_off_amount;
      DotsTextView textCashbackWriteOffAmount = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackWriteOffAmount == null) {
        break missingId;
      }

      id = R.id.text_cashback_write_off_title;
      DotsTextView textCashbackWriteOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackWriteOffTitle == null) {
        break missingId;
      }

      id = R.id.text_company_name;
      DotsTextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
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

      id = R.id.text_delivery_time;
      DotsTextView textDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryTime == null) {
        break missingId;
      }

      id = R.id.text_delivery_type_title;
      DotsTextView textDeliveryTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryTypeTitle == null) {
        break missingId;
      }

      id = R.id.text_filter_delivery_type;
      DotsTextView textFilterDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (textFilterDeliveryType == null) {
        break missingId;
      }

      id = R.id.text_filter_payment;
      DotsTextView textFilterPayment = ViewBindings.findChildViewById(rootView, id);
      if (textFilterPayment == null) {
        break missingId;
      }

      id = R.id.text_filter_time;
      DotsTextView textFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (textFilterTime == null) {
        break missingId;
      }

      id = R.id.text_name;
      DotsTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_note;
      DotsTextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.text_payment_method_title;
      DotsTextView textPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.text_payment_title;
      DotsTextView textPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentTitle == null) {
        break missingId;
      }

      id = R.id.text_phone;
      DotsTextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_promo;
      DotsTextView textPromo = ViewBindings.findChildViewById(rootView, id);
      if (textPromo == null) {
        break missingId;
      }

      id = R.id.text_quantity;
      DotsTextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.text_sale;
      DotsTextView textSale = ViewBindings.findChildViewById(rootView, id);
      if (textSale == null) {
        break missingId;
      }

      id = R.id.text_table_room;
      DotsTextView textTableRoom = ViewBindings.findChildViewById(rootView, id);
      if (textTableRoom == null) {
        break missingId;
      }

      id = R.id.text_time_delivery_title;
      DotsTextView textTimeDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTimeDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.text_user_data_title;
      DotsTextView textUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (textUserDataTitle == null) {
        break missingId;
      }

      // Last required lookup; getting past this check means every view was found and the binding
      // can be built.
      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. That cast already succeeded for
      // containerLayout, so both fields end up pointing at the same LinearLayout.
      return new FragmentOrderDetailsBinding((LinearLayout) rootView, button, cashbackContainer,
          containerCashbackAccrualAmount, containerCashbackWriteOffAmount, containerLayout,
          dataContainer, deliveryContainer, imgAddressFloor, imgAddressStage, imgTableRoom,
          layoutCashback, layoutFlatStage, layoutPriceDelivery, layoutScroll, layoutTableRoom,
          paymentContainer, recyclerView, binding_summaryContainer, textAddress, textAddressFloor,
          textAddressStage, textCashbackAccrualAmount, textCashbackAccrualAmountTitle,
          textCashbackTitle, textCashbackWriteOffAmount, textCashbackWriteOffTitle,
          textCompanyName, textDeliveryPrice, textDeliveryPriceTitle, textDeliveryTime,
          textDeliveryTypeTitle, textFilterDeliveryType, textFilterPayment, textFilterTime,
          textName, textNote, textPaymentMethodTitle, textPaymentTitle, textPhone, textPromo,
          textQuantity, textSale, textTableRoom, textTimeDeliveryTitle, textUserDataTitle,
          timeContainer);
    }
    // Reached only through a break, so id names the failed lookup. getResourceName turns the
    // integer into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException with the resource name appended, so a caller
    // that catches it can see which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
