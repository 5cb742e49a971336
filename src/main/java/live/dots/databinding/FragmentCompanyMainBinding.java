/*
 * Wraps the company main screen layout, whose root is a DrawerLayout. inflate produces the view
 * tree from fragment_company_main, and bind finds the cart button, fragment container, menu image,
 * menu list, navigation view and the two spacers by id before handing them to the private
 * constructor. drawerLayout is the root itself, and the first missing child aborts bind with a
 * NullPointerException naming its id.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import live.dots.R;
import live.dots.ui.common.custom.DotsPriceButtonWithInformer;

public final class FragmentCompanyMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DotsPriceButtonWithInformer cartButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Space spaceAboveImage;

  @NonNull
  public final Space spaceUnderImage;

  private FragmentCompanyMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DotsPriceButtonWithInformer cartButton, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView menuImage,
      @NonNull RecyclerView menuRecyclerView, @NonNull NavigationView navView,
      @NonNull Space spaceAboveImage, @NonNull Space spaceUnderImage) {
    this.rootView = rootView;
    this.cartButton = cartButton;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.menuImage = menuImage;
    this.menuRecyclerView = menuRecyclerView;
    this.navView = navView;
    this.spaceAboveImage = spaceAboveImage;
    this.spaceUnderImage = spaceUnderImage;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root remains the layout's own DrawerLayout rather than the
    // parent; attaching happens below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_company_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in source order starting with cart_button, so when several ids are missing only the
   * earliest one is reported.
   */
  @NonNull
  public static FragmentCompanyMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cart_button;
      DotsPriceButtonWithInformer cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a DrawerLayout fails here
      // with ClassCastException once cart_button has been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_recycler_view;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.space_above_image;
      Space spaceAboveImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceAboveImage == null) {
        break missingId;
      }

      id = R.id.space_under_image;
      Space spaceUnderImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceUnderImage == null) {
        break missingId;
      }

      // Only reached once all seven lookups succeed, so no field of the result is null.
      return new FragmentCompanyMainBinding((DrawerLayout) rootView, cartButton, drawerLayout,
          fragmentContainer, menuImage, menuRecyclerView, navView, spaceAboveImage,
          spaceUnderImage);
    }
    // id still holds the view that triggered the break, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
