/*
 * Binds the user data form: a LinearLayout root holding three DotsEditText fields and one
 * DotsImageEditText, all found by id. inflate creates the tree and hands its root to bind. bind
 * returns a complete binding or throws, naming the first child it could not find.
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
import live.dots.ui.common.custom.DotsImageEditText;

public final class LayoutUserDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind takes it from the root directly instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout containerUserData;

  @NonNull
  public final DotsEditText inputName;

  @NonNull
  public final DotsImageEditText inputNote;

  @NonNull
  public final DotsEditText inputPhone;

  @NonNull
  public final DotsEditText inputQuantity;

  private LayoutUserDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerUserData, @NonNull DotsEditText inputName,
      @NonNull DotsImageEditText inputNote, @NonNull DotsEditText inputPhone,
      @NonNull DotsEditText inputQuantity) {
    this.rootView = rootView;
    this.containerUserData = containerUserData;
    this.inputName = inputName;
    this.inputNote = inputNote;
    this.inputPhone = inputPhone;
    this.inputQuantity = inputQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the returned view is
    // always the layout root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserDataBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a LinearLayout throws
      // ClassCastException even when child views are also missing.
      LinearLayout containerUserData = (LinearLayout) rootView;

      id = R.id.input_name;
      DotsEditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_note;
      DotsImageEditText inputNote = ViewBindings.findChildViewById(rootView, id);
      if (inputNote == null) {
        break missingId;
      }

      id = R.id.input_phone;
      DotsEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_quantity;
      DotsEditText inputQuantity = ViewBindings.findChildViewById(rootView, id);
      if (inputQuantity == null) {
        break missingId;
      }

      return new LayoutUserDataBinding((LinearLayout) rootView, containerUserData, inputName,
          inputNote, inputPhone, inputQuantity);
    }
    // Example: with input_note and input_phone both absent, the break happens at input_note, so
    // only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
