/*
 * Binds the item_promotion layout, whose LinearLayout root holds a RelativeLayout container and
 * three text views for the promotion label, description and expiration time. inflate creates the
 * view tree, and bind finds the children by id. bind builds the holder only when every child is
 * found, and otherwise throws with the name of the first missing id.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id, unlike layoutPromotion, which is the root itself.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Same object as rootView; bind fills both fields from the root.
   */
  @NonNull
  public final LinearLayout layoutPromotion;

  @NonNull
  public final DotsTextView textPromoDescription;

  @NonNull
  public final DotsTextView textPromoExpirationTime;

  @NonNull
  public final DotsTextView textPromotionLabel;

  private ItemPromotionBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
      @NonNull LinearLayout layoutPromotion, @NonNull DotsTextView textPromoDescription,
      @NonNull DotsTextView textPromoExpirationTime, @NonNull DotsTextView textPromotionLabel) {
    this.rootView = rootView;
    this.container = container;
    this.layoutPromotion = layoutPromotion;
    this.textPromoDescription = textPromoDescription;
    this.textPromoExpirationTime = textPromoExpirationTime;
    this.textPromotionLabel = textPromotionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only decides the root's layout params; attaching
    // happens through addView when asked, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The container lookup comes before the root cast, so a missing container is reported even
      // when the root is not a LinearLayout.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      LinearLayout layoutPromotion = (LinearLayout) rootView;

      id = R.id.text_promo_description;
      DotsTextView textPromoDescription = ViewBindings.findChildViewById(rootView, id);
      if (textPromoDescription == null) {
        break missingId;
      }

      id = R.id.text_promo_expiration_time;
      DotsTextView textPromoExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (textPromoExpirationTime == null) {
        break missingId;
      }

      id = R.id.text_promotion_label;
      DotsTextView textPromotionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textPromotionLabel == null) {
        break missingId;
      }

      return new ItemPromotionBinding((LinearLayout) rootView, container, layoutPromotion,
          textPromoDescription, textPromoExpirationTime, textPromotionLabel);
    }
    // For example, if only text_promotion_label is missing, the first three checks pass, id ends
    // as R.id.text_promotion_label, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
