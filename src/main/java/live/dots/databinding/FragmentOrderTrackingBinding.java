/*
 * Binds the order tracking layout to typed view fields. inflate builds the view tree unattached,
 * adds it to the parent only on request, and passes it to bind. bind finds each required child by
 * resource ID and fills the final fields through the private constructor. The root LinearLayout is
 * exposed both by getRoot and as containerLayout, while the plug layout, map and toolbar are
 * looked up beneath it; the first one absent ends binding with an exception naming its ID.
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

public final class FragmentOrderTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout layoutPlug;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentOrderTrackingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout layoutPlug,
      @NonNull MapView mapView, @NonNull DotsGeneralToolbar toolbar) {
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
  public static FragmentOrderTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters and attaching is done separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_order_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderTrackingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerLayout is the root cast, not a child lookup, so a root that is not a LinearLayout
      // raises ClassCastException before any lookup runs, instead of the missing-view error.
      LinearLayout containerLayout = (LinearLayout) rootView;
      id = R.id.layout_plug;
      LinearLayout layoutPlug = ViewBindings.findChildViewById(rootView, id);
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

      return new FragmentOrderTrackingBinding((LinearLayout) rootView, containerLayout, layoutPlug,
          mapView, toolbar);
    }
    // id still names the failed lookup: with layout_plug present but mapView absent, it equals
    // R.id.mapView, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
