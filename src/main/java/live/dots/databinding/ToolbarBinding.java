/*
 * Binds the toolbar layout: a ConstraintLayout root and eight views found by id. They are an
 * AppBarLayout, a MaterialToolbar, two ImageButtons, an ImageView, two TextViews and an inner
 * ConstraintLayout. inflate builds the tree and passes the root to bind. bind runs the eight
 * lookups in a fixed order and then casts the root, throwing for the first absent id. No field
 * besides rootView refers to the root.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import live.dots.R;

public final class ToolbarBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarGeneral;

  @NonNull
  public final ImageButton btnBackToolbar;

  @NonNull
  public final ImageButton btnEndToolbar;

  @NonNull
  public final ImageView itemMenuNotification;

  @NonNull
  public final TextView textCompanyName;

  @NonNull
  public final TextView textTitleToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Found by id, unlike the root, which bind receives directly. Both are ConstraintLayouts, so
   * getRoot and this field should not be mixed up.
   */
  @NonNull
  public final ConstraintLayout toolbarContent;

  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarGeneral,
      @NonNull ImageButton btnBackToolbar, @NonNull ImageButton btnEndToolbar,
      @NonNull ImageView itemMenuNotification, @NonNull TextView textCompanyName,
      @NonNull TextView textTitleToolbar, @NonNull MaterialToolbar toolbar,
      @NonNull ConstraintLayout toolbarContent) {
    this.rootView = rootView;
    this.appbarGeneral = appbarGeneral;
    this.btnBackToolbar = btnBackToolbar;
    this.btnEndToolbar = btnEndToolbar;
    this.itemMenuNotification = itemMenuNotification;
    this.textCompanyName = textCompanyName;
    this.textTitleToolbar = textTitleToolbar;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never delegated to the inflater, so bind gets the layout root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The eight lookups run from appbar_general to toolbar_content in the order below. When
    // several views are absent, that order fixes which id is reported.
    missingId: {
      id = R.id.appbar_general;
      AppBarLayout appbarGeneral = ViewBindings.findChildViewById(rootView, id);
      if (appbarGeneral == null) {
        break missingId;
      }

      id = R.id.btn_back_toolbar;
      ImageButton btnBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToolbar == null) {
        break missingId;
      }

      id = R.id.btn_end_toolbar;
      ImageButton btnEndToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnEndToolbar == null) {
        break missingId;
      }

      id = R.id.item_menu_notification;
      ImageView itemMenuNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuNotification == null) {
        break missingId;
      }

      id = R.id.text_company_name;
      TextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = R.id.text_title_toolbar;
      TextView textTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textTitleToolbar == null) {
        break missingId;
      }

      // Looks up the id named toolbar. It is stored in the toolbar field, not in appbarGeneral or
      // toolbarContent.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      ConstraintLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed. A wrong root type therefore
      // surfaces as ClassCastException only when no child is missing.
      return new ToolbarBinding((ConstraintLayout) rootView, appbarGeneral, btnBackToolbar,
          btnEndToolbar, itemMenuNotification, textCompanyName, textTitleToolbar, toolbar,
          toolbarContent);
    }
    // Example: if item_menu_notification and toolbar are both absent, the break happens at
    // item_menu_notification. Its resource name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
