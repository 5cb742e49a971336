/*
 * Binds the item_cart_delivery_hint layout. It has a ConstraintLayout root also exposed as
 * container, an ImageView, three views whose ids start with hint_progress, and a DotsTextView.
 * inflate creates the tree and calls bind. bind casts the root, then looks up five children in a
 * fixed order and throws a NullPointerException naming the first one absent. All fields are final
 * and set once in the private constructor.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemCartDeliveryHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is obtained by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView freeDeliveryIcon;

  @NonNull
  public final LinearLayout hintProgressBgView;

  /**
   * A ConstraintLayout found by id below the root, distinct from container.
   */
  @NonNull
  public final ConstraintLayout hintProgressContainer;

  @NonNull
  public final LinearLayout hintProgressView;

  @NonNull
  public final DotsTextView textHint;

  private ItemCartDeliveryHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView freeDeliveryIcon,
      @NonNull LinearLayout hintProgressBgView, @NonNull ConstraintLayout hintProgressContainer,
      @NonNull LinearLayout hintProgressView, @NonNull DotsTextView textHint) {
    this.rootView = rootView;
    this.container = container;
    this.freeDeliveryIcon = freeDeliveryIcon;
    this.hintProgressBgView = hintProgressBgView;
    this.hintProgressContainer = hintProgressContainer;
    this.hintProgressView = hintProgressView;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartDeliveryHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartDeliveryHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cart_delivery_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartDeliveryHintBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong class throws ClassCastException before any
      // child lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.free_delivery_icon;
      // Each lookup searches beneath the root; the first null leaves the block with id naming that
      // view.
      ImageView freeDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.hint_progress_bg_view;
      LinearLayout hintProgressBgView = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressBgView == null) {
        break missingId;
      }

      id = R.id.hint_progress_container;
      ConstraintLayout hintProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressContainer == null) {
        break missingId;
      }

      id = R.id.hint_progress_view;
      LinearLayout hintProgressView = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressView == null) {
        break missingId;
      }

      id = R.id.text_hint;
      DotsTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // Reached only when all five children have been found.
      return new ItemCartDeliveryHintBinding((ConstraintLayout) rootView, container,
          freeDeliveryIcon, hintProgressBgView, hintProgressContainer, hintProgressView, textHint);
    }
    // For example, if hint_progress_view is missing, the three earlier lookups have passed, the
    // message names hint_progress_view, and text_hint is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
