/*
 * Binds an input-row layout: a LinearLayout root with an EditText, an icon, a counter text, a
 * ConstraintLayout named progressBottomLayout and two plain views. inflate optionally adds the
 * root to a parent and then calls bind. bind resolves six children in order and either builds the
 * binding or throws with the first missing id. Unlike sibling bindings, no public field holds the
 * root, so code that needs the root must use getRoot().
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutImageEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final DotsImageView imgIcon;

  @NonNull
  public final ConstraintLayout progressBottomLayout;

  @NonNull
  public final DotsTextView textCounter;

  @NonNull
  public final View view;

  @NonNull
  public final View viewFg;

  private LayoutImageEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull DotsImageView imgIcon, @NonNull ConstraintLayout progressBottomLayout,
      @NonNull DotsTextView textCounter, @NonNull View view, @NonNull View viewFg) {
    this.rootView = rootView;
    this.editText = editText;
    this.imgIcon = imgIcon;
    this.progressBottomLayout = progressBottomLayout;
    this.textCounter = textCounter;
    this.view = view;
    this.viewFg = viewFg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent. The root is
    // then added manually below, so bind receives the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.layout_image_edit_text, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageEditTextBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // The lookup order is edit_text, img_icon, progress_bottom_layout, text_counter, view,
      // view_fg. For example, if only text_counter and view_fg are absent, the error names
      // text_counter.
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.img_icon;
      DotsImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.progress_bottom_layout;
      ConstraintLayout progressBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBottomLayout == null) {
        break missingId;
      }

      id = R.id.text_counter;
      DotsTextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      id = R.id.view;
      // This lookup is typed as a plain View, so any view type carrying this id satisfies it and
      // no cast can fail.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_fg;
      View viewFg = ViewBindings.findChildViewById(rootView, id);
      if (viewFg == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A missing child is therefore
      // reported before a wrong root type would throw ClassCastException.
      return new LayoutImageEditTextBinding((LinearLayout) rootView, editText, imgIcon,
          progressBottomLayout, textCounter, view, viewFg);
    }
    // The message carries the resource name of the id that failed rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
