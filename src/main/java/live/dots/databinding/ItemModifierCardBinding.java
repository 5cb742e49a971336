/*
 * Wraps the item_modifier_card layout, a ConstraintLayout card with a counter, an image inside its
 * own container over a background view, and name and price texts, and exposes them as typed
 * fields. inflate builds the view tree and passes its root to bind. bind casts the root first,
 * then checks seven child ids in a fixed order. On the first miss it breaks out of its labeled
 * block and throws a NullPointerException carrying that id's resource name.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import live.dots.R;
import live.dots.ui.common.custom.DotsModifierCardCounter;

public final class ItemModifierCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind assigns the root itself here, so container and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DotsModifierCardCounter counter;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final RoundedImageView imgItem;

  @NonNull
  public final ConstraintLayout layoutItemData;

  @NonNull
  public final TextView textItemName;

  @NonNull
  public final TextView textPriceModifier;

  @NonNull
  public final View viewBackgroundImage;

  /**
   * Private; only bind constructs this, and only after all seven child lookups succeed.
   */
  private ItemModifierCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull DotsModifierCardCounter counter,
      @NonNull FrameLayout imageContainer, @NonNull RoundedImageView imgItem,
      @NonNull ConstraintLayout layoutItemData, @NonNull TextView textItemName,
      @NonNull TextView textPriceModifier, @NonNull View viewBackgroundImage) {
    this.rootView = rootView;
    this.container = container;
    this.counter = counter;
    this.imageContainer = imageContainer;
    this.imgItem = imgItem;
    this.layoutItemData = layoutItemData;
    this.textItemName = textItemName;
    this.textPriceModifier = textPriceModifier;
    this.viewBackgroundImage = viewBackgroundImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModifierCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModifierCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params from it without attaching. Attaching
    // happens only through addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_modifier_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModifierCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups go counter, image_container, img_item, layout_item_data, text_item_name,
      // text_price_modifier, view_background_image. Only the first miss is reported; with
      // text_item_name and view_background_image both absent, the message names text_item_name.
      id = R.id.counter;
      DotsModifierCardCounter counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.img_item;
      // img_item is looked up from the root, not from imageContainer, so it resolves as long as it
      // lies anywhere under the root.
      RoundedImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.layout_item_data;
      ConstraintLayout layoutItemData = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemData == null) {
        break missingId;
      }

      id = R.id.text_item_name;
      TextView textItemName = ViewBindings.findChildViewById(rootView, id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.text_price_modifier;
      TextView textPriceModifier = ViewBindings.findChildViewById(rootView, id);
      if (textPriceModifier == null) {
        break missingId;
      }

      id = R.id.view_background_image;
      View viewBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundImage == null) {
        break missingId;
      }

      return new ItemModifierCardBinding((ConstraintLayout) rootView, container, counter,
          imageContainer, imgItem, layoutItemData, textItemName, textPriceModifier,
          viewBackgroundImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
