/*
 * Binds the general toolbar layout: a ConstraintLayout root and six views found by id. They are
 * two ImageButtons, an AppBarLayout, a TextView, a MaterialToolbar and one view typed only as
 * View. inflate creates the tree and hands it to bind. bind returns the binding once all six
 * lookups succeed, or throws naming the first id it could not find.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import live.dots.R;

public final class ToolbarGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnToolbarEnd;

  @NonNull
  public final AppBarLayout generalAppbar;

  @NonNull
  public final TextView textToolbarTitle;

  @NonNull
  public final MaterialToolbar toolbarGeneral;

  /**
   * Declared as plain View, so bind accepts whatever view type carries toolbar_view. Callers
   * needing a subtype must cast it themselves.
   */
  @NonNull
  public final View toolbarView;

  private ToolbarGeneralBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnToolbarEnd, @NonNull AppBarLayout generalAppbar,
      @NonNull TextView textToolbarTitle, @NonNull MaterialToolbar toolbarGeneral,
      @NonNull View toolbarView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnToolbarEnd = btnToolbarEnd;
    this.generalAppbar = generalAppbar;
    this.textToolbarTitle = textToolbarTitle;
    this.toolbarGeneral = toolbarGeneral;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays detached with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root, then attaches by addView only
    // when asked. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.toolbar_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarGeneralBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run btn_back, btn_toolbar_end, general_appbar, text_toolbar_title, toolbar_general,
    // toolbar_view. The first one absent in this order is reported.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_toolbar_end;
      ImageButton btnToolbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarEnd == null) {
        break missingId;
      }

      id = R.id.general_appbar;
      AppBarLayout generalAppbar = ViewBindings.findChildViewById(rootView, id);
      if (generalAppbar == null) {
        break missingId;
      }

      id = R.id.text_toolbar_title;
      TextView textToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_general;
      MaterialToolbar toolbarGeneral = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneral == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // Because the target type is View, this lookup can fail only if no view carries the id,
      // never for being the wrong widget type.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A missing child is therefore reported
      // before a wrong root type throws ClassCastException.
      return new ToolbarGeneralBinding((ConstraintLayout) rootView, btnBack, btnToolbarEnd,
          generalAppbar, textToolbarTitle, toolbarGeneral, toolbarView);
    }
    // Example: a missing general_appbar leaves id at R.id.general_appbar, and its full resource
    // name follows the prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
