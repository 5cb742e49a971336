/*
 * Binds the item_promotion_company layout, a ConstraintLayout root that holds a single rounded
 * image. inflate creates the tree, and bind finds the image by id, returning the holder or
 * throwing if the image is absent.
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

public final class ItemPromotionCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imgPromotionCompany;

  private ItemPromotionCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imgPromotionCompany) {
    this.rootView = rootView;
    this.imgPromotionCompany = imgPromotionCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is left to
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_promotion_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionCompanyBinding bind(@NonNull View rootView) {
    // Labelled block: a failed lookup breaks out with id still set, so the code after the block
    // can name the missing view.
    int id;
    missingId: {
      id = R.id.img_promotion_company;
      RoundedImageView imgPromotionCompany = ViewBindings.findChildViewById(rootView, id);
      if (imgPromotionCompany == null) {
        break missingId;
      }

      return new ItemPromotionCompanyBinding((ConstraintLayout) rootView, imgPromotionCompany);
    }
    // getResourceName turns the int id into its package:id/img_promotion_company name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
