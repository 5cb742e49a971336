/*
 * Binds the cart promotion row layout to typed fields: inflate loads the layout and hands its root
 * to bind, which looks up the icon, the icon wrapper and the promotion text beneath the root and
 * stores them with the root. The container field holds the same ConstraintLayout object as the
 * root, since bind casts the root rather than searching for it. A missing child stops binding with
 * an exception naming that view's resource.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemCartPromortionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView promotionIcon;

  @NonNull
  public final RelativeLayout promotionIconView;

  @NonNull
  public final DotsTextView textPromotion;

  private ItemCartPromortionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView promotionIcon,
      @NonNull RelativeLayout promotionIconView, @NonNull DotsTextView textPromotion) {
    this.rootView = rootView;
    this.container = container;
    this.promotionIcon = promotionIcon;
    this.promotionIconView = promotionIconView;
    this.textPromotion = textPromotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartPromortionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartPromortionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater builds layout params from it
    // without adding the view. The add happens below only on request, and a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.item_cart_promortion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartPromortionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id holding the first view that was not
    // found, which the message after the block reports.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.promotion_icon;
      ImageView promotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (promotionIcon == null) {
        break missingId;
      }

      id = R.id.promotion_icon_view;
      RelativeLayout promotionIconView = ViewBindings.findChildViewById(rootView, id);
      if (promotionIconView == null) {
        break missingId;
      }

      id = R.id.text_promotion;
      DotsTextView textPromotion = ViewBindings.findChildViewById(rootView, id);
      if (textPromotion == null) {
        break missingId;
      }

      return new ItemCartPromortionItemBinding((ConstraintLayout) rootView, container,
          promotionIcon, promotionIconView, textPromotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
