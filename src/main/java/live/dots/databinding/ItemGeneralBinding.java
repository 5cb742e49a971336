/*
 * Binds the item_general layout, a ConstraintLayout root holding a DotsImageView and a
 * DotsTextView found by id. The root is also exposed as container. bind casts the root first, then
 * looks up the image and the text in that order. It returns a binding with all four references or
 * throws naming the first missing id. inflate builds the tree and feeds its root to bind.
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

public final class ItemGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind obtains it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Declared as DotsImageView, so the view under img_item_list must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final DotsImageView imgItemList;

  /**
   * Declared as DotsTextView, with the same type requirement for the view under text_item_list.
   */
  @NonNull
  public final DotsTextView textItemList;

  private ItemGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull DotsImageView imgItemList,
      @NonNull DotsTextView textItemList) {
    this.rootView = rootView;
    this.container = container;
    this.imgItemList = imgItemList;
    this.textItemList = textItemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false supplies layout params without attaching; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneralBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Unlike the bindings for checkbox, radiobutton and filter_skeleton, the root is cast before
      // any lookup here, so a non-ConstraintLayout root throws ClassCastException before missing
      // ids are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.img_item_list;
      // Checked before the text, so when both views are missing the error names img_item_list.
      DotsImageView imgItemList = ViewBindings.findChildViewById(rootView, id);
      if (imgItemList == null) {
        break missingId;
      }

      id = R.id.text_item_list;
      DotsTextView textItemList = ViewBindings.findChildViewById(rootView, id);
      if (textItemList == null) {
        break missingId;
      }

      // rootView is passed as both the root and container, so the two fields share one object.
      return new ItemGeneralBinding((ConstraintLayout) rootView, container, imgItemList,
          textItemList);
    }
    // Reached only after a failed lookup; getResourceName turns the stored id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
