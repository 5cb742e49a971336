/*
 * Binds the favorites-list layout to typed view references. The layout has a CoordinatorLayout
 * root that holds an app bar with an address toolbar, a RecyclerView, an empty-state block and a
 * view under the keyboard. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. Both paths end in bind, which finds every
 * required child and hands the views to the private constructor. The public fields are final and
 * point at the views in the hierarchy, so a change made through a field shows on screen.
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

import live.dots.R;
import live.dots.ui.common.custom.DotsAddressToolbar;
import live.dots.ui.common.custom.DotsAnimationView;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutFavoritesListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsAddressToolbar addressToolbar;

  @NonNull
  public final AppBarLayout appBarDetails;

  @NonNull
  public final DotsAnimationView imgEmptyProducts;

  /**
   * This field is the root itself, not a child. bind fills it by casting rootView, so it holds the
   * same object that getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final LinearLayout layoutEmptyProducts;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final DotsTextView textEmptyProducts;

  @NonNull
  public final DotsTextView textEmptyProductsDescription;

  @NonNull
  public final View viewUnderKeyboard;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view for null. The constructor does no checks of its own.
   */
  private LayoutFavoritesListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsAddressToolbar addressToolbar, @NonNull AppBarLayout appBarDetails,
      @NonNull DotsAnimationView imgEmptyProducts, @NonNull CoordinatorLayout layout,
      @NonNull LinearLayout layoutEmptyProducts, @NonNull RecyclerView recyclerview,
      @NonNull DotsTextView textEmptyProducts, @NonNull DotsTextView textEmptyProductsDescription,
      @NonNull View viewUnderKeyboard) {
    this.rootView = rootView;
    this.addressToolbar = addressToolbar;
    this.appBarDetails = appBarDetails;
    this.imgEmptyProducts = imgEmptyProducts;
    this.layout = layout;
    this.layoutEmptyProducts = layoutEmptyProducts;
    this.recyclerview = recyclerview;
    this.textEmptyProducts = textEmptyProducts;
    this.textEmptyProductsDescription = textEmptyProductsDescription;
    this.viewUnderKeyboard = viewUnderKeyboard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoritesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and it is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoritesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params that suit
    // the parent's type without adding the root. Adding it separately below keeps the returned
    // view the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.layout_favorites_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws a NullPointerException
      // before any binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavoritesListBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    // Children are looked up in a fixed order, and the first one not found ends the search. If
    // both recyclerview and text_empty_products are absent, the error names recyclerview.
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

      id = R.id.img_empty_products;
      DotsAnimationView imgEmptyProducts = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyProducts == null) {
        break missingId;
      }

      // The root needs no lookup. The cast throws ClassCastException if the view passed to bind is
      // not a CoordinatorLayout.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      id = R.id.layout_empty_products;
      LinearLayout layoutEmptyProducts = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyProducts == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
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

      id = R.id.view_under_keyboard;
      View viewUnderKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderKeyboard == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups have found a view.
      return new LayoutFavoritesListBinding((CoordinatorLayout) rootView, addressToolbar,
          appBarDetails, imgEmptyProducts, layout, layoutEmptyProducts, recyclerview,
          textEmptyProducts, textEmptyProductsDescription, viewUnderKeyboard);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows the id as it appears in the layout XML rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
