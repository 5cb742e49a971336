/*
 * Gives typed, final-field access to the views of the company details list layout, so callers
 * never look views up by id themselves. Both inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind finds each required view under that root and hands them
 * all to the private constructor. A binding exists only when every lookup succeeded; otherwise
 * bind throws and no partly filled object is returned. The fields never change afterwards, and
 * getRoot returns the same root that bind received.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import live.dots.R;
import live.dots.ui.common.custom.DotsAddressToolbar;
import live.dots.ui.common.custom.DotsAnimationView;
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutCompanyDetailsListBinding implements ViewBinding {
  /**
   * Same object as the public layout field, because bind fills both from the one root view it was
   * given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsAddressToolbar addressToolbar;

  @NonNull
  public final AppBarLayout appBarDetails;

  @NonNull
  public final DotsImageView btnCancel;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final DotsAnimationView imgEmptyProducts;

  @NonNull
  public final DotsEditText inputProductsSearch;

  /**
   * Not found by id: bind casts the root itself into this field, so it always refers to the view
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final LinearLayout layoutEmptyProducts;

  @NonNull
  public final LinearLayout linearLayoutInfo;

  @NonNull
  public final RecyclerView recyclerViewCategories;

  @NonNull
  public final RecyclerView recyclerViewInfo;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final View searchDividerView;

  @NonNull
  public final DotsTextView textEmptyProducts;

  @NonNull
  public final DotsTextView textEmptyProductsDescription;

  @NonNull
  public final LinearLayout toolbarProductsSearch;

  @NonNull
  public final View viewUnderKeyboard;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private LayoutCompanyDetailsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsAddressToolbar addressToolbar, @NonNull AppBarLayout appBarDetails,
      @NonNull DotsImageView btnCancel, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull DotsAnimationView imgEmptyProducts, @NonNull DotsEditText inputProductsSearch,
      @NonNull CoordinatorLayout layout, @NonNull LinearLayout layoutEmptyProducts,
      @NonNull LinearLayout linearLayoutInfo, @NonNull RecyclerView recyclerViewCategories,
      @NonNull RecyclerView recyclerViewInfo, @NonNull RecyclerView recyclerview,
      @NonNull View searchDividerView, @NonNull DotsTextView textEmptyProducts,
      @NonNull DotsTextView textEmptyProductsDescription,
      @NonNull LinearLayout toolbarProductsSearch, @NonNull View viewUnderKeyboard) {
    this.rootView = rootView;
    this.addressToolbar = addressToolbar;
    this.appBarDetails = appBarDetails;
    this.btnCancel = btnCancel;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imgEmptyProducts = imgEmptyProducts;
    this.inputProductsSearch = inputProductsSearch;
    this.layout = layout;
    this.layoutEmptyProducts = layoutEmptyProducts;
    this.linearLayoutInfo = linearLayoutInfo;
    this.recyclerViewCategories = recyclerViewCategories;
    this.recyclerViewInfo = recyclerViewInfo;
    this.recyclerview = recyclerview;
    this.searchDividerView = searchDividerView;
    this.textEmptyProducts = textEmptyProducts;
    this.textEmptyProductsDescription = textEmptyProductsDescription;
    this.toolbarProductsSearch = toolbarProductsSearch;
    this.viewUnderKeyboard = viewUnderKeyboard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static LayoutCompanyDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompanyDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // keeps it from attaching. If the inflater attached, it would return the parent, not the
    // layout root, so attaching is done by hand below and bind always gets the layout root.
    View root = inflater.inflate(R.layout.layout_company_details_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. It is cast to CoordinatorLayout, so any other root
   * type throws ClassCastException once the lookups before the cast have passed.
   */
  @NonNull
  public static LayoutCompanyDetailsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Returning from inside this labeled block is the only way to skip the error code after it.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.address_toolbar;
      // findChildViewById searches below rootView, not rootView itself, and gives null when no
      // descendant has the id.
      DotsAddressToolbar addressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressToolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_details;
      AppBarLayout appBarDetails = ViewBindings.findChildViewById(rootView, id);
      if (appBarDetails == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      DotsImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.img_empty_products;
      DotsAnimationView imgEmptyProducts = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyProducts == null) {
        break missingId;
      }

      id = R.id.input_products_search;
      DotsEditText inputProductsSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputProductsSearch == null) {
        break missingId;
      }

      // Done by cast rather than lookup, since the child search skips the root. It leaves id as it
      // was.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      id = R.id.layout_empty_products;
      LinearLayout layoutEmptyProducts = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyProducts == null) {
        break missingId;
      }

      id = R.id.linear_layout_info;
      LinearLayout linearLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInfo == null) {
        break missingId;
      }

      id = R.id.recycler_view_categories;
      RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCategories == null) {
        break missingId;
      }

      id = R.id.recycler_view_info;
      RecyclerView recyclerViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInfo == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.search_divider_view;
      View searchDividerView = ViewBindings.findChildViewById(rootView, id);
      if (searchDividerView == null) {
        break missingId;
      }

      id = R.id.text_empty_products;
      DotsTextView textEmptyProducts = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyProducts == null) {
        break missingId;
      }

      id = R.id.text_empty_products_description;
      DotsTextView textEmptyProductsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyProductsDescription == null) {
        break missingId;
      }

      id = R.id.toolbar_products_search;
      LinearLayout toolbarProductsSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProductsSearch == null) {
        break missingId;
      }

      id = R.id.view_under_keyboard;
      View viewUnderKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderKeyboard == null) {
        break missingId;
      }

      return new LayoutCompanyDetailsListBinding((CoordinatorLayout) rootView, addressToolbar,
          appBarDetails, btnCancel, collapsingToolbarLayout, imgEmptyProducts, inputProductsSearch,
          layout, layoutEmptyProducts, linearLayoutInfo, recyclerViewCategories, recyclerViewInfo,
          recyclerview, searchDividerView, textEmptyProducts, textEmptyProductsDescription,
          toolbarProductsSearch, viewUnderKeyboard);
    }
    // Lookups run in field-name order, so only the first absent view in that order is reported,
    // even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
