/*
 * Binds the layout_tip_variant layout: a LinearLayout root with one required TextView,
 * textTipVariant. The inflate overloads inflate the layout and pass the root to bind. bind looks
 * the text view up by id and throws with its resource name if it is absent.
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

public final class LayoutTipVariantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTipVariant;

  private LayoutTipVariantBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textTipVariant) {
    this.rootView = rootView;
    this.textTipVariant = textTipVariant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added afterwards, so with attachToParent true a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_tip_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipVariantBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and reaches the exception with id still set to
    // text_tip_variant.
    missingId: {
      id = R.id.text_tip_variant;
      TextView textTipVariant = ViewBindings.findChildViewById(rootView, id);
      if (textTipVariant == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds, so a root of another type fails here
      // with ClassCastException instead of the missing-view exception.
      return new LayoutTipVariantBinding((LinearLayout) rootView, textTipVariant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
