/*
 * Gives typed access to the modifier counter layout: add and delete containers, three images and
 * the count text. The root LinearLayout is reachable only through getRoot, since no field or
 * lookup targets it. Both inflate overloads produce the tree and pass its root to bind. bind
 * searches below that root for each id and either returns a fully filled binding or throws with
 * the resource name of the first view it could not find.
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

public final class LayoutCounterModifiersBinding implements ViewBinding {
  /**
   * Not looked up by id. bind casts the view it was given, so that view must be a LinearLayout or
   * construction fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addItem;

  @NonNull
  public final ImageView bgItemAdd;

  @NonNull
  public final ConstraintLayout deleteItem;

  @NonNull
  public final ImageView imgDeleteItem;

  @NonNull
  public final ImageView imgWhiteItemAdd;

  @NonNull
  public final DotsTextView textCount;

  /**
   * Private, so only bind creates instances, after all six child views have been found.
   */
  private LayoutCounterModifiersBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addItem, @NonNull ImageView bgItemAdd,
      @NonNull ConstraintLayout deleteItem, @NonNull ImageView imgDeleteItem,
      @NonNull ImageView imgWhiteItemAdd, @NonNull DotsTextView textCount) {
    this.rootView = rootView;
    this.addItem = addItem;
    this.bgItemAdd = bgItemAdd;
    this.deleteItem = deleteItem;
    this.imgDeleteItem = imgDeleteItem;
    this.imgWhiteItemAdd = imgWhiteItemAdd;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCounterModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCounterModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below so that bind always gets
    // this layout's root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.layout_counter_modifiers, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCounterModifiersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A failed lookup breaks out of this block to the error code. The only way past that code is
    // the return at the block's end.
    missingId: {
      // id is assigned before each search so that, after a break, it holds the id that was not
      // found.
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

      return new LayoutCounterModifiersBinding((LinearLayout) rootView, addItem, bgItemAdd,
          deleteItem, imgDeleteItem, imgWhiteItemAdd, textCount);
    }
    // Turns the numeric id back into its resource name, so the message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
