/*
 * Binds the profile layout: a RelativeLayout root with a DotsConfirmButton, a nested user data
 * layout, a FrameLayout under progress_profile and a toolbar. bind resolves these in field order,
 * wraps the user data view in LayoutUserDataBinding, takes the root itself as containerLayout and
 * builds the holder. inflate just creates the tree, attaches it on request and calls bind.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsGeneralToolbar;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * A binding for the included layout rather than a View, so its inner children are reached
   * through this field.
   */
  @NonNull
  public final LayoutUserDataBinding layoutUserData;

  /**
   * A FrameLayout, not a progress widget type; whatever it contains is not bound here.
   */
  @NonNull
  public final FrameLayout progressProfile;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull DotsConfirmButton button, @NonNull RelativeLayout containerLayout,
      @NonNull LayoutUserDataBinding layoutUserData, @NonNull FrameLayout progressProfile,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.layoutUserData = layoutUserData;
    this.progressProfile = progressProfile;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is invoked on it directly.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast comes after the button lookup, so a missing button is reported before a root of
      // the wrong type would raise ClassCastException.
      RelativeLayout containerLayout = (RelativeLayout) rootView;
      id = R.id.layoutUserData;
      View layoutUserData = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserData == null) {
        break missingId;
      }
      LayoutUserDataBinding binding_layoutUserData = LayoutUserDataBinding.bind(layoutUserData);

      id = R.id.progress_profile;
      FrameLayout progressProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentProfileBinding((RelativeLayout) rootView, button, containerLayout,
          binding_layoutUserData, progressProfile, toolbar);
    }
    // If layoutUserData is missing, id here equals R.id.layoutUserData. A missing toolbar is
    // reported only once button, layoutUserData and progress_profile have all been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
