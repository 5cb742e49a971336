/*
 * Binds the item_picker layout, a LinearLayout root that holds a confirm button and a wheel
 * picker. inflate builds the tree and passes its root to bind. bind finds both children by id and
 * throws if either one is missing.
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

import com.zyyoona7.wheel.WheelView;

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;

public final class ItemPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  /**
   * Same instance as rootView, taken from the cast of the root in bind.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final WheelView picker;

  private ItemPickerBinding(@NonNull LinearLayout rootView, @NonNull DotsConfirmButton button,
      @NonNull LinearLayout containerLayout, @NonNull WheelView picker) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.picker = picker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here; the parent only gives it layout params, and addView
    // attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The button lookup comes before the cast, so a root of another type with no button child
      // fails with the missing-id error rather than ClassCastException.
      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.picker;
      WheelView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // rootView is cast a second time, so containerLayout and the root field end up as the same
      // object.
      return new ItemPickerBinding((LinearLayout) rootView, button, containerLayout, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
