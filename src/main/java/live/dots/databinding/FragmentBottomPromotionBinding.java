/*
 * Gives typed access to the views of the fragment_bottom_promotion layout, whose root is a
 * NestedScrollView. Both inflate methods inflate that layout and pass the root to bind. bind looks
 * up five required children in order and throws a NullPointerException naming the first one
 * absent. getRoot and containerLayout return the same scroll view.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentBottomPromotionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DotsConfirmButton button;

  @NonNull
  public final NestedScrollView containerLayout;

  @NonNull
  public final ImageView imgPercent;

  @NonNull
  public final RoundedImageView imgPromotion;

  @NonNull
  public final DotsTextView textPromoDescription;

  @NonNull
  public final DotsTextView textPromoTitle;

  private FragmentBottomPromotionBinding(@NonNull NestedScrollView rootView,
      @NonNull DotsConfirmButton button, @NonNull NestedScrollView containerLayout,
      @NonNull ImageView imgPercent, @NonNull RoundedImageView imgPromotion,
      @NonNull DotsTextView textPromoDescription, @NonNull DotsTextView textPromoTitle) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.imgPercent = imgPercent;
    this.imgPromotion = imgPromotion;
    this.textPromoDescription = textPromoDescription;
    this.textPromoTitle = textPromoTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the inflated view is added to it.
   */
  @NonNull
  public static FragmentBottomPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Attaching separately keeps the scroll
    // view, rather than the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_bottom_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomPromotionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast only after the button lookup. A missing button is therefore reported as a
      // missing id even when the root is not a NestedScrollView. If the button is present and the
      // root has another type, this cast throws ClassCastException.
      NestedScrollView containerLayout = (NestedScrollView) rootView;

      id = R.id.img_percent;
      ImageView imgPercent = ViewBindings.findChildViewById(rootView, id);
      if (imgPercent == null) {
        break missingId;
      }

      id = R.id.img_promotion;
      RoundedImageView imgPromotion = ViewBindings.findChildViewById(rootView, id);
      if (imgPromotion == null) {
        break missingId;
      }

      id = R.id.text_promo_description;
      DotsTextView textPromoDescription = ViewBindings.findChildViewById(rootView, id);
      if (textPromoDescription == null) {
        break missingId;
      }

      id = R.id.text_promo_title;
      DotsTextView textPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPromoTitle == null) {
        break missingId;
      }

      // Every local is non-null here, and rootView appears twice, as the root and as
      // containerLayout.
      return new FragmentBottomPromotionBinding((NestedScrollView) rootView, button, containerLayout,
          imgPercent, imgPromotion, textPromoDescription, textPromoTitle);
    }
    // For example, if button and img_percent resolve but img_promotion is missing, id still holds
    // the img_promotion id and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
