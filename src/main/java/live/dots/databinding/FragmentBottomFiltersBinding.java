/*
 * Gives typed access to the filter sheet R.layout.fragment_bottom_filters: a title, a label and a
 * RecyclerView for categories, a label and a RecyclerView for companies, and a price button. The
 * inflate overloads load the layout and pass its root to bind. bind checks each required id in
 * turn and either builds the holder or throws a NullPointerException naming the first missing id.
 * The holder sets nothing on the views, such as text or adapters; it only stores references, and
 * getRoot returns the root LinearLayout.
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
import live.dots.ui.common.custom.DotsPriceButton;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentBottomFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A DotsPriceButton under R.id.button. FragmentAuthBinding uses the same id for a
   * DotsConfirmButton, so the id alone does not tell which type a caller gets; the binding class
   * decides.
   */
  @NonNull
  public final DotsPriceButton button;

  /**
   * Not found by id: bind casts the root into this field, so it is the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Both lists are plain RecyclerViews found by id; nothing here sets their adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerviewFiltersCategories;

  @NonNull
  public final RecyclerView recyclerviewFiltersCompanies;

  @NonNull
  public final DotsTextView textFiltersCategories;

  @NonNull
  public final DotsTextView textFiltersCompanies;

  @NonNull
  public final DotsTextView textFiltersTitle;

  private FragmentBottomFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull DotsPriceButton button, @NonNull LinearLayout containerLayout,
      @NonNull RecyclerView recyclerviewFiltersCategories,
      @NonNull RecyclerView recyclerviewFiltersCompanies,
      @NonNull DotsTextView textFiltersCategories, @NonNull DotsTextView textFiltersCompanies,
      @NonNull DotsTextView textFiltersTitle) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.recyclerviewFiltersCategories = recyclerviewFiltersCategories;
    this.recyclerviewFiltersCompanies = recyclerviewFiltersCompanies;
    this.textFiltersCategories = textFiltersCategories;
    this.textFiltersCompanies = textFiltersCompanies;
    this.textFiltersTitle = textFiltersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and then uses addView, so the parent still supplies layout params;
   * attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static FragmentBottomFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order matters only for the error message. For example, if the button is present and both
    // lists are missing, id is recyclerview_filters_categories when the block is left, so only
    // that name appears.
    missingId: {
      id = R.id.button;
      DotsPriceButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast sits after the button lookup, so a missing button is reported before a root of
      // the wrong type causes a ClassCastException.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.recyclerview_filters_categories;
      RecyclerView recyclerviewFiltersCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFiltersCategories == null) {
        break missingId;
      }

      id = R.id.recyclerview_filters_companies;
      RecyclerView recyclerviewFiltersCompanies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFiltersCompanies == null) {
        break missingId;
      }

      id = R.id.text_filters_categories;
      DotsTextView textFiltersCategories = ViewBindings.findChildViewById(rootView, id);
      if (textFiltersCategories == null) {
        break missingId;
      }

      id = R.id.text_filters_companies;
      DotsTextView textFiltersCompanies = ViewBindings.findChildViewById(rootView, id);
      if (textFiltersCompanies == null) {
        break missingId;
      }

      id = R.id.text_filters_title;
      DotsTextView textFiltersTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFiltersTitle == null) {
        break missingId;
      }

      return new FragmentBottomFiltersBinding((LinearLayout) rootView, button, containerLayout,
          recyclerviewFiltersCategories, recyclerviewFiltersCompanies, textFiltersCategories,
          textFiltersCompanies, textFiltersTitle);
    }
    // id holds the first id whose lookup returned null; getResourceName turns it into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
