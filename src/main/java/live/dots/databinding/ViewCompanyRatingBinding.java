/*
 * Binds the view_company_rating layout to typed fields: a LinearLayout root holding five star
 * ImageViews, so callers can reach the stars without looking them up. Both inflate overloads
 * inflate the layout and pass its root to bind. bind finds each star by ID, in order, and builds
 * the binding only when all five are present. The first missing ID stops the lookup and is
 * reported by its resource name.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

/**
 * Holds one root and five stars; every field is final and set once, by the private constructor
 * that bind calls.
 */
public final class ViewCompanyRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStar1;

  @NonNull
  public final ImageView imgStar2;

  @NonNull
  public final ImageView imgStar3;

  @NonNull
  public final ImageView imgStar4;

  @NonNull
  public final ImageView imgStar5;

  private ViewCompanyRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStar1,
      @NonNull ImageView imgStar2, @NonNull ImageView imgStar3, @NonNull ImageView imgStar4,
      @NonNull ImageView imgStar5) {
    this.rootView = rootView;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompanyRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompanyRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout params.
    // Attaching is done by hand below, which means the returned binding always wraps the layout's
    // own root.
    View root = inflater.inflate(R.layout.view_company_rating, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompanyRatingBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up, so after a break the code below knows which view
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, which leaves only
    // the error path after it.
    missingId: {
      id = R.id.img_star_1;
      ImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star_2;
      ImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star_3;
      ImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.img_star_4;
      ImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.img_star_5;
      ImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ViewCompanyRatingBinding((LinearLayout) rootView, imgStar1, imgStar2, imgStar3,
          imgStar4, imgStar5);
    }
    // For example, if img_star_3 is absent, id still holds R.id.img_star_3 and the message names
    // that resource, even though stars 1 and 2 were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
