/*
 * Binds the item_promotion_carousel layout: a ConstraintLayout root with a rounded promotion image
 * and a text view. inflate builds the tree from the layout resource, and bind finds both children
 * by id. bind fails on the first child it does not find.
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

import com.makeramen.roundedimageview.RoundedImageView;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemPromotionCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imgPromotion;

  @NonNull
  public final DotsTextView imgTextPromo;

  private ItemPromotionCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imgPromotion, @NonNull DotsTextView imgTextPromo) {
    this.rootView = rootView;
    this.imgPromotion = imgPromotion;
    this.imgTextPromo = imgTextPromo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false; when attachToParent is
    // true the root is added with addView, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_promotion_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionCarouselBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Unlike most of the item bindings here, no field is an alias of the root; the root can be
      // reached only through getRoot.
      id = R.id.img_promotion;
      RoundedImageView imgPromotion = ViewBindings.findChildViewById(rootView, id);
      if (imgPromotion == null) {
        break missingId;
      }

      id = R.id.img_text_promo;
      DotsTextView imgTextPromo = ViewBindings.findChildViewById(rootView, id);
      if (imgTextPromo == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root of another type with both
      // children present fails here with ClassCastException.
      return new ItemPromotionCarouselBinding((ConstraintLayout) rootView, imgPromotion,
          imgTextPromo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
