/*
 * Holds direct references to the views of the fragment_confirm_phone layout: a PIN entry field,
 * four consent checkboxes, several grouping LinearLayouts, text labels, two dividers and a confirm
 * button. inflate builds the tree and hands its root to bind. bind resolves each id in a fixed
 * order and either returns a binding with every field set or throws, naming the first absent id.
 * Because container is the root itself, getRoot and container return the same LinearLayout. Fields
 * are final and set once in the constructor, so a binding never changes which views it refers to;
 * a new tree needs a new bind call.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.poovam.pinedittextfield.LinePinField;

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsDividerView;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentConfirmPhoneBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  /**
   * One of four consent checkboxes, each required: bind fails if any one is absent rather than
   * leaving a field null.
   */
  @NonNull
  public final MaterialCheckBox checkboxGeneralConsent;

  @NonNull
  public final MaterialCheckBox checkboxMarketingDataUsageConsent;

  @NonNull
  public final MaterialCheckBox checkboxPersonalDataUsageConsent;

  @NonNull
  public final MaterialCheckBox checkboxThirdPartyDataUsageConsent;

  /**
   * Set to the root view, not to a child: bind casts rootView and assigns it here.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * dividerView and view share the type DotsDividerView but resolve different ids, divider_view
   * and view.
   */
  @NonNull
  public final DotsDividerView dividerView;

  /**
   * bind only checks that a view with id inputCode exists and has this class; the field holds
   * whatever that view is.
   */
  @NonNull
  public final LinePinField inputCode;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final LinearLayout layoutGdpr;

  @NonNull
  public final LinearLayout layoutRules;

  @NonNull
  public final LinearLayout layoutSupport;

  @NonNull
  public final DotsTextView statusDescriptionLabel;

  @NonNull
  public final DotsTextView textCityChat;

  @NonNull
  public final DotsTextView textCitySupport;

  @NonNull
  public final DotsTextView textCitySupportPhone;

  @NonNull
  public final DotsTextView textConfirmPhoneTitle;

  @NonNull
  public final DotsTextView textPermissionsTitle;

  @NonNull
  public final DotsTextView textRules;

  @NonNull
  public final DotsDividerView view;

  /**
   * Private, so instances come only from bind, which has found every argument non-null before
   * calling it.
   */
  private FragmentConfirmPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull DotsConfirmButton button, @NonNull MaterialCheckBox checkboxGeneralConsent,
      @NonNull MaterialCheckBox checkboxMarketingDataUsageConsent,
      @NonNull MaterialCheckBox checkboxPersonalDataUsageConsent,
      @NonNull MaterialCheckBox checkboxThirdPartyDataUsageConsent, @NonNull LinearLayout container,
      @NonNull DotsDividerView dividerView, @NonNull LinePinField inputCode,
      @NonNull LinearLayout layout, @NonNull LinearLayout layoutChat,
      @NonNull LinearLayout layoutGdpr, @NonNull LinearLayout layoutRules,
      @NonNull LinearLayout layoutSupport, @NonNull DotsTextView statusDescriptionLabel,
      @NonNull DotsTextView textCityChat, @NonNull DotsTextView textCitySupport,
      @NonNull DotsTextView textCitySupportPhone, @NonNull DotsTextView textConfirmPhoneTitle,
      @NonNull DotsTextView textPermissionsTitle, @NonNull DotsTextView textRules,
      @NonNull DotsDividerView view) {
    this.rootView = rootView;
    this.button = button;
    this.checkboxGeneralConsent = checkboxGeneralConsent;
    this.checkboxMarketingDataUsageConsent = checkboxMarketingDataUsageConsent;
    this.checkboxPersonalDataUsageConsent = checkboxPersonalDataUsageConsent;
    this.checkboxThirdPartyDataUsageConsent = checkboxThirdPartyDataUsageConsent;
    this.container = container;
    this.dividerView = dividerView;
    this.inputCode = inputCode;
    this.layout = layout;
    this.layoutChat = layoutChat;
    this.layoutGdpr = layoutGdpr;
    this.layoutRules = layoutRules;
    this.layoutSupport = layoutSupport;
    this.statusDescriptionLabel = statusDescriptionLabel;
    this.textCityChat = textCityChat;
    this.textCitySupport = textCitySupport;
    this.textCitySupportPhone = textCitySupportPhone;
    this.textConfirmPhoneTitle = textConfirmPhoneTitle;
    this.textPermissionsTitle = textPermissionsTitle;
    this.textRules = textRules;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns it rather than the parent, and it is
    // added by hand only when asked. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_confirm_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPhoneBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup so that, on break, id names the view just found absent.
    missingId: {
      id = R.id.button;
      // findChildViewById infers its result type from this declaration, so a view with this id but
      // another class fails with ClassCastException at the assignment, not with the missing-view
      // exception.
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkboxGeneralConsent;
      MaterialCheckBox checkboxGeneralConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGeneralConsent == null) {
        break missingId;
      }

      id = R.id.checkboxMarketingDataUsageConsent;
      MaterialCheckBox checkboxMarketingDataUsageConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMarketingDataUsageConsent == null) {
        break missingId;
      }

      id = R.id.checkboxPersonalDataUsageConsent;
      MaterialCheckBox checkboxPersonalDataUsageConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPersonalDataUsageConsent == null) {
        break missingId;
      }

      id = R.id.checkboxThirdPartyDataUsageConsent;
      MaterialCheckBox checkboxThirdPartyDataUsageConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxThirdPartyDataUsageConsent == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the button and four checkboxes are found. If one of those is
      // missing, the missing-view exception comes first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.divider_view;
      DotsDividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.inputCode;
      LinePinField inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.layout_gdpr;
      LinearLayout layoutGdpr = ViewBindings.findChildViewById(rootView, id);
      if (layoutGdpr == null) {
        break missingId;
      }

      id = R.id.layout_rules;
      LinearLayout layoutRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutRules == null) {
        break missingId;
      }

      id = R.id.layout_support;
      LinearLayout layoutSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupport == null) {
        break missingId;
      }

      id = R.id.statusDescriptionLabel;
      DotsTextView statusDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.text_city_chat;
      DotsTextView textCityChat = ViewBindings.findChildViewById(rootView, id);
      if (textCityChat == null) {
        break missingId;
      }

      id = R.id.text_city_support;
      DotsTextView textCitySupport = ViewBindings.findChildViewById(rootView, id);
      if (textCitySupport == null) {
        break missingId;
      }

      id = R.id.text_city_support_phone;
      DotsTextView textCitySupportPhone = ViewBindings.findChildViewById(rootView, id);
      if (textCitySupportPhone == null) {
        break missingId;
      }

      id = R.id.text_confirm_phone_title;
      DotsTextView textConfirmPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmPhoneTitle == null) {
        break missingId;
      }

      id = R.id.text_permissions_title;
      DotsTextView textPermissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionsTitle == null) {
        break missingId;
      }

      id = R.id.text_rules;
      DotsTextView textRules = ViewBindings.findChildViewById(rootView, id);
      if (textRules == null) {
        break missingId;
      }

      id = R.id.view;
      DotsDividerView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast again and passed as rootView; it is the same object already held in
      // container.
      return new FragmentConfirmPhoneBinding((LinearLayout) rootView, button,
          checkboxGeneralConsent, checkboxMarketingDataUsageConsent, checkboxPersonalDataUsageConsent,
          checkboxThirdPartyDataUsageConsent, container, dividerView, inputCode, layout,
          layoutChat, layoutGdpr, layoutRules, layoutSupport, statusDescriptionLabel, textCityChat,
          textCitySupport, textCitySupportPhone, textConfirmPhoneTitle, textPermissionsTitle,
          textRules, view);
    }
    // Example: a tree with every view but text_rules passes the first 18 lookups and breaks at the
    // 19th. getResourceName then turns that id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
