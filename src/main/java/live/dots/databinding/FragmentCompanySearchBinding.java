/*
 * Wraps the company search layout, rooted in a ConstraintLayout that is also exposed as
 * containerLayout. inflate builds the tree from fragment_company_search and hands it to bind. bind
 * finds each required child by id in a fixed order and passes them all to the private constructor,
 * so every public field of a returned binding is non-null. If a child is absent, bind stops at the
 * first gap and throws a NullPointerException naming that id rather than returning a partial
 * binding.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsAnimationView;
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentCompanySearchBinding implements ViewBinding {
  /**
   * Same object as containerLayout; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsImageView btnCancel;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final DotsAnimationView imgEmpty;

  @NonNull
  public final DotsEditText inputCompanySearch;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DotsTextView textEmptyDescription;

  @NonNull
  public final DotsTextView textEmptyTitle;

  @NonNull
  public final LinearLayout toolbarSearch;

  @NonNull
  public final View viewUnderKeyboard;

  /**
   * Private, so bind is the only entry point, and every argument has been checked for null before
   * this runs.
   */
  private FragmentCompanySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsImageView btnCancel, @NonNull ConstraintLayout containerLayout,
      @NonNull DotsAnimationView imgEmpty, @NonNull DotsEditText inputCompanySearch,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView recyclerView,
      @NonNull DotsTextView textEmptyDescription, @NonNull DotsTextView textEmptyTitle,
      @NonNull LinearLayout toolbarSearch, @NonNull View viewUnderKeyboard) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.containerLayout = containerLayout;
    this.imgEmpty = imgEmpty;
    this.inputCompanySearch = inputCompanySearch;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.textEmptyDescription = textEmptyDescription;
    this.textEmptyTitle = textEmptyTitle;
    this.toolbarSearch = toolbarSearch;
    this.viewUnderKeyboard = viewUnderKeyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no parent-derived layout params and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own top view. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_company_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      DotsImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Not looked up: the root is the container, so it is cast. A root that is not a
      // ConstraintLayout fails here with ClassCastException after btn_cancel has been found.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.img_empty;
      DotsAnimationView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.input_company_search;
      DotsEditText inputCompanySearch = ViewBindings.findChildViewById(rootView, id);
      if (inputCompanySearch == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_empty_description;
      DotsTextView textEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyDescription == null) {
        break missingId;
      }

      id = R.id.text_empty_title;
      DotsTextView textEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      LinearLayout toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      // Last check, so a missing view_under_keyboard is reported only if all eight earlier lookups
      // succeeded.
      id = R.id.view_under_keyboard;
      View viewUnderKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderKeyboard == null) {
        break missingId;
      }

      return new FragmentCompanySearchBinding((ConstraintLayout) rootView, btnCancel, containerLayout,
          imgEmpty, inputCompanySearch, layoutEmpty, recyclerView, textEmptyDescription,
          textEmptyTitle, toolbarSearch, viewUnderKeyboard);
    }
    // id still holds the missing view's id. getResourceName gives its package:type/entry name, so
    // a missing list would be reported with a name ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
