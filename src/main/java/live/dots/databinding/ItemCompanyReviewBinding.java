/*
 * Binds the views of the item_company_review layout to typed fields so callers can reach them
 * without their own lookups. Both inflate overloads inflate the layout and pass its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind casts the root to LinearLayout
 * and looks up six descendants by id in a fixed order. It builds the binding only when all six are
 * found, and otherwise throws a NullPointerException that names the first id that is absent. The
 * fields are final and set once in the private constructor, so each binding stays tied to the view
 * tree it was built from.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.CompanyRatingView;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemCompanyReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child found by id: bind casts the root and stores the same object here,
   * so changing it changes the whole row.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DotsTextView imgCollapse;

  @NonNull
  public final DotsTextView imgExpand;

  @NonNull
  public final CompanyRatingView ratingView;

  @NonNull
  public final DotsTextView textCreatedTime;

  @NonNull
  public final DotsTextView textMessage;

  @NonNull
  public final DotsTextView textUserName;

  private ItemCompanyReviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull DotsTextView imgCollapse, @NonNull DotsTextView imgExpand,
      @NonNull CompanyRatingView ratingView, @NonNull DotsTextView textCreatedTime,
      @NonNull DotsTextView textMessage, @NonNull DotsTextView textUserName) {
    this.rootView = rootView;
    this.container = container;
    this.imgCollapse = imgCollapse;
    this.imgExpand = imgExpand;
    this.ratingView = ratingView;
    this.textCreatedTime = textCreatedTime;
    this.textMessage = textMessage;
    this.textUserName = textUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout parameters, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters and addView
    // below does any attaching; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_company_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup leaves this labelled block with id still holding the id that was not
    // found. For example, if img_collapse exists but img_expand does not, the message names
    // img_expand and the four later lookups never run.
    missingId: {
      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.img_collapse;
      DotsTextView imgCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imgCollapse == null) {
        break missingId;
      }

      id = R.id.img_expand;
      DotsTextView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.ratingView;
      CompanyRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.text_created_time;
      DotsTextView textCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (textCreatedTime == null) {
        break missingId;
      }

      id = R.id.text_message;
      DotsTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      DotsTextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      return new ItemCompanyReviewBinding((LinearLayout) rootView, container, imgCollapse,
          imgExpand, ratingView, textCreatedTime, textMessage, textUserName);
    }
    // The numeric id is turned into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
