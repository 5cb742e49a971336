/*
 * Wraps the item_modifiers_group_title layout, a ConstraintLayout with a display-type image, a
 * group title text and a max-count text, and exposes them as typed fields. inflate builds the view
 * tree and hands the root to bind. bind checks three child ids in a fixed order and casts the root
 * into modifierGroupContainer. On the first miss it leaves its labeled block and throws a
 * NullPointerException naming that id.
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

import live.dots.R;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemModifiersGroupTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsImageView displayTypeImageView;

  /**
   * Not looked up as a child: bind assigns the root itself, so this field and getRoot() are one
   * view.
   */
  @NonNull
  public final ConstraintLayout modifierGroupContainer;

  @NonNull
  public final DotsTextView textModifiersGroupTitle;

  @NonNull
  public final DotsTextView textModifiersMaxCount;

  /**
   * Private; bind calls this only once all three child lookups have returned non-null views.
   */
  private ItemModifiersGroupTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsImageView displayTypeImageView,
      @NonNull ConstraintLayout modifierGroupContainer,
      @NonNull DotsTextView textModifiersGroupTitle,
      @NonNull DotsTextView textModifiersMaxCount) {
    this.rootView = rootView;
    this.displayTypeImageView = displayTypeImageView;
    this.modifierGroupContainer = modifierGroupContainer;
    this.textModifiersGroupTitle = textModifiersGroupTitle;
    this.textModifiersMaxCount = textModifiersMaxCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModifiersGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModifiersGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. When attachToParent is true, addView
    // attaches the root, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_modifiers_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModifiersGroupTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      // Order is display_type_image_view, text_modifiers_group_title, text_modifiers_max_count,
      // and the first miss wins. If the image is missing, neither text is checked and only the
      // image id appears in the message.
      id = R.id.display_type_image_view;
      DotsImageView displayTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (displayTypeImageView == null) {
        break missingId;
      }

      // The cast sits between the first and second lookups. A non-ConstraintLayout root throws
      // ClassCastException only after display_type_image_view has been found.
      ConstraintLayout modifierGroupContainer = (ConstraintLayout) rootView;

      id = R.id.text_modifiers_group_title;
      DotsTextView textModifiersGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textModifiersGroupTitle == null) {
        break missingId;
      }

      id = R.id.text_modifiers_max_count;
      DotsTextView textModifiersMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (textModifiersMaxCount == null) {
        break missingId;
      }

      return new ItemModifiersGroupTitleBinding((ConstraintLayout) rootView, displayTypeImageView,
          modifierGroupContainer, textModifiersGroupTitle, textModifiersMaxCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
