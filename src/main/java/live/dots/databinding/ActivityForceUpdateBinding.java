/*
 * Wraps the force-update screen's layout so its root and four child views can be reached as typed,
 * non-null fields. Both inflate overloads lead into bind. bind looks up each required child under
 * the root, then either builds the holder or throws an exception naming the first missing id.
 * Fields are set once in the private constructor, so a binding always mirrors the view tree it was
 * bound to.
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

import com.google.android.material.button.MaterialButton;

import live.dots.R;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class ActivityForceUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DotsImageView image;

  @NonNull
  public final DotsTextView textDescription;

  @NonNull
  public final DotsTextView textTitle;

  /**
   * Only reached from bind after every lookup has succeeded, so none of these arguments is null.
   */
  private ActivityForceUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpdate, @NonNull ConstraintLayout container,
      @NonNull DotsImageView image, @NonNull DotsTextView textDescription,
      @NonNull DotsTextView textTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.container = container;
    this.image = image;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container; use
    // the three-argument form when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the layout root itself. The parent
    // still supplies layout params, and attaching is done by hand below. If attachToParent is true
    // and parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // container is the root itself cast to ConstraintLayout, so it and getRoot() return the same
      // object. A root of another type fails here with ClassCastException instead of the
      // missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image;
      DotsImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_description;
      DotsTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      DotsTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ActivityForceUpdateBinding((ConstraintLayout) rootView, btnUpdate, container,
          image, textDescription, textTitle);
    }
    // id still holds the last id tried. For example, if btn_update is found but image is not, the
    // block breaks with id = R.id.image, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
