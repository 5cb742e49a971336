/*
 * Gives typed access to the card version of the modifier counter. It has the same ids as the plain
 * counter plus a border view, and its root is a ConstraintLayout. inflate creates the tree and
 * passes its root to bind. bind finds every child by id below that root and builds the binding
 * only when all are present. Because each search is limited to this binding's own root, the ids
 * this layout shares with other layouts do not pick up views from elsewhere in a larger tree.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutCounterModifiersCardBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout. It is not one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addItem;

  @NonNull
  public final ImageView bgItemAdd;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgItemAddBorder;

  @NonNull
  public final ConstraintLayout deleteItem;

  @NonNull
  public final ImageView imgDeleteItem;

  @NonNull
  public final ImageView imgWhiteItemAdd;

  @NonNull
  public final DotsTextView textCount;

  /**
   * Reached only through bind, which calls it once every lookup has returned a non-null view.
   */
  private LayoutCounterModifiersCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addItem, @NonNull ImageView bgItemAdd,
      @NonNull View bgItemAddBorder, @NonNull ConstraintLayout deleteItem,
      @NonNull ImageView imgDeleteItem, @NonNull ImageView imgWhiteItemAdd,
      @NonNull DotsTextView textCount) {
    this.rootView = rootView;
    this.addItem = addItem;
    this.bgItemAdd = bgItemAdd;
    this.bgItemAddBorder = bgItemAddBorder;
    this.deleteItem = deleteItem;
    this.imgDeleteItem = imgDeleteItem;
    this.imgWhiteItemAdd = imgWhiteItemAdd;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCounterModifiersCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCounterModifiersCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so inflate would not return the parent. bind
    // therefore always receives this layout's root, and the parent only contributes layout params.
    View root = inflater.inflate(R.layout.layout_counter_modifiers_card, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCounterModifiersCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Breaking out of this labeled block skips the return and falls into the code that reports the
    // missing id.
    missingId: {
      id = R.id.add_item;
      ConstraintLayout addItem = ViewBindings.findChildViewById(rootView, id);
      if (addItem == null) {
        break missingId;
      }

      id = R.id.bg_item_add;
      ImageView bgItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (bgItemAdd == null) {
        break missingId;
      }

      // Each id is stored before its search. A break after any null result leaves id pointing at
      // that view.
      id = R.id.bg_item_add_border;
      View bgItemAddBorder = ViewBindings.findChildViewById(rootView, id);
      if (bgItemAddBorder == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ConstraintLayout deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.img_delete_item;
      ImageView imgDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteItem == null) {
        break missingId;
      }

      id = R.id.img_white_item_add;
      ImageView imgWhiteItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgWhiteItemAdd == null) {
        break missingId;
      }

      id = R.id.text_count;
      DotsTextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      return new LayoutCounterModifiersCardBinding((ConstraintLayout) rootView, addItem, bgItemAdd,
          bgItemAddBorder, deleteItem, imgDeleteItem, imgWhiteItemAdd, textCount);
    }
    // Only the first missing view in lookup order is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
