/*
 * Holds typed references to the views of the fragment_bottom_item layout, so callers read fields
 * instead of searching the tree themselves. Instances come only from bind, which both inflate
 * methods reach after inflating the layout. bind looks up each required child in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The root LinearLayout is
 * exposed twice, through getRoot and containerLayout, and the add-item section is held as its own
 * LayoutAddSaveItemBinding rather than as a plain view.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import live.dots.R;
import live.dots.ui.common.custom.DotsDividerView;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same LinearLayout that getRoot returns, because bind casts the root view itself
   * into this field instead of searching for a child.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final DotsDividerView dividingView;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final LinearLayout foodTypesView;

  @NonNull
  public final RoundedImageView imgItem;

  @NonNull
  public final TextView imgItemCount;

  /**
   * This is not a view but a binding over the included add-item layout. Its root is the view found
   * under the layout_add_item id, and that layout's children are reached through its own fields.
   */
  @NonNull
  public final LayoutAddSaveItemBinding layoutAddItem;

  @NonNull
  public final LinearLayout layoutModifiers;

  @NonNull
  public final LinearLayout layoutNutritionalValue;

  @NonNull
  public final LinearLayout layoutPromotions;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewNutrient;

  @NonNull
  public final RecyclerView recyclerViewPromo;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageButton shareTitleButton;

  @NonNull
  public final TextView textItemCount;

  @NonNull
  public final DotsTextView textItemDescription;

  @NonNull
  public final DotsTextView textItemTitle;

  @NonNull
  public final DotsTextView textNutritionalValue;

  @NonNull
  public final TextView textPromoImg;

  @NonNull
  public final LinearLayout titleVerticalButtons;

  /**
   * The constructor is private, so a binding can only be built by bind after every lookup has
   * succeeded. Each argument is stored unchanged and the final fields never change, so the
   * references stay tied to the one view tree they came from.
   */
  private FragmentBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull DotsDividerView dividingView,
      @NonNull ImageButton favoriteButton, @NonNull LinearLayout foodTypesView,
      @NonNull RoundedImageView imgItem, @NonNull TextView imgItemCount,
      @NonNull LayoutAddSaveItemBinding layoutAddItem, @NonNull LinearLayout layoutModifiers,
      @NonNull LinearLayout layoutNutritionalValue, @NonNull LinearLayout layoutPromotions,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewNutrient,
      @NonNull RecyclerView recyclerViewPromo, @NonNull ImageButton shareButton,
      @NonNull ImageButton shareTitleButton, @NonNull TextView textItemCount,
      @NonNull DotsTextView textItemDescription, @NonNull DotsTextView textItemTitle,
      @NonNull DotsTextView textNutritionalValue, @NonNull TextView textPromoImg,
      @NonNull LinearLayout titleVerticalButtons) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dividingView = dividingView;
    this.favoriteButton = favoriteButton;
    this.foodTypesView = foodTypesView;
    this.imgItem = imgItem;
    this.imgItemCount = imgItemCount;
    this.layoutAddItem = layoutAddItem;
    this.layoutModifiers = layoutModifiers;
    this.layoutNutritionalValue = layoutNutritionalValue;
    this.layoutPromotions = layoutPromotions;
    this.recyclerView = recyclerView;
    this.recyclerViewNutrient = recyclerViewNutrient;
    this.recyclerViewPromo = recyclerViewPromo;
    this.shareButton = shareButton;
    this.shareTitleButton = shareTitleButton;
    this.textItemCount = textItemCount;
    this.textItemDescription = textItemDescription;
    this.textItemTitle = textItemTitle;
    this.textNutritionalValue = textNutritionalValue;
    this.textPromoImg = textPromoImg;
    this.titleVerticalButtons = titleVerticalButtons;
  }

  /**
   * Returns the LinearLayout that bind received, which is the same object as containerLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root in the layout are not
   * applied and the view is not attached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false for attach, even when attachToParent is true. The parent only
    // supplies layout parameters here. Attaching separately means the inflated root, not the
    // parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups below in order and stops at the first missing view, so a returned binding has
   * every field non-null. The root must be a LinearLayout; otherwise the first cast throws
   * ClassCastException before any lookup runs.
   */
  @NonNull
  public static FragmentBottomItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being tried, so after a break it names the view that
    // was missing. For example, if dividing_view and favorite_button resolve but food_types_view
    // does not, control leaves this block with id holding the food_types_view id.
    missingId: {
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.dividing_view;
      DotsDividerView dividingView = ViewBindings.findChildViewById(rootView, id);
      if (dividingView == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.food_types_view;
      LinearLayout foodTypesView = ViewBindings.findChildViewById(rootView, id);
      if (foodTypesView == null) {
        break missingId;
      }

      id = R.id.img_item;
      RoundedImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.img_item_count;
      TextView imgItemCount = ViewBindings.findChildViewById(rootView, id);
      if (imgItemCount == null) {
        break missingId;
      }

      // The included layout is found as a plain View and wrapped by LayoutAddSaveItemBinding only
      // after the null check, so that bind call never receives null.
      id = R.id.layout_add_item;
      View layoutAddItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddItem == null) {
        break missingId;
      }
      LayoutAddSaveItemBinding binding_layoutAddItem = LayoutAddSaveItemBinding.bind(layoutAddItem);

      id = R.id.layout_modifiers;
      LinearLayout layoutModifiers = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifiers == null) {
        break missingId;
      }

      id = R.id.layout_nutritional_value;
      LinearLayout layoutNutritionalValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutNutritionalValue == null) {
        break missingId;
      }

      id = R.id.layout_promotions;
      LinearLayout layoutPromotions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotions == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_nutrient;
      RecyclerView recyclerViewNutrient = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNutrient == null) {
        break missingId;
      }

      id = R.id.recycler_view_promo;
      RecyclerView recyclerViewPromo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPromo == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_title_button;
      ImageButton shareTitleButton = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleButton == null) {
        break missingId;
      }

      id = R.id.text_item_count;
      TextView textItemCount = ViewBindings.findChildViewById(rootView, id);
      if (textItemCount == null) {
        break missingId;
      }

      id = R.id.text_item_description;
      DotsTextView textItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (textItemDescription == null) {
        break missingId;
      }

      id = R.id.text_item_title;
      DotsTextView textItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textItemTitle == null) {
        break missingId;
      }

      id = R.id.text_nutritional_value;
      DotsTextView textNutritionalValue = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionalValue == null) {
        break missingId;
      }

      id = R.id.text_promo_img;
      TextView textPromoImg = ViewBindings.findChildViewById(rootView, id);
      if (textPromoImg == null) {
        break missingId;
      }

      id = R.id.titleVerticalButtons;
      LinearLayout titleVerticalButtons = ViewBindings.findChildViewById(rootView, id);
      if (titleVerticalButtons == null) {
        break missingId;
      }

      // Reached only when all 20 lookups succeeded. The same rootView is passed both as the root
      // and, already cast, as containerLayout.
      return new FragmentBottomItemBinding((LinearLayout) rootView, containerLayout, dividingView,
          favoriteButton, foodTypesView, imgItem, imgItemCount, binding_layoutAddItem,
          layoutModifiers, layoutNutritionalValue, layoutPromotions, recyclerView,
          recyclerViewNutrient, recyclerViewPromo, shareButton, shareTitleButton, textItemCount,
          textItemDescription, textItemTitle, textNutritionalValue, textPromoImg,
          titleVerticalButtons);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName turns that id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
