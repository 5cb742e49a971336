/*
 * Wraps the authentication screen's layout in typed view references, so callers reach the phone
 * input, the code field, the four consent checkboxes, the labels and the confirm button without
 * repeated lookups. Both inflate overloads load R.layout.fragment_auth and hand the resulting root
 * to bind. bind searches that root for each required id in a fixed order, then either builds an
 * instance or throws naming the first id it could not find. Every field is final and set once by
 * the private constructor, so bind is the only way to obtain an instance.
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
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsTextView;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the layout
 * through getRoot.
 */
public final class FragmentAuthBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns; bind stores the same object in container as
   * well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  @NonNull
  public final MaterialCheckBox checkboxGeneralConsent;

  @NonNull
  public final MaterialCheckBox checkboxMarketingDataUsageConsent;

  @NonNull
  public final MaterialCheckBox checkboxPersonalDataUsageConsent;

  @NonNull
  public final MaterialCheckBox checkboxThirdPartyDataUsageConsent;

  /**
   * Not found by id: bind casts the root itself into this field, so container and getRoot() are
   * the same LinearLayout, and changes to one show on the other.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Filled from R.id.divider_view, while rulesDividerView below comes from
   * R.id.rules_divider_view; the two are separate views.
   */
  @NonNull
  public final DotsDividerView dividerView;

  @NonNull
  public final LinePinField inputCode;

  /**
   * Field names follow their ids in camelCase, so input_phone becomes inputPhone; renaming an id
   * in the layout changes the field name that callers use.
   */
  @NonNull
  public final DotsEditText inputPhone;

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
  public final DotsDividerView rulesDividerView;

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

  /**
   * Private, so instances come only from bind, which has already checked every view for null; the
   * constructor just stores references and looks nothing up.
   */
  private FragmentAuthBinding(@NonNull LinearLayout rootView, @NonNull DotsConfirmButton button,
      @NonNull MaterialCheckBox checkboxGeneralConsent,
      @NonNull MaterialCheckBox checkboxMarketingDataUsageConsent,
      @NonNull MaterialCheckBox checkboxPersonalDataUsageConsent,
      @NonNull MaterialCheckBox checkboxThirdPartyDataUsageConsent,
      @NonNull LinearLayout container, @NonNull DotsDividerView dividerView,
      @NonNull LinePinField inputCode, @NonNull DotsEditText inputPhone,
      @NonNull LinearLayout layout, @NonNull LinearLayout layoutChat,
      @NonNull LinearLayout layoutGdpr, @NonNull LinearLayout layoutRules,
      @NonNull LinearLayout layoutSupport, @NonNull DotsDividerView rulesDividerView,
      @NonNull DotsTextView statusDescriptionLabel, @NonNull DotsTextView textCityChat,
      @NonNull DotsTextView textCitySupport, @NonNull DotsTextView textCitySupportPhone,
      @NonNull DotsTextView textConfirmPhoneTitle, @NonNull DotsTextView textPermissionsTitle,
      @NonNull DotsTextView textRules) {
    this.rootView = rootView;
    this.button = button;
    this.checkboxGeneralConsent = checkboxGeneralConsent;
    this.checkboxMarketingDataUsageConsent = checkboxMarketingDataUsageConsent;
    this.checkboxPersonalDataUsageConsent = checkboxPersonalDataUsageConsent;
    this.checkboxThirdPartyDataUsageConsent = checkboxThirdPartyDataUsageConsent;
    this.container = container;
    this.dividerView = dividerView;
    this.inputCode = inputCode;
    this.inputPhone = inputPhone;
    this.layout = layout;
    this.layoutChat = layoutChat;
    this.layoutGdpr = layoutGdpr;
    this.layoutRules = layoutRules;
    this.layoutSupport = layoutSupport;
    this.rulesDividerView = rulesDividerView;
    this.statusDescriptionLabel = statusDescriptionLabel;
    this.textCityChat = textCityChat;
    this.textCitySupport = textCitySupport;
    this.textCitySupportPhone = textCitySupportPhone;
    this.textConfirmPhoneTitle = textConfirmPhoneTitle;
    this.textPermissionsTitle = textPermissionsTitle;
    this.textRules = textRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the view will sit in a known ViewGroup.
   */
  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach always false, which still lets the inflater build
   * the root's layout params from that parent. Attaching, when asked for, happens afterwards
   * through addView, so attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    // addView runs before bind, so the view is already inside the parent if bind then throws for a
    // missing id.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root view of this layout, not only one from inflate, but the root must be a
   * LinearLayout because of the casts below.
   */
  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each failed lookup breaks out to the error path after the block; reaching the return means
    // every lookup found its view.
    missingId: {
      id = R.id.button;
      // findChildViewById searches the root's descendants and gives null when the id is absent,
      // which is what each null check below relies on.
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

      // The root is cast here, after the button and the four checkboxes have been found. A missing
      // one of those five is therefore reported before a root of the wrong type, which fails with
      // ClassCastException.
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

      id = R.id.input_phone;
      DotsEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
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

      id = R.id.rules_divider_view;
      DotsDividerView rulesDividerView = ViewBindings.findChildViewById(rootView, id);
      if (rulesDividerView == null) {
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

      // The root is passed twice, once as rootView and once as container, since both fields refer
      // to it.
      return new FragmentAuthBinding((LinearLayout) rootView, button, checkboxGeneralConsent,
          checkboxMarketingDataUsageConsent, checkboxPersonalDataUsageConsent,
          checkboxThirdPartyDataUsageConsent, container, dividerView, inputCode, inputPhone, layout,
          layoutChat, layoutGdpr, layoutRules, layoutSupport, rulesDividerView,
          statusDescriptionLabel, textCityChat, textCitySupport, textCitySupportPhone,
          textConfirmPhoneTitle, textPermissionsTitle, textRules);
    }
    // Turns the numeric id into its resource name, so the message names the view: a missing
    // checkboxGeneralConsent gives a name ending in ":id/checkboxGeneralConsent", not a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here as a NullPointerException, and the views already found by
    // earlier lookups are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
