/*
 * Wraps the item_intro layout, which holds a continue button, an image and title and description
 * texts inside a ConstraintLayout, and exposes them as typed fields. inflate builds the view tree
 * and hands its root to bind. bind checks each required id in a fixed order and, on the first
 * miss, jumps out of its labeled block to throw a NullPointerException carrying that id's resource
 * name.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import live.dots.R;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * This is the root view itself: bind casts rootView into it, so container and getRoot() refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DotsImageView imageIntro;

  @NonNull
  public final DotsTextView textDescription;

  @NonNull
  public final DotsTextView textTitle;

  /**
   * Private; only bind calls this, and only once all four child lookups have succeeded.
   */
  private ItemIntroBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnContinue,
      @NonNull ConstraintLayout container, @NonNull DotsImageView imageIntro,
      @NonNull DotsTextView textDescription, @NonNull DotsTextView textTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.container = container;
    this.imageIntro = imageIntro;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params during inflation. Attaching is done afterwards by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      // Lookups run in the order btn_continue, image_intro, text_description, text_title, and only
      // the first miss is reported. For example, if image_intro and text_title are both absent,
      // the message names image_intro.
      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout. That happens
      // after btn_continue is found and before the remaining lookups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_intro;
      DotsImageView imageIntro = ViewBindings.findChildViewById(rootView, id);
      if (imageIntro == null) {
        break missingId;
      }

      id = R.id.text_description;
      DotsTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      DotsTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemIntroBinding((ConstraintLayout) rootView, btnContinue, container, imageIntro,
          textDescription, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
