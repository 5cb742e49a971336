/*
 * Binds an image dialog layout: a LinearLayout root holding an image, a title and a message. Both
 * inflate overloads inflate the layout, add it to the parent only when asked, and return the
 * result of bind. bind resolves the three children in order and throws a NullPointerException
 * naming the first id it cannot find.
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
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final DotsImageView dialogImage;

  @NonNull
  public final DotsTextView dialogMessage;

  @NonNull
  public final DotsTextView dialogTitle;

  private LayoutImageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogContainer, @NonNull DotsImageView dialogImage,
      @NonNull DotsTextView dialogMessage, @NonNull DotsTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.dialogImage = dialogImage;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens on the next line,
    // so the view passed to bind is the dialog's own root.
    View root = inflater.inflate(R.layout.layout__image_dialog, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and no parent throws a NullPointerException at this
      // point.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageDialogBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // dialogContainer is the root cast rather than a looked-up child, so it is the same object
      // getRoot() returns. A root of another type throws ClassCastException here.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      // The image is checked before the message and the title, which decides which id the error
      // reports when several are missing.
      id = R.id.dialog_image;
      DotsImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      DotsTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      DotsTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // This line runs only when the image, message and title were all found, so no field of the
      // binding is null.
      return new LayoutImageDialogBinding((LinearLayout) rootView, dialogContainer, dialogImage,
          dialogMessage, dialogTitle);
    }
    // Leaving the labelled block means a lookup failed. id still holds that view's id, which is
    // turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
