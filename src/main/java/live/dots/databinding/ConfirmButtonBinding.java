/*
 * Binds the confirm button layout: a LinearLayout root holding a MaterialButton, a circular
 * progress bar, a decoration line and a nested ConstraintLayout. inflate passes the inflated root
 * to bind, which resolves the four children in a fixed order. bind returns a holder only when all
 * four are present, and otherwise throws naming the first missing one. The root doubles as
 * buttonContainer, so both refer to the same view.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import live.dots.R;

public final class ConfirmButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final View decorationLine;

  @NonNull
  public final ConstraintLayout layoutConfirm;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private ConfirmButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnConfirm,
      @NonNull LinearLayout buttonContainer, @NonNull ProgressBar circularProgressBar,
      @NonNull View decorationLine, @NonNull ConstraintLayout layoutConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.buttonContainer = buttonContainer;
    this.circularProgressBar = circularProgressBar;
    this.decorationLine = decorationLine;
    this.layoutConfirm = layoutConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself, which bind needs. Attachment
    // happens afterwards and throws NullPointerException if requested with a null parent.
    View root = inflater.inflate(R.layout.confirm_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // There is no lookup for buttonContainer: it is the root cast to LinearLayout. A root of
      // another type throws ClassCastException here rather than the missing-view error.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      id = R.id.circular_progress_bar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.decoration_line;
      View decorationLine = ViewBindings.findChildViewById(rootView, id);
      if (decorationLine == null) {
        break missingId;
      }

      id = R.id.layout_confirm;
      ConstraintLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      return new ConfirmButtonBinding((LinearLayout) rootView, btnConfirm, buttonContainer,
          circularProgressBar, decorationLine, layoutConfirm);
    }
    // For example, if btn_confirm and circular_progress_bar exist but decoration_line does not, id
    // is R.id.decoration_line and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
