/*
 * Binds the about screen layout, fragment_about, to typed fields so callers reach its rules
 * button, text views, toolbar and block layouts without their own lookups. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or pass a root they
 * already inflated straight to bind. bind looks up each required child by id in a fixed order and
 * builds the binding only when every one is found. The first absent id ends the lookup and is
 * reported by name in a NullPointerException.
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

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsConfirmButton btnRules;

  @NonNull
  public final LinearLayout contactsBlock;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so this
   * field has no id check.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout socialNetworksBlock;

  @NonNull
  public final LinearLayout socialNetworksLayout;

  @NonNull
  public final LinearLayout supportPhonesLayout;

  @NonNull
  public final DotsTextView textAbout;

  @NonNull
  public final DotsTextView textOurContacts;

  @NonNull
  public final DotsTextView textSocialNetworks;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentAboutBinding(@NonNull LinearLayout rootView,
      @NonNull DotsConfirmButton btnRules, @NonNull LinearLayout contactsBlock,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout socialNetworksBlock,
      @NonNull LinearLayout socialNetworksLayout, @NonNull LinearLayout supportPhonesLayout,
      @NonNull DotsTextView textAbout, @NonNull DotsTextView textOurContacts,
      @NonNull DotsTextView textSocialNetworks, @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.btnRules = btnRules;
    this.contactsBlock = contactsBlock;
    this.containerLayout = containerLayout;
    this.socialNetworksBlock = socialNetworksBlock;
    this.socialNetworksLayout = socialNetworksLayout;
    this.supportPhonesLayout = supportPhonesLayout;
    this.textAbout = textAbout;
    this.textOurContacts = textOurContacts;
    this.textSocialNetworks = textSocialNetworks;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is attached nowhere and takes no layout params from a
    // container, so the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so parent only supplies layout params here
    // and the single addView below does the attaching; attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_rules;
      // findChildViewById searches beneath rootView and yields null when the id is absent, and id
      // already holds btn_rules for the error path.
      DotsConfirmButton btnRules = ViewBindings.findChildViewById(rootView, id);
      if (btnRules == null) {
        break missingId;
      }

      id = R.id.contacts_block;
      LinearLayout contactsBlock = ViewBindings.findChildViewById(rootView, id);
      if (contactsBlock == null) {
        break missingId;
      }

      // The btn_rules and contacts_block checks run before this cast, so a missing one is reported
      // even if the root has the wrong type; past them, a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.social_networks_block;
      LinearLayout socialNetworksBlock = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworksBlock == null) {
        break missingId;
      }

      id = R.id.social_networks_layout;
      LinearLayout socialNetworksLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworksLayout == null) {
        break missingId;
      }

      id = R.id.support_phones_layout;
      LinearLayout supportPhonesLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportPhonesLayout == null) {
        break missingId;
      }

      id = R.id.text_about;
      DotsTextView textAbout = ViewBindings.findChildViewById(rootView, id);
      if (textAbout == null) {
        break missingId;
      }

      id = R.id.text_our_contacts;
      DotsTextView textOurContacts = ViewBindings.findChildViewById(rootView, id);
      if (textOurContacts == null) {
        break missingId;
      }

      id = R.id.text_social_networks;
      DotsTextView textSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (textSocialNetworks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView is cast once more for the private
      // root field.
      return new FragmentAboutBinding((LinearLayout) rootView, btnRules, contactsBlock,
          containerLayout, socialNetworksBlock, socialNetworksLayout, supportPhonesLayout,
          textAbout, textOurContacts, textSocialNetworks, toolbar);
    }
    // Runs only after a break, with id naming the failed lookup; a layout without text_about
    // passes the first five checks and the message ends with text_about's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
