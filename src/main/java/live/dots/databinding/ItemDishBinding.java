/*
 * Binds the item_dish layout to twenty-nine typed view fields so callers can fill in a dish row
 * without searching the tree themselves. Both inflate overloads inflate the layout and hand its
 * root to bind, and bind may also be called on a root inflated elsewhere. bind casts the root to
 * ConstraintLayout, then looks up twenty-eight descendants by id one after another. It builds the
 * binding only when every lookup succeeds. The first absent id stops the sequence and is reported
 * by resource name in a NullPointerException, so the ids after it are not checked in that call.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemDishBinding implements ViewBinding {
  /**
   * This is the view getRoot returns; bind stores the same ConstraintLayout object here and in
   * layoutContainerItem.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favoriteImageView;

  @NonNull
  public final ImageView favoritePromoImageView;

  @NonNull
  public final ImageView favoriteTitleImageView;

  @NonNull
  public final LinearLayout foodTypesView;

  /**
   * It is declared as plain View, so callers get only View methods here unless they cast, and bind
   * accepts any view class under this id.
   */
  @NonNull
  public final View imgBackgroundView;

  /**
   * It is typed with RoundedImageView from the makeramen library, so the view under img_item has
   * to be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final RoundedImageView imgItem;

  @NonNull
  public final TextView imgItemCount;

  @NonNull
  public final CoordinatorLayout imgView;

  @NonNull
  public final LinearLayout layoutBottomInfo;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * This is not a separate child: bind fills it by casting the root, so changes made through it,
   * such as visibility, apply to the whole row.
   */
  @NonNull
  public final ConstraintLayout layoutContainerItem;

  @NonNull
  public final CoordinatorLayout layoutPricesInner;

  @NonNull
  public final CoordinatorLayout layoutPricesPlus;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final ConstraintLayout promoWithCountView;

  @NonNull
  public final TextView textItemCount;

  @NonNull
  public final TextView textItemDescription;

  @NonNull
  public final TextView textItemInPromoCount;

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
  public final TextView textPromoImg;

  @NonNull
  public final TextView textPromoItem;

  @NonNull
  public final RelativeLayout tutorial;

  @NonNull
  public final ImageView tutorialFg;

  /**
   * The constructor takes twenty-nine views besides the root, in the same order as the fields.
   * Thirteen of them are TextViews, so two swapped arguments in bind would still compile and
   * silently bind the wrong text views.
   */
  private ItemDishBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView favoriteImageView,
      @NonNull ImageView favoritePromoImageView, @NonNull ImageView favoriteTitleImageView,
      @NonNull LinearLayout foodTypesView, @NonNull View imgBackgroundView,
      @NonNull RoundedImageView imgItem, @NonNull TextView imgItemCount,
      @NonNull CoordinatorLayout imgView, @NonNull LinearLayout layoutBottomInfo,
      @NonNull LinearLayout layoutContainer, @NonNull ConstraintLayout layoutContainerItem,
      @NonNull CoordinatorLayout layoutPricesInner, @NonNull CoordinatorLayout layoutPricesPlus,
      @NonNull ImageButton plusButton, @NonNull ConstraintLayout promoWithCountView,
      @NonNull TextView textItemCount, @NonNull TextView textItemDescription,
      @NonNull TextView textItemInPromoCount, @NonNull TextView textItemMeasure,
      @NonNull TextView textItemName, @NonNull TextView textItemNotAvailable,
      @NonNull TextView textItemPrice, @NonNull TextView textItemPricePlus,
      @NonNull TextView textItemPromoPrice, @NonNull TextView textItemPromoPricePlus,
      @NonNull TextView textPromoImg, @NonNull TextView textPromoItem,
      @NonNull RelativeLayout tutorial, @NonNull ImageView tutorialFg) {
    this.rootView = rootView;
    this.favoriteImageView = favoriteImageView;
    this.favoritePromoImageView = favoritePromoImageView;
    this.favoriteTitleImageView = favoriteTitleImageView;
    this.foodTypesView = foodTypesView;
    this.imgBackgroundView = imgBackgroundView;
    this.imgItem = imgItem;
    this.imgItemCount = imgItemCount;
    this.imgView = imgView;
    this.layoutBottomInfo = layoutBottomInfo;
    this.layoutContainer = layoutContainer;
    this.layoutContainerItem = layoutContainerItem;
    this.layoutPricesInner = layoutPricesInner;
    this.layoutPricesPlus = layoutPricesPlus;
    this.plusButton = plusButton;
    this.promoWithCountView = promoWithCountView;
    this.textItemCount = textItemCount;
    this.textItemDescription = textItemDescription;
    this.textItemInPromoCount = textItemInPromoCount;
    this.textItemMeasure = textItemMeasure;
    this.textItemName = textItemName;
    this.textItemNotAvailable = textItemNotAvailable;
    this.textItemPrice = textItemPrice;
    this.textItemPricePlus = textItemPricePlus;
    this.textItemPromoPrice = textItemPromoPrice;
    this.textItemPromoPricePlus = textItemPromoPricePlus;
    this.textPromoImg = textPromoImg;
    this.textPromoItem = textPromoItem;
    this.tutorial = tutorial;
    this.tutorialFg = tutorialFg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDishBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout parameters, and the view
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters and addView
    // below does the attaching. Passing true for attachToParent with a null parent fails at that
    // call.
    View root = inflater.inflate(R.layout.item_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDishBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this labelled block with id set to the missing view. For example,
    // if every view through plus_button exists but promo_with_count_view does not, the exception
    // names promo_with_count_view and the fourteen text and tutorial lookups after it are skipped.
    missingId: {
      id = R.id.favoriteImageView;
      ImageView favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      id = R.id.favoritePromoImageView;
      ImageView favoritePromoImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoritePromoImageView == null) {
        break missingId;
      }

      id = R.id.favoriteTitleImageView;
      ImageView favoriteTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitleImageView == null) {
        break missingId;
      }

      id = R.id.food_types_view;
      LinearLayout foodTypesView = ViewBindings.findChildViewById(rootView, id);
      if (foodTypesView == null) {
        break missingId;
      }

      id = R.id.img_background_view;
      // The variable is a plain View, so this step fails only when no view with
      // img_background_view exists, whatever its class.
      View imgBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundView == null) {
        break missingId;
      }

      id = R.id.img_item;
      // findChildViewById is generic, so the declared type here is what its result is cast to. A
      // view of an unrelated class under img_item makes this assignment throw ClassCastException
      // instead of reaching the missing-view branch.
      RoundedImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.img_item_count;
      TextView imgItemCount = ViewBindings.findChildViewById(rootView, id);
      if (imgItemCount == null) {
        break missingId;
      }

      id = R.id.img_view;
      CoordinatorLayout imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.layout_bottom_info;
      LinearLayout layoutBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomInfo == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id still holds layout_container. That value is
      // never reported, because this step cannot break out, but a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutContainerItem = (ConstraintLayout) rootView;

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

      id = R.id.plus_button;
      ImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.promo_with_count_view;
      ConstraintLayout promoWithCountView = ViewBindings.findChildViewById(rootView, id);
      if (promoWithCountView == null) {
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

      id = R.id.text_item_in_promo_count;
      TextView textItemInPromoCount = ViewBindings.findChildViewById(rootView, id);
      if (textItemInPromoCount == null) {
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

      id = R.id.text_promo_img;
      TextView textPromoImg = ViewBindings.findChildViewById(rootView, id);
      if (textPromoImg == null) {
        break missingId;
      }

      id = R.id.text_promo_item;
      TextView textPromoItem = ViewBindings.findChildViewById(rootView, id);
      if (textPromoItem == null) {
        break missingId;
      }

      // tutorial and tutorial_fg are the last two lookups, so a missing tutorial view is reported
      // only after all twenty-six earlier views have been found.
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

      // This is reached only when all twenty-eight lookups found a view. The argument order must
      // match the constructor's parameter order exactly.
      return new ItemDishBinding((ConstraintLayout) rootView, favoriteImageView,
          favoritePromoImageView, favoriteTitleImageView, foodTypesView, imgBackgroundView, imgItem,
          imgItemCount, imgView, layoutBottomInfo, layoutContainer, layoutContainerItem,
          layoutPricesInner, layoutPricesPlus, plusButton, promoWithCountView, textItemCount,
          textItemDescription, textItemInPromoCount, textItemMeasure, textItemName,
          textItemNotAvailable, textItemPrice, textItemPricePlus, textItemPromoPrice,
          textItemPromoPricePlus, textPromoImg, textPromoItem, tutorial, tutorialFg);
    }
    // id holds the lookup that broke out, and its resource name is the text appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
