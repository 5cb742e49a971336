/*
 * Binds the item_filter_radiobutton layout: a LinearLayout root and one MaterialRadioButton
 * located by id. Either inflate or a caller with an existing tree reaches bind, the only creator
 * of instances. bind returns a binding holding both views, or throws naming the id it could not
 * find.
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

import com.google.android.material.radiobutton.MaterialRadioButton;

import live.dots.R;

public final class ItemFilterRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guaranteed non-null: the constructor is reached only after the lookup for radiobutton
   * succeeds.
   */
  @NonNull
  public final MaterialRadioButton radiobutton;

  private ItemFilterRadiobuttonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialRadioButton radiobutton) {
    this.rootView = rootView;
    this.radiobutton = radiobutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new root as the return value while the parent still supplies layout params;
    // attaching happens in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_filter_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterRadiobuttonBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.radiobutton;
      // The result is cast to MaterialRadioButton on assignment, so another view type under this
      // id throws ClassCastException instead of the missing-view error.
      MaterialRadioButton radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here, after the child lookup has succeeded.
      return new ItemFilterRadiobuttonBinding((LinearLayout) rootView, radiobutton);
    }
    // Only reached through the break above, so id still holds R.id.radiobutton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
