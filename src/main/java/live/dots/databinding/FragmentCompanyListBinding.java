/*
 * Wraps the company list screen layout. inflate builds the view tree from fragment_company_list
 * and hands it to bind. bind finds each required child by id and passes them all to the private
 * constructor, so each public field refers to a live view. The root must be a CoordinatorLayout,
 * and it also serves as containerLayout. The skeleton area is held as a nested
 * LayoutSkeletonCompaniesListBinding rather than as a raw view. Lookups run in a fixed order and
 * stop at the first absent id, which is reported in a NullPointerException instead of leaving a
 * field null.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import live.dots.R;
import live.dots.ui.common.custom.DotsAddressToolbar;
import live.dots.ui.common.custom.DotsAnimationView;
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsProgressBar;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentCompanyListBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and it is the same object stored in
   * containerLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsAddressToolbar addressToolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DotsImageView btnCancel;

  @NonNull
  public final MaterialButton btnChangeAddress;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final DotsAnimationView imgEmptyCompanies;

  @NonNull
  public final DotsAnimationView imgUnavailableDelivery;

  @NonNull
  public final DotsEditText inputCompaniesSearch;

  @NonNull
  public final LinearLayout layoutEmptyCompanies;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutUnavailableDeliveryByAddress;

  @NonNull
  public final LinearLayout linearLayoutInfo;

  @NonNull
  public final RecyclerView mainRecyclerview;

  @NonNull
  public final DotsProgressBar progress;

  @NonNull
  public final RecyclerView recyclerViewFilters;

  @NonNull
  public final RecyclerView recyclerViewInfo;

  @NonNull
  public final View searchDividerView;

  /**
   * Nested binding over the skeleton_view subtree, so the skeleton's own children are reached
   * through this object rather than through separate lookups.
   */
  @NonNull
  public final LayoutSkeletonCompaniesListBinding skeletonView;

  @NonNull
  public final DotsTextView textEmptyCompanies;

  @NonNull
  public final DotsTextView textEmptyCompaniesDescription;

  @NonNull
  public final DotsTextView textUnavailableDelivery;

  @NonNull
  public final DotsTextView textUnavailableDeliveryDescription;

  @NonNull
  public final LinearLayout toolbarCompaniesSearch;

  /**
   * Private, so bind is the only way to create an instance; it only stores references, and bind
   * has checked every argument for null before calling it.
   */
  private FragmentCompanyListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsAddressToolbar addressToolbar, @NonNull AppBarLayout appBar,
      @NonNull DotsImageView btnCancel, @NonNull MaterialButton btnChangeAddress,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout containerLayout, @NonNull DotsAnimationView imgEmptyCompanies,
      @NonNull DotsAnimationView imgUnavailableDelivery, @NonNull DotsEditText inputCompaniesSearch,
      @NonNull LinearLayout layoutEmptyCompanies, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull LinearLayout layoutUnavailableDeliveryByAddress,
      @NonNull LinearLayout linearLayoutInfo, @NonNull RecyclerView mainRecyclerview,
      @NonNull DotsProgressBar progress, @NonNull RecyclerView recyclerViewFilters,
      @NonNull RecyclerView recyclerViewInfo, @NonNull View searchDividerView,
      @NonNull LayoutSkeletonCompaniesListBinding skeletonView,
      @NonNull DotsTextView textEmptyCompanies,
      @NonNull DotsTextView textEmptyCompaniesDescription,
      @NonNull DotsTextView textUnavailableDelivery,
      @NonNull DotsTextView textUnavailableDeliveryDescription,
      @NonNull LinearLayout toolbarCompaniesSearch) {
    this.rootView = rootView;
    this.addressToolbar = addressToolbar;
    this.appBar = appBar;
    this.btnCancel = btnCancel;
    this.btnChangeAddress = btnChangeAddress;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.containerLayout = containerLayout;
    this.imgEmptyCompanies = imgEmptyCompanies;
    this.imgUnavailableDelivery = imgUnavailableDelivery;
    this.inputCompaniesSearch = inputCompaniesSearch;
    this.layoutEmptyCompanies = layoutEmptyCompanies;
    this.layoutRefresh = layoutRefresh;
    this.layoutUnavailableDeliveryByAddress = layoutUnavailableDeliveryByAddress;
    this.linearLayoutInfo = linearLayoutInfo;
    this.mainRecyclerview = mainRecyclerview;
    this.progress = progress;
    this.recyclerViewFilters = recyclerViewFilters;
    this.recyclerViewInfo = recyclerViewInfo;
    this.searchDividerView = searchDividerView;
    this.skeletonView = skeletonView;
    this.textEmptyCompanies = textEmptyCompanies;
    this.textEmptyCompaniesDescription = textEmptyCompaniesDescription;
    this.textUnavailableDelivery = textUnavailableDelivery;
    this.textUnavailableDeliveryDescription = textUnavailableDeliveryDescription;
    this.toolbarCompaniesSearch = toolbarCompaniesSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Form for callers with no parent: it delegates with a null parent and attachToParent false, so
   * the root gets no parent-derived layout params and stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentCompanyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent is only used to build layout params and root stays
    // the layout's own top view rather than the parent, which inflate would return if it attached;
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_company_list, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly; with false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws for a missing child the view has
    // already been added to parent but no binding is returned.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView, checking them in the order written below. The first
   * missing id wins: if both btn_cancel and progress were absent, the message would name
   * btn_cancel only. Works on any already-inflated view of this layout, not only one produced by
   * inflate.
   */
  @NonNull
  public static FragmentCompanyListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.address_toolbar;
      DotsAddressToolbar addressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressToolbar == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      DotsImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_change_address;
      MaterialButton btnChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAddress == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // No lookup here: the layout's root is the container itself, so rootView is cast directly. A
      // root of another type fails with ClassCastException at this point, once the five lookups
      // before it have passed.
      CoordinatorLayout containerLayout = (CoordinatorLayout) rootView;

      id = R.id.img_empty_companies;
      DotsAnimationView imgEmptyCompanies = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyCompanies == null) {
        break missingId;
      }

      id = R.id.img_unavailable_delivery;
      DotsAnimationView imgUnavailableDelivery = ViewBindings.findChildViewById(rootView, id);
      if (imgUnavailableDelivery == null) {
        break missingId;
      }

      id = R.id.input_companies_search;
      DotsEditText inputCompaniesSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputCompaniesSearch == null) {
        break missingId;
      }

      id = R.id.layout_empty_companies;
      LinearLayout layoutEmptyCompanies = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyCompanies == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_unavailable_delivery_by_address;
      LinearLayout layoutUnavailableDeliveryByAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnavailableDeliveryByAddress == null) {
        break missingId;
      }

      id = R.id.linear_layout_info;
      LinearLayout linearLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInfo == null) {
        break missingId;
      }

      id = R.id.main_recyclerview;
      RecyclerView mainRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerview == null) {
        break missingId;
      }

      id = R.id.progress;
      DotsProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view_filters;
      RecyclerView recyclerViewFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilters == null) {
        break missingId;
      }

      id = R.id.recycler_view_info;
      RecyclerView recyclerViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInfo == null) {
        break missingId;
      }

      id = R.id.search_divider_view;
      View searchDividerView = ViewBindings.findChildViewById(rootView, id);
      if (searchDividerView == null) {
        break missingId;
      }

      // Fetched as a plain View because it is wrapped in its own binding on the next line rather
      // than stored directly.
      id = R.id.skeleton_view;
      View skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }
      // LayoutSkeletonCompaniesListBinding.bind runs its own checks on this subtree, so a view
      // missing inside the skeleton surfaces from that call, not from the missingId block here.
      LayoutSkeletonCompaniesListBinding binding_skeletonView = LayoutSkeletonCompaniesListBinding.bind(skeletonView);

      id = R.id.text_empty_companies;
      DotsTextView textEmptyCompanies = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyCompanies == null) {
        break missingId;
      }

      id = R.id.text_empty_companies_description;
      DotsTextView textEmptyCompaniesDescription = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyCompaniesDescription == null) {
        break missingId;
      }

      id = R.id.text_unavailable_delivery;
      DotsTextView textUnavailableDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textUnavailableDelivery == null) {
        break missingId;
      }

      id = R.id.text_unavailable_delivery_description;
      DotsTextView textUnavailableDeliveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (textUnavailableDeliveryDescription == null) {
        break missingId;
      }

      id = R.id.toolbar_companies_search;
      LinearLayout toolbarCompaniesSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompaniesSearch == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is passed twice, once as the root
      // and once as containerLayout.
      return new FragmentCompanyListBinding((CoordinatorLayout) rootView, addressToolbar, appBar,
          btnCancel, btnChangeAddress, collapsingToolbarLayout, containerLayout, imgEmptyCompanies,
          imgUnavailableDelivery, inputCompaniesSearch, layoutEmptyCompanies, layoutRefresh,
          layoutUnavailableDeliveryByAddress, linearLayoutInfo, mainRecyclerview, progress,
          recyclerViewFilters, recyclerViewInfo, searchDividerView, binding_skeletonView,
          textEmptyCompanies, textEmptyCompaniesDescription, textUnavailableDelivery,
          textUnavailableDeliveryDescription, toolbarCompaniesSearch);
    }
    // Reached only through a break, so id holds the first missing view. getResourceName turns it
    // into the package:type/entry form; a missing btn_cancel would appear as
    // <package>:id/btn_cancel in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partly filled binding keeps the NonNull promise on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
