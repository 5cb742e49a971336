/*
 * Binds a layout shown when the user is not authenticated, judging by its ids: a ConstraintLayout
 * root with a title, a text and a DotsConfirmButton. Each inflate call inflates the layout,
 * optionally adds it to a parent, and returns the result of bind. bind resolves the three children
 * in a set order and throws with the first missing id's resource name.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutNotAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsConfirmButton btnToProfile;

  @NonNull
  public final ConstraintLayout layoutNotAuth;

  @NonNull
  public final DotsTextView textNotAuth;

  @NonNull
  public final DotsTextView textNotAuthTitle;

  private LayoutNotAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsConfirmButton btnToProfile, @NonNull ConstraintLayout layoutNotAuth,
      @NonNull DotsTextView textNotAuth, @NonNull DotsTextView textNotAuthTitle) {
    this.rootView = rootView;
    this.btnToProfile = btnToProfile;
    this.layoutNotAuth = layoutNotAuth;
    this.textNotAuth = textNotAuth;
    this.textNotAuthTitle = textNotAuthTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding separately keeps the returned view as this layout's
    // root. Passing the parent still gives it matching layout params.
    View root = inflater.inflate(R.layout.layout_not_auth, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotAuthBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // The button is checked first, then text_not_auth, then text_not_auth_title, and the first
      // id not found is the one the error message reports.
      id = R.id.btn_to_profile;
      DotsConfirmButton btnToProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnToProfile == null) {
        break missingId;
      }

      // layoutNotAuth is the root cast, not a child lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, after the button is found but before the texts are
      // checked.
      ConstraintLayout layoutNotAuth = (ConstraintLayout) rootView;

      id = R.id.text_not_auth;
      DotsTextView textNotAuth = ViewBindings.findChildViewById(rootView, id);
      if (textNotAuth == null) {
        break missingId;
      }

      id = R.id.text_not_auth_title;
      DotsTextView textNotAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotAuthTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutNotAuth, so both refer to the same
      // view.
      return new LayoutNotAuthBinding((ConstraintLayout) rootView, btnToProfile, layoutNotAuth,
          textNotAuth, textNotAuthTitle);
    }
    // The id of the lookup that failed is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
