/*
 * Holds typed references to the views of the map screen layout, built either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * looks up each required child by id, wraps the skeleton subtree in its own binding and passes
 * everything to the private constructor. Every field is final, so an instance stays tied to the
 * view tree it was built from. getRoot returns the same FrameLayout that containerLayout holds. If
 * a child is missing, binding stops with a NullPointerException that names the first absent id.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import live.dots.R;
import live.dots.ui.common.custom.DotsAddressToolbar;
import live.dots.ui.common.custom.DotsConfirmButton;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DotsAddressToolbar addressToolbar;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final DotsConfirmButton button;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imgGeo;

  /**
   * A nested binding over an included subtree rather than a View; its own children are reached
   * through its fields.
   */
  @NonNull
  public final LayoutSkeletonMapBinding layoutSkeleton;

  /**
   * A Google Maps MapView only renders once its host forwards the lifecycle calls to it, and this
   * binding makes none of those calls.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final RecyclerView recyclerviewAddresses;

  @NonNull
  public final LinearLayout toolbarContainer;

  private FragmentMapBinding(@NonNull FrameLayout rootView,
      @NonNull DotsAddressToolbar addressToolbar, @NonNull View backgroundView,
      @NonNull DotsConfirmButton button, @NonNull FrameLayout containerLayout,
      @NonNull View dividerView, @NonNull ImageView imgGeo,
      @NonNull LayoutSkeletonMapBinding layoutSkeleton, @NonNull MapView mapView,
      @NonNull ImageView marker, @NonNull RecyclerView recyclerviewAddresses,
      @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.addressToolbar = addressToolbar;
    this.backgroundView = backgroundView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.imgGeo = imgGeo;
    this.layoutSkeleton = layoutSkeleton;
    this.mapView = mapView;
    this.marker = marker;
    this.recyclerviewAddresses = recyclerviewAddresses;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. With attaching on it would return the parent instead of
    // the layout's root, and bind must receive the root.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.address_toolbar;
      DotsAddressToolbar addressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressToolbar == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // containerLayout is the root itself, cast rather than searched for. A root that is not a
      // FrameLayout fails here with ClassCastException, not with the missing-view error.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.img_geo;
      ImageView imgGeo = ViewBindings.findChildViewById(rootView, id);
      if (imgGeo == null) {
        break missingId;
      }

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      // The skeleton's own bind checks that subtree's children. A failure there propagates
      // straight out of this method, bypassing the message below.
      LayoutSkeletonMapBinding binding_layoutSkeleton = LayoutSkeletonMapBinding.bind(layoutSkeleton);

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.recyclerview_addresses;
      RecyclerView recyclerviewAddresses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAddresses == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as containerLayout, so both fields refer to one
      // object.
      return new FragmentMapBinding((FrameLayout) rootView, addressToolbar, backgroundView, button,
          containerLayout, dividerView, imgGeo, binding_layoutSkeleton, mapView, marker,
          recyclerviewAddresses, toolbarContainer);
    }
    // Reached only through a break, with id still set to the lookup that failed. For example, if
    // background_view is absent, address_toolbar has already passed, so the message names
    // background_view even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
