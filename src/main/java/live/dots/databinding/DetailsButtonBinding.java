/*
 * Binds the details button layout, a LinearLayout root holding one TextView, and exposes both as
 * final fields. With a single required child, bind checks it directly instead of through a labeled
 * block, and throws with its resource name if it is absent.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class DetailsButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDetailsButton;

  @NonNull
  public final TextView textDetailsButton;

  private DetailsButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDetailsButton, @NonNull TextView textDetailsButton) {
    this.rootView = rootView;
    this.layoutDetailsButton = layoutDetailsButton;
    this.textDetailsButton = textDetailsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view the root that bind casts.
    // Attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.details_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsButtonBinding bind(@NonNull View rootView) {
    // layoutDetailsButton is the root itself. A root that is not a LinearLayout throws
    // ClassCastException before the text view is looked up.
    LinearLayout layoutDetailsButton = (LinearLayout) rootView;

    int id = R.id.text_details_button;
    TextView textDetailsButton = ViewBindings.findChildViewById(rootView, id);
    if (textDetailsButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DetailsButtonBinding((LinearLayout) rootView, layoutDetailsButton,
        textDetailsButton);
  }
}
