/*
 * Binds the media popup button layout. Its ConstraintLayout root also serves as layoutButton, next
 * to two ConstraintLayouts and an ImageButton found by id. inflate builds the tree and defers to
 * bind. bind returns a binding only when gradientLayout, imageButton and midBackgroundLayout are
 * all present, and throws otherwise.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class MediaPopupButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gradientLayout;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Same object as rootView, assigned in bind from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final ConstraintLayout midBackgroundLayout;

  private MediaPopupButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gradientLayout, @NonNull ImageButton imageButton,
      @NonNull ConstraintLayout layoutButton, @NonNull ConstraintLayout midBackgroundLayout) {
    this.rootView = rootView;
    this.gradientLayout = gradientLayout;
    this.imageButton = imageButton;
    this.layoutButton = layoutButton;
    this.midBackgroundLayout = midBackgroundLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPopupButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPopupButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. That keeps the returned view the layout root, and attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.media_popup_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPopupButtonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run gradientLayout, imageButton, midBackgroundLayout. The first one absent in that
    // order is the one reported.
    missingId: {
      id = R.id.gradientLayout;
      ConstraintLayout gradientLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayout == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // The cast sits between lookups. If gradientLayout or imageButton is missing, it never runs
      // and the missing id is reported. If only midBackgroundLayout is missing and the root is not
      // a ConstraintLayout, the ClassCastException comes first.
      ConstraintLayout layoutButton = (ConstraintLayout) rootView;

      id = R.id.midBackgroundLayout;
      ConstraintLayout midBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (midBackgroundLayout == null) {
        break missingId;
      }

      return new MediaPopupButtonBinding((ConstraintLayout) rootView, gradientLayout, imageButton,
          layoutButton, midBackgroundLayout);
    }
    // Example: a missing imageButton leaves id at R.id.imageButton, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
