/*
 * Wraps the company map layout, whose root LinearLayout also serves as containerLayout. inflate
 * builds the tree from fragment_company_map and passes it to bind. bind resolves the layout_plug
 * view, the MapView and the toolbar by id, and throws a NullPointerException naming the first one
 * that is absent.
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

import com.google.android.gms.maps.MapView;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;

public final class FragmentCompanyMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final View layoutPlug;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentCompanyMapBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull View layoutPlug, @NonNull MapView mapView,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutPlug = layoutPlug;
    this.mapView = mapView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below, and only when
    // asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_company_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing child is checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.layout_plug;
      View layoutPlug = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlug == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView fills both the root and the containerLayout slots.
      return new FragmentCompanyMapBinding((LinearLayout) rootView, containerLayout, layoutPlug,
          mapView, toolbar);
    }
    // Reached only through a break; id names the missing view, so if layout_plug is present but
    // mapView is not, the message names mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
