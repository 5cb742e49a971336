/*
 * Binds the company categories screen: a CoordinatorLayout root with an address toolbar, a
 * collapsing app bar, a search input with a cancel button, two RecyclerViews, an empty-state block
 * with an animation and texts, and helper views. Both inflate overloads end in bind, so a created
 * tree and a supplied tree pass the same checks. bind searches for each required child by id in
 * field-name order. It either returns a fully populated binding or throws for the first absent id,
 * so no field is ever left null.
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

public final class LayoutCompanyCategoriesListBinding implements ViewBinding {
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
  public final DotsEditText inputCategoriesSearch;

  /**
   * Not a child lookup: bind stores the root view itself here.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final LinearLayout layoutEmptyProducts;

  @NonNull
  public final LinearLayout linearLayoutInfo;

  /**
   * Distinct from recyclerview: each list is found under its own id, so swapping the ids in the
   * layout would silently swap the two fields.
   */
  @NonNull
  public final RecyclerView recyclerViewInfo;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Typed as plain View, so bind accepts any view class under this id. Callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View searchDividerView;

  @NonNull
  public final DotsTextView textEmptyProducts;

  @NonNull
  public final DotsTextView textEmptyProductsDescription;

  @NonNull
  public final LinearLayout toolbarCategoriesSearch;

  /**
   * Also typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View viewUnderKeyboard;

  private LayoutCompanyCategoriesListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsAddressToolbar addressToolbar, @NonNull AppBarLayout appBarDetails,
      @NonNull DotsImageView btnCancel, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull DotsAnimationView imgEmptyProducts, @NonNull DotsEditText inputCategoriesSearch,
      @NonNull CoordinatorLayout layout, @NonNull LinearLayout layoutEmptyProducts,
      @NonNull LinearLayout linearLayoutInfo, @NonNull RecyclerView recyclerViewInfo,
      @NonNull RecyclerView recyclerview, @NonNull View searchDividerView,
      @NonNull DotsTextView textEmptyProducts, @NonNull DotsTextView textEmptyProductsDescription,
      @NonNull LinearLayout toolbarCategoriesSearch, @NonNull View viewUnderKeyboard) {
    this.rootView = rootView;
    this.addressToolbar = addressToolbar;
    this.appBarDetails = appBarDetails;
    this.btnCancel = btnCancel;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imgEmptyProducts = imgEmptyProducts;
    this.inputCategoriesSearch = inputCategoriesSearch;
    this.layout = layout;
    this.layoutEmptyProducts = layoutEmptyProducts;
    this.linearLayoutInfo = linearLayoutInfo;
    this.recyclerViewInfo = recyclerViewInfo;
    this.recyclerview = recyclerview;
    this.searchDividerView = searchDividerView;
    this.textEmptyProducts = textEmptyProducts;
    this.textEmptyProductsDescription = textEmptyProductsDescription;
    this.toolbarCategoriesSearch = toolbarCategoriesSearch;
    this.viewUnderKeyboard = viewUnderKeyboard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompanyCategoriesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompanyCategoriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that LayoutInflater can still derive layout params from
    // the parent. The optional add follows on the next step, and a true attachToParent with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.layout_company_categories_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompanyCategoriesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_toolbar;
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

      id = R.id.input_categories_search;
      DotsEditText inputCategoriesSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputCategoriesSearch == null) {
        break missingId;
      }

      // Taken from the root, not searched for, and id is left unchanged, so this step cannot be
      // reported as missing.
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
      // The result is used as a plain View, so only the presence of the id matters here, not the
      // view's class.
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

      id = R.id.toolbar_categories_search;
      LinearLayout toolbarCategoriesSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCategoriesSearch == null) {
        break missingId;
      }

      id = R.id.view_under_keyboard;
      View viewUnderKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderKeyboard == null) {
        break missingId;
      }

      // Passes the root twice: as rootView and again as layout.
      return new LayoutCompanyCategoriesListBinding((CoordinatorLayout) rootView, addressToolbar,
          appBarDetails, btnCancel, collapsingToolbarLayout, imgEmptyProducts, inputCategoriesSearch,
          layout, layoutEmptyProducts, linearLayoutInfo, recyclerViewInfo, recyclerview,
          searchDividerView, textEmptyProducts, textEmptyProductsDescription, toolbarCategoriesSearch,
          viewUnderKeyboard);
    }
    // Reached only by a break. It expands the last stored id into its resource name so the
    // exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
