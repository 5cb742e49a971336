/*
 * Binds the fragment_intro layout, whose only looked-up child is one RecyclerView under a
 * ConstraintLayout root. inflate builds the tree and bind resolves main_recyclerview, throwing
 * with its resource name if it is absent.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast in bind; the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RecyclerView mainRecyclerview;

  private FragmentIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull RecyclerView mainRecyclerview) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.mainRecyclerview = mainRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // Cast before the block, so a root of the wrong class throws ClassCastException before any
    // lookup runs.
    ConstraintLayout containerLayout = (ConstraintLayout) rootView;

    // Leaving the block early reports the id of the required view that is missing.
    int id;
    missingId: {
      id = R.id.main_recyclerview;
      RecyclerView mainRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerview == null) {
        break missingId;
      }

      return new FragmentIntroBinding((ConstraintLayout) rootView, containerLayout, mainRecyclerview
      );
    }
    // Only main_recyclerview can set id, so whenever this line runs the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
