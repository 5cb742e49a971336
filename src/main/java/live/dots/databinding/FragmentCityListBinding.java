/*
 * Maps the city list fragment layout to typed fields for its toolbar, progress bar and
 * RecyclerView, with the coordinator root also exposed as containerLayout. Both inflate overloads
 * inflate the layout and then call bind. bind casts the root and finds the three required children
 * in order. It builds the binding only when all of them are present, and otherwise throws naming
 * the first one missing.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsProgressBar;

public final class FragmentCityListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final DotsProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentCityListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout containerLayout, @NonNull DotsProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; adding the view afterwards keeps the inflated root as the value
    // bound, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_city_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as containerLayout and is cast before any id is set. A root that is
      // not a CoordinatorLayout fails here with ClassCastException, not with the missing-view
      // message.
      CoordinatorLayout containerLayout = (CoordinatorLayout) rootView;

      id = R.id.progress;
      DotsProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        // Breaking leaves id at R.id.progress, so that is the view named in the exception and the
        // remaining lookups are skipped.
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // containerLayout and rootView are the same object, passed twice under different roles.
      return new FragmentCityListBinding((CoordinatorLayout) rootView, containerLayout, progress,
          recyclerView, toolbar);
    }
    // Each break happens right after id is set, so id is always assigned here and names the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
