/*
 * Binds the company information sheet R.layout.fragment_bottom_info to typed fields: several
 * textBottom-prefixed texts, the company description, delivery and payment type texts, a schedule
 * text, a divider and a RecyclerView. Both inflate overloads load the layout and pass the root to
 * bind. bind casts the root to LinearLayout and then searches twelve ids in a fixed order. It
 * returns the holder only if all twelve are found, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsDividerView;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentBottomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by casting the root, not by an id lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Found under R.id.divider_view, the same id name the auth layout uses. The lookup only searches
   * this layout's root, so the two layouts do not clash.
   */
  @NonNull
  public final DotsDividerView dividerView;

  /**
   * Found under R.id.recycler_view; the holder sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DotsTextView textBottomAbout;

  @NonNull
  public final DotsTextView textBottomAddresses;

  @NonNull
  public final DotsTextView textBottomDelivery;

  @NonNull
  public final DotsTextView textBottomInfo;

  @NonNull
  public final DotsTextView textBottomPaymentMethods;

  /**
   * Comes from text_bottom_schedule and is a separate view from textSchedule (text_schedule);
   * editing one does not change the other.
   */
  @NonNull
  public final DotsTextView textBottomSchedule;

  @NonNull
  public final DotsTextView textCompanyDescription;

  @NonNull
  public final DotsTextView textDeliveryTypes;

  @NonNull
  public final DotsTextView textPaymentTypes;

  @NonNull
  public final DotsTextView textSchedule;

  /**
   * Private, so bind is the only caller; by then all thirteen view arguments have been checked for
   * null, and the constructor only stores them.
   */
  private FragmentBottomInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull DotsDividerView dividerView,
      @NonNull RecyclerView recyclerView, @NonNull DotsTextView textBottomAbout,
      @NonNull DotsTextView textBottomAddresses, @NonNull DotsTextView textBottomDelivery,
      @NonNull DotsTextView textBottomInfo, @NonNull DotsTextView textBottomPaymentMethods,
      @NonNull DotsTextView textBottomSchedule, @NonNull DotsTextView textCompanyDescription,
      @NonNull DotsTextView textDeliveryTypes, @NonNull DotsTextView textPaymentTypes,
      @NonNull DotsTextView textSchedule) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.recyclerView = recyclerView;
    this.textBottomAbout = textBottomAbout;
    this.textBottomAddresses = textBottomAddresses;
    this.textBottomDelivery = textBottomDelivery;
    this.textBottomInfo = textBottomInfo;
    this.textBottomPaymentMethods = textBottomPaymentMethods;
    this.textBottomSchedule = textBottomSchedule;
    this.textCompanyDescription = textCompanyDescription;
    this.textDeliveryTypes = textDeliveryTypes;
    this.textPaymentTypes = textPaymentTypes;
    this.textSchedule = textSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params; the three-argument form
   * supplies a parent for that.
   */
  @NonNull
  public static FragmentBottomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach false, so it only shapes layout params; the actual
   * attach is the addView below and needs a non-null parent.
   */
  @NonNull
  public static FragmentBottomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_info, parent, false);
    // The view joins the parent before bind runs, so it stays attached even if bind throws for a
    // missing id.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root of this layout, such as one inflated elsewhere, provided it is a LinearLayout
   * that contains all twelve ids.
   */
  @NonNull
  public static FragmentBottomInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before a missing id could be reported.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Lookups follow the field order. For example, if recycler_view and text_schedule are both
      // missing, the block is left at recycler_view and only that id is named.
      id = R.id.divider_view;
      DotsDividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_bottom_about;
      DotsTextView textBottomAbout = ViewBindings.findChildViewById(rootView, id);
      if (textBottomAbout == null) {
        break missingId;
      }

      id = R.id.text_bottom_addresses;
      DotsTextView textBottomAddresses = ViewBindings.findChildViewById(rootView, id);
      if (textBottomAddresses == null) {
        break missingId;
      }

      id = R.id.text_bottom_delivery;
      DotsTextView textBottomDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textBottomDelivery == null) {
        break missingId;
      }

      id = R.id.text_bottom_info;
      DotsTextView textBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (textBottomInfo == null) {
        break missingId;
      }

      id = R.id.text_bottom_payment_methods;
      DotsTextView textBottomPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (textBottomPaymentMethods == null) {
        break missingId;
      }

      id = R.id.text_bottom_schedule;
      DotsTextView textBottomSchedule = ViewBindings.findChildViewById(rootView, id);
      if (textBottomSchedule == null) {
        break missingId;
      }

      id = R.id.text_company_description;
      DotsTextView textCompanyDescription = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyDescription == null) {
        break missingId;
      }

      id = R.id.text_delivery_types;
      DotsTextView textDeliveryTypes = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryTypes == null) {
        break missingId;
      }

      id = R.id.text_payment_types;
      DotsTextView textPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentTypes == null) {
        break missingId;
      }

      id = R.id.text_schedule;
      DotsTextView textSchedule = ViewBindings.findChildViewById(rootView, id);
      if (textSchedule == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as containerLayout, because both fields refer to
      // it.
      return new FragmentBottomInfoBinding((LinearLayout) rootView, containerLayout, dividerView,
          recyclerView, textBottomAbout, textBottomAddresses, textBottomDelivery, textBottomInfo,
          textBottomPaymentMethods, textBottomSchedule, textCompanyDescription, textDeliveryTypes,
          textPaymentTypes, textSchedule);
    }
    // id is the resource that was just looked up and returned null; getResourceName gives its
    // readable name, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view ends here as a NullPointerException, and the views found by earlier lookups
    // are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
