/*
 * Wraps the item_recommended_dish_small layout and holds direct references to its root
 * ConstraintLayout and 26 child views, so callers can skip repeated findViewById calls. The
 * inflate overloads build the view tree and then pass its root to bind. bind looks up each child
 * by id in a fixed order. It then hands them all to the private constructor, so every reference on
 * a returned instance is non-null. If any id is absent, no binding is built and the first missing
 * view is reported by its resource name.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import live.dots.R;

public final class ItemRecommendedDishSmallBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); bind stores the same ConstraintLayout object here and in
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to ConstraintLayout, so it
   * is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView favoriteImageView;

  @NonNull
  public final ImageView favoritePromoImageView;

  @NonNull
  public final LinearLayout foodTypesView;

  @NonNull
  public final FrameLayout imageContainer;

  /**
   * The declared type is the rounded image widget from the roundedimageview library. A view of
   * another class under img_item makes bind fail with a ClassCastException when the lookup result
   * is assigned.
   */
  @NonNull
  public final RoundedImageView imgItem;

  @NonNull
  public final TextView imgItemCount;

  @NonNull
  public final ConstraintLayout layoutItemData;

  @NonNull
  public final CoordinatorLayout layoutPrices;

  @NonNull
  public final CoordinatorLayout layoutPricesInner;

  @NonNull
  public final CoordinatorLayout layoutPricesPlus;

  @NonNull
  public final LinearLayout layoutPromo;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final TextView textItemCount;

  @NonNull
  public final TextView textItemDescription;

  @NonNull
  public final TextView textItemMeasure;

  @NonNull
  public final TextView textItemName;

  @NonNull
  public final TextView textItemNotAvailable;

  @NonNull
  public final TextView textItemPrice;

  @NonNull
  public final TextView textItemPricePlus;

  @NonNull
  public final TextView textItemPromoPrice;

  @NonNull
  public final TextView textItemPromoPricePlus;

  @NonNull
  public final TextView textPromo;

  @NonNull
  public final TextView textPromoImg;

  @NonNull
  public final RelativeLayout tutorial;

  @NonNull
  public final ImageView tutorialFg;

  /**
   * Typed as plain View, so whatever widget class the layout places under view_background_image is
   * accepted.
   */
  @NonNull
  public final View viewBackgroundImage;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has returned
   * non-null.
   */
  private ItemRecommendedDishSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView favoriteImageView,
      @NonNull ImageView favoritePromoImageView, @NonNull LinearLayout foodTypesView,
      @NonNull FrameLayout imageContainer, @NonNull RoundedImageView imgItem,
      @NonNull TextView imgItemCount, @NonNull ConstraintLayout layoutItemData,
      @NonNull CoordinatorLayout layoutPrices, @NonNull CoordinatorLayout layoutPricesInner,
      @NonNull CoordinatorLayout layoutPricesPlus, @NonNull LinearLayout layoutPromo,
      @NonNull ImageButton plusButton, @NonNull TextView textItemCount,
      @NonNull TextView textItemDescription, @NonNull TextView textItemMeasure,
      @NonNull TextView textItemName, @NonNull TextView textItemNotAvailable,
      @NonNull TextView textItemPrice, @NonNull TextView textItemPricePlus,
      @NonNull TextView textItemPromoPrice, @NonNull TextView textItemPromoPricePlus,
      @NonNull TextView textPromo, @NonNull TextView textPromoImg, @NonNull RelativeLayout tutorial,
      @NonNull ImageView tutorialFg, @NonNull View viewBackgroundImage) {
    this.rootView = rootView;
    this.container = container;
    this.favoriteImageView = favoriteImageView;
    this.favoritePromoImageView = favoritePromoImageView;
    this.foodTypesView = foodTypesView;
    this.imageContainer = imageContainer;
    this.imgItem = imgItem;
    this.imgItemCount = imgItemCount;
    this.layoutItemData = layoutItemData;
    this.layoutPrices = layoutPrices;
    this.layoutPricesInner = layoutPricesInner;
    this.layoutPricesPlus = layoutPricesPlus;
    this.layoutPromo = layoutPromo;
    this.plusButton = plusButton;
    this.textItemCount = textItemCount;
    this.textItemDescription = textItemDescription;
    this.textItemMeasure = textItemMeasure;
    this.textItemName = textItemName;
    this.textItemNotAvailable = textItemNotAvailable;
    this.textItemPrice = textItemPrice;
    this.textItemPricePlus = textItemPricePlus;
    this.textItemPromoPrice = textItemPromoPrice;
    this.textItemPromoPricePlus = textItemPromoPricePlus;
    this.textPromo = textPromo;
    this.textPromoImg = textPromoImg;
    this.tutorial = tutorial;
    this.tutorialFg = tutorialFg;
    this.viewBackgroundImage = viewBackgroundImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated or bound root; owners typically hand this to setContentView or use it
    // as an adapter item view.
    return rootView;
  }

  @NonNull
  public static ItemRecommendedDishSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent to build layout
    // params from, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendedDishSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when given, only supplies layout params, and
    // attaching is done separately below so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_recommended_dish_small, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child id surfaces from bind as a NullPointerException after inflation, and after
    // the root has already been added to parent if requested.
    return bind(root);
  }

  @NonNull
  public static ItemRecommendedDishSmallBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any lookup if the given root is not a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, so control falls
    // to the throw after it with id still naming the view that failed.
    missingId: {
      // id is reassigned before each lookup so that it always holds the id being checked. With the
      // lookups ordered as here, only the first missing view is reported. For example, if
      // favoriteImageView and favoritePromoImageView are found but food_types_view is not, the
      // error names food_types_view.
      id = R.id.favoriteImageView;
      // findChildViewById searches the views below rootView, not rootView itself, which is why the
      // root is taken by cast above instead.
      ImageView favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      id = R.id.favoritePromoImageView;
      ImageView favoritePromoImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoritePromoImageView == null) {
        break missingId;
      }

      id = R.id.food_types_view;
      LinearLayout foodTypesView = ViewBindings.findChildViewById(rootView, id);
      if (foodTypesView == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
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

      id = R.id.layout_item_data;
      ConstraintLayout layoutItemData = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemData == null) {
        break missingId;
      }

      id = R.id.layout_prices;
      CoordinatorLayout layoutPrices = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrices == null) {
        break missingId;
      }

      id = R.id.layout_prices_inner;
      CoordinatorLayout layoutPricesInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricesInner == null) {
        break missingId;
      }

      id = R.id.layout_prices_plus;
      CoordinatorLayout layoutPricesPlus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricesPlus == null) {
        break missingId;
      }

      id = R.id.layout_promo;
      LinearLayout layoutPromo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromo == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.text_item_count;
      TextView textItemCount = ViewBindings.findChildViewById(rootView, id);
      if (textItemCount == null) {
        break missingId;
      }

      id = R.id.text_item_description;
      TextView textItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (textItemDescription == null) {
        break missingId;
      }

      id = R.id.text_item_measure;
      TextView textItemMeasure = ViewBindings.findChildViewById(rootView, id);
      if (textItemMeasure == null) {
        break missingId;
      }

      id = R.id.text_item_name;
      TextView textItemName = ViewBindings.findChildViewById(rootView, id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.text_item_not_available;
      TextView textItemNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textItemNotAvailable == null) {
        break missingId;
      }

      id = R.id.text_item_price;
      TextView textItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (textItemPrice == null) {
        break missingId;
      }

      id = R.id.text_item_price_plus;
      TextView textItemPricePlus = ViewBindings.findChildViewById(rootView, id);
      if (textItemPricePlus == null) {
        break missingId;
      }

      id = R.id.text_item_promo_price;
      TextView textItemPromoPrice = ViewBindings.findChildViewById(rootView, id);
      if (textItemPromoPrice == null) {
        break missingId;
      }

      id = R.id.text_item_promo_price_plus;
      TextView textItemPromoPricePlus = ViewBindings.findChildViewById(rootView, id);
      if (textItemPromoPricePlus == null) {
        break missingId;
      }

      id = R.id.text_promo;
      TextView textPromo = ViewBindings.findChildViewById(rootView, id);
      if (textPromo == null) {
        break missingId;
      }

      id = R.id.text_promo_img;
      TextView textPromoImg = ViewBindings.findChildViewById(rootView, id);
      if (textPromoImg == null) {
        break missingId;
      }

      id = R.id.tutorial;
      RelativeLayout tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.tutorial_fg;
      ImageView tutorialFg = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFg == null) {
        break missingId;
      }

      id = R.id.view_background_image;
      View viewBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundImage == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed. rootView and container are the same object,
      // passed once as the root and once as a named field.
      return new ItemRecommendedDishSmallBinding((ConstraintLayout) rootView, container,
          favoriteImageView, favoritePromoImageView, foodTypesView, imageContainer, imgItem,
          imgItemCount, layoutItemData, layoutPrices, layoutPricesInner, layoutPricesPlus,
          layoutPromo, plusButton, textItemCount, textItemDescription, textItemMeasure, textItemName,
          textItemNotAvailable, textItemPrice, textItemPricePlus, textItemPromoPrice,
          textItemPromoPricePlus, textPromo, textPromoImg, tutorial, tutorialFg,
          viewBackgroundImage);
    }
    // Reached only through a break. The numeric id is turned into a readable name of the form
    // package:id/entry, such as one ending in id/text_promo, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a missing required view; callers get no partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
