/*
 * Wraps the layout_active_order_rating layout, a LinearLayout that holds rating bars, comment
 * inputs and text views for a company and a courier, plus a save button. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up 14 child views by id in a fixed
 * order and takes the root itself as ratingContainer. Only when every lookup succeeds does it call
 * the private constructor, so no public field is ever null. The first missing id ends the lookup
 * and is reported by its resource name in a NullPointerException.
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

import com.google.android.material.button.MaterialButton;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import live.dots.R;
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutActiveOrderRatingBinding implements ViewBinding {
  /**
   * Exposed through getRoot(); bind stores the same LinearLayout object in ratingContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final DotsEditText inputCommentCompany;

  @NonNull
  public final DotsEditText inputCommentCourier;

  @NonNull
  public final LinearLayout layoutCompany;

  @NonNull
  public final LinearLayout layoutCourier;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutInputCompany;

  @NonNull
  public final LinearLayout layoutInputCourier;

  @NonNull
  public final SimpleRatingBar ratingBarCompany;

  @NonNull
  public final SimpleRatingBar ratingBarCourier;

  /**
   * Not a child lookup: bind assigns the root view itself here, so ratingContainer and getRoot()
   * are the same object.
   */
  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final DotsTextView textCompanyName;

  @NonNull
  public final DotsTextView textCompanyRating;

  @NonNull
  public final DotsTextView textCourierRating;

  @NonNull
  public final DotsTextView textOrderNumber;

  /**
   * Private; bind is the only caller and passes the root twice, as rootView and as
   * ratingContainer.
   */
  private LayoutActiveOrderRatingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull DotsEditText inputCommentCompany,
      @NonNull DotsEditText inputCommentCourier, @NonNull LinearLayout layoutCompany,
      @NonNull LinearLayout layoutCourier, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutInputCompany, @NonNull LinearLayout layoutInputCourier,
      @NonNull SimpleRatingBar ratingBarCompany, @NonNull SimpleRatingBar ratingBarCourier,
      @NonNull LinearLayout ratingContainer, @NonNull DotsTextView textCompanyName,
      @NonNull DotsTextView textCompanyRating, @NonNull DotsTextView textCourierRating,
      @NonNull DotsTextView textOrderNumber) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.inputCommentCompany = inputCommentCompany;
    this.inputCommentCourier = inputCommentCourier;
    this.layoutCompany = layoutCompany;
    this.layoutCourier = layoutCourier;
    this.layoutInfo = layoutInfo;
    this.layoutInputCompany = layoutInputCompany;
    this.layoutInputCourier = layoutInputCourier;
    this.ratingBarCompany = ratingBarCompany;
    this.ratingBarCourier = ratingBarCourier;
    this.ratingContainer = ratingContainer;
    this.textCompanyName = textCompanyName;
    this.textCompanyRating = textCompanyRating;
    this.textCourierRating = textCourierRating;
    this.textOrderNumber = textOrderNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActiveOrderRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params, which suits code that adds the root
    // itself later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActiveOrderRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is always the layout's own LinearLayout.
    // Attaching happens below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_active_order_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Missing ids are detected only here, after inflation and after any addView call has already
    // taken effect.
    return bind(root);
  }

  @NonNull
  public static LayoutActiveOrderRatingBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still holding the failing id, so execution
    // continues at the throw below.
    missingId: {
      // id is set before every lookup so the thrown message names the first missing view in this
      // order. For example, if btn_save and inputCommentCompany are found but inputCommentCourier
      // is not, the error reports inputCommentCourier, and the views after it are never searched.
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.inputCommentCompany;
      DotsEditText inputCommentCompany = ViewBindings.findChildViewById(rootView, id);
      if (inputCommentCompany == null) {
        break missingId;
      }

      id = R.id.inputCommentCourier;
      DotsEditText inputCommentCourier = ViewBindings.findChildViewById(rootView, id);
      if (inputCommentCourier == null) {
        break missingId;
      }

      id = R.id.layout_company;
      LinearLayout layoutCompany = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompany == null) {
        break missingId;
      }

      id = R.id.layout_courier;
      LinearLayout layoutCourier = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourier == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_input_company;
      LinearLayout layoutInputCompany = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputCompany == null) {
        break missingId;
      }

      id = R.id.layout_input_courier;
      LinearLayout layoutInputCourier = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputCourier == null) {
        break missingId;
      }

      // The rating bars come from the simpleratingbar library. A view of another class under these
      // ids causes a ClassCastException when the lookup result is assigned.
      id = R.id.ratingBarCompany;
      SimpleRatingBar ratingBarCompany = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarCompany == null) {
        break missingId;
      }

      id = R.id.ratingBarCourier;
      SimpleRatingBar ratingBarCourier = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarCourier == null) {
        break missingId;
      }

      // The root is cast here, between lookups, with no null check. A root that is not a
      // LinearLayout throws ClassCastException at this point, but only if the ten lookups above
      // have all succeeded.
      LinearLayout ratingContainer = (LinearLayout) rootView;

      // The remaining four lookups follow the same pattern and are typed as DotsTextView, so plain
      // TextViews under these ids would fail the cast.
      id = R.id.text_company_name;
      DotsTextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = R.id.text_company_rating;
      DotsTextView textCompanyRating = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyRating == null) {
        break missingId;
      }

      id = R.id.text_courier_rating;
      DotsTextView textCourierRating = ViewBindings.findChildViewById(rootView, id);
      if (textCourierRating == null) {
        break missingId;
      }

      id = R.id.text_order_number;
      DotsTextView textOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (textOrderNumber == null) {
        break missingId;
      }

      // Reached only when all 14 lookups have returned views. rootView is cast once more for the
      // root parameter, and the result is the same object as ratingContainer.
      return new LayoutActiveOrderRatingBinding((LinearLayout) rootView, btnSave,
          inputCommentCompany, inputCommentCourier, layoutCompany, layoutCourier, layoutInfo,
          layoutInputCompany, layoutInputCourier, ratingBarCompany, ratingBarCourier, ratingContainer,
          textCompanyName, textCompanyRating, textCourierRating, textOrderNumber);
    }
    // Resolves the numeric id left by the failing lookup into its full resource name for the
    // message. The Resources object is taken from the root view, so the name is looked up through
    // that view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
