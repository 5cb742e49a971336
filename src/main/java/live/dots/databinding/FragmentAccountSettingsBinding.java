/*
 * Binds the account settings layout, fragment_account_settings, to typed fields for its
 * delete-account layout, progress frame, title text and toolbar. Both inflate methods end in bind,
 * which can also be called on a root inflated elsewhere. bind checks four child ids in order and
 * builds the binding only if all are present; otherwise it throws a NullPointerException naming
 * the first id not found.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root, so it has no id of its own to check.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayout deleteAccountLayout;

  @NonNull
  public final FrameLayout progressAccountSettings;

  @NonNull
  public final DotsTextView textAccountSettings;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentAccountSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull LinearLayout deleteAccountLayout,
      @NonNull FrameLayout progressAccountSettings, @NonNull DotsTextView textAccountSettings,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.deleteAccountLayout = deleteAccountLayout;
    this.progressAccountSettings = progressAccountSettings;
    this.textAccountSettings = textAccountSettings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so parent only lends layout params; attaching, if requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes first in this class, so a root that is not a FrameLayout throws
      // ClassCastException before any id is looked up.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.delete_account_layout;
      LinearLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.progress_account_settings;
      FrameLayout progressAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (progressAccountSettings == null) {
        break missingId;
      }

      id = R.id.text_account_settings;
      DotsTextView textAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (textAccountSettings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new FragmentAccountSettingsBinding((FrameLayout) rootView, containerLayout,
          deleteAccountLayout, progressAccountSettings, textAccountSettings, toolbar);
    }
    // id is set before each lookup, so after a break it names the missing view; without toolbar,
    // for example, the three earlier checks pass and the message carries toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
