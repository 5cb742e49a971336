/*
 * Binds an informer section: a ConstraintLayout root with an icon inside a RelativeLayout wrapper
 * and a text. Both inflate overloads route through bind after optionally attaching the root to a
 * parent. bind checks that each child exists in turn and turns the first missing id into a
 * NullPointerException with its resource name.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutInformerSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsImageView informerIcon;

  @NonNull
  public final RelativeLayout informerIconView;

  @NonNull
  public final ConstraintLayout informerSection;

  @NonNull
  public final DotsTextView textInformer;

  private LayoutInformerSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsImageView informerIcon, @NonNull RelativeLayout informerIconView,
      @NonNull ConstraintLayout informerSection, @NonNull DotsTextView textInformer) {
    this.rootView = rootView;
    this.informerIcon = informerIcon;
    this.informerIconView = informerIconView;
    this.informerSection = informerSection;
    this.textInformer = textInformer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInformerSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInformerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater with attach false, which gives layout params without
    // attaching the view. Attaching, if asked for, is done by hand so the returned root stays this
    // layout's own.
    View root = inflater.inflate(R.layout.layout_informer_section, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInformerSectionBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // informer_icon is looked up before informer_icon_view. If the wrapper and the icon were
      // both absent, the error names informer_icon.
      id = R.id.informer_icon;
      DotsImageView informerIcon = ViewBindings.findChildViewById(rootView, id);
      if (informerIcon == null) {
        break missingId;
      }

      id = R.id.informer_icon_view;
      RelativeLayout informerIconView = ViewBindings.findChildViewById(rootView, id);
      if (informerIconView == null) {
        break missingId;
      }

      // informerSection is the root cast, placed between lookups, so a non-ConstraintLayout root
      // fails here with ClassCastException before text_informer is checked.
      ConstraintLayout informerSection = (ConstraintLayout) rootView;

      id = R.id.text_informer;
      DotsTextView textInformer = ViewBindings.findChildViewById(rootView, id);
      if (textInformer == null) {
        break missingId;
      }

      // The root is passed both as rootView and as informerSection, so getRoot() and the public
      // field hold the same object.
      return new LayoutInformerSectionBinding((ConstraintLayout) rootView, informerIcon,
          informerIconView, informerSection, textInformer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
