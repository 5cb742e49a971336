/*
 * Binds the item_filters_companies_list layout: a LinearLayout root with a DotsFilter under
 * filter_categories and a RecyclerView under recycler_view. Unlike ItemFilterBinding, where the
 * DotsFilter is the root, here it is a child found by id. bind checks both ids in turn and returns
 * a binding only if both are found. Otherwise it throws with the first missing id.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsFilter;

public final class ItemFiltersCompaniesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null after bind, like every field here.
   */
  @NonNull
  public final DotsFilter filterCategories;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemFiltersCompaniesListBinding(@NonNull LinearLayout rootView,
      @NonNull DotsFilter filterCategories, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.filterCategories = filterCategories;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltersCompaniesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltersCompaniesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the LinearLayout root; attaching, if asked, needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_filters_companies_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersCompaniesListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Checked first, so when both children are missing the error names filter_categories, not
      // recycler_view.
      id = R.id.filter_categories;
      DotsFilter filterCategories = ViewBindings.findChildViewById(rootView, id);
      if (filterCategories == null) {
        break missingId;
      }

      // Shares its id name with ItemFiltersBinding; the search is confined to this root, so each
      // binding finds only the list in its own tree.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast after both lookups, so missing ids are reported before a wrong root type.
      return new ItemFiltersCompaniesListBinding((LinearLayout) rootView, filterCategories,
          recyclerView);
    }
    // id holds whichever lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
