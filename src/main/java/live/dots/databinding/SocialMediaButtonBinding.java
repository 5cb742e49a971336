/*
 * Binds the social media button layout: a ConstraintLayout root, which also serves as
 * layoutButton, plus an ImageView and a DotsTextView found by id. inflate creates the tree and
 * passes the root to bind. bind returns the binding only when both children exist.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class SocialMediaButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final DotsTextView buttonText;

  /**
   * Same object as rootView. bind takes it from the root, so no id lookup can fail for it.
   */
  @NonNull
  public final ConstraintLayout layoutButton;

  private SocialMediaButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonImage, @NonNull DotsTextView buttonText,
      @NonNull ConstraintLayout layoutButton) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.buttonText = buttonText;
    this.layoutButton = layoutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialMediaButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialMediaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned, then attaches by addView only on
    // request. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.social_media_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialMediaButtonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.button_text;
      DotsTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so missing children are reported before a wrong root
      // type raises ClassCastException.
      ConstraintLayout layoutButton = (ConstraintLayout) rootView;

      return new SocialMediaButtonBinding((ConstraintLayout) rootView, buttonImage, buttonText,
          layoutButton);
    }
    // Example: if button_text is absent, id still holds R.id.button_text and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
