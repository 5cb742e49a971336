/*
 * Binds a layout with two DotsEditText inputs, inputFlat and inputStage, in a LinearLayout root.
 * inflate adds the root to a parent only if asked and then calls bind. bind resolves both inputs
 * and throws a NullPointerException naming the first missing id. The root is also exposed as the
 * public layoutFlat.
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
import live.dots.ui.common.custom.DotsEditText;

public final class LayoutInputFlatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsEditText inputFlat;

  @NonNull
  public final DotsEditText inputStage;

  @NonNull
  public final LinearLayout layoutFlat;

  private LayoutInputFlatBinding(@NonNull LinearLayout rootView, @NonNull DotsEditText inputFlat,
      @NonNull DotsEditText inputStage, @NonNull LinearLayout layoutFlat) {
    this.rootView = rootView;
    this.inputFlat = inputFlat;
    this.inputStage = inputStage;
    this.layoutFlat = layoutFlat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputFlatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater uses the parent only for layout params. If attachToParent is
    // true, parent must not be null, or addView below throws.
    View root = inflater.inflate(R.layout.layout_input_flat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputFlatBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // The ids are camelCase here, inputFlat and inputStage, and bind uses them exactly as R.id
      // defines them. inputFlat is checked first, so it is the one reported when both are missing.
      id = R.id.inputFlat;
      DotsEditText inputFlat = ViewBindings.findChildViewById(rootView, id);
      if (inputFlat == null) {
        break missingId;
      }

      id = R.id.inputStage;
      DotsEditText inputStage = ViewBindings.findChildViewById(rootView, id);
      if (inputStage == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing input is reported before a wrong root
      // type would throw ClassCastException.
      LinearLayout layoutFlat = (LinearLayout) rootView;

      // The same LinearLayout is passed as rootView and as layoutFlat, so getRoot() and the public
      // layoutFlat field hold the same object.
      return new LayoutInputFlatBinding((LinearLayout) rootView, inputFlat, inputStage, layoutFlat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
