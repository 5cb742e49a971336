/*
 * Wraps the item_menu layout, a LinearLayout holding a menu image and a title text, and exposes
 * them as typed fields. inflate builds the view and hands the root to bind. bind looks up img_menu
 * and then text_title, and on the first miss throws a NullPointerException naming that id.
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

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsImageView imgMenu;

  /**
   * Same object as the root: bind casts rootView into this field instead of looking up a child.
   */
  @NonNull
  public final LinearLayout itemMenuContainer;

  @NonNull
  public final DotsTextView textTitle;

  /**
   * Private; instances exist only after bind has found both img_menu and text_title.
   */
  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull DotsImageView imgMenu,
      @NonNull LinearLayout itemMenuContainer, @NonNull DotsTextView textTitle) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.itemMenuContainer = itemMenuContainer;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      // If img_menu is missing, text_title is never checked, so the message names only img_menu.
      id = R.id.img_menu;
      DotsImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view NullPointerException.
      LinearLayout itemMenuContainer = (LinearLayout) rootView;

      id = R.id.text_title;
      DotsTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemMenuBinding((LinearLayout) rootView, imgMenu, itemMenuContainer, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
