/*
 * Binds the cart button layout: a LinearLayout root holding a button, a circular progress bar, a
 * decoration line, a nested ConstraintLayout and three text views. inflate leads into bind, which
 * resolves each required child under the root in a fixed order. bind either returns a fully
 * populated holder or throws with the first missing id. Every public field is final and non-null,
 * so callers can use them without checks once a binding exists.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import live.dots.R;

public final class CartButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCart;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final View decorationLine;

  @NonNull
  public final ConstraintLayout layoutCart;

  @NonNull
  public final TextView textCart;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPromoPrice;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private CartButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCart,
      @NonNull LinearLayout buttonContainer, @NonNull ProgressBar circularProgressBar,
      @NonNull View decorationLine, @NonNull ConstraintLayout layoutCart,
      @NonNull TextView textCart, @NonNull TextView textPrice, @NonNull TextView textPromoPrice) {
    this.rootView = rootView;
    this.btnCart = btnCart;
    this.buttonContainer = buttonContainer;
    this.circularProgressBar = circularProgressBar;
    this.decorationLine = decorationLine;
    this.layoutCart = layoutCart;
    this.textCart = textCart;
    this.textPrice = textPrice;
    this.textPromoPrice = textPromoPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater so bind always receives the layout's own root
    // rather than the parent. Attaching follows by hand, and throws NullPointerException if
    // requested with a null parent.
    View root = inflater.inflate(R.layout.cart_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, the error names the
      // earliest one. For example, with text_price and text_promo_price both absent, id stops at
      // R.id.text_price.
      id = R.id.btn_cart;
      MaterialButton btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      // buttonContainer is the root cast to LinearLayout, the same object getRoot() returns. A
      // root of another type throws ClassCastException here instead of the missing-view exception.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      id = R.id.circular_progress_bar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.decoration_line;
      // Typed only as View, so a view of any type with this id passes the check.
      View decorationLine = ViewBindings.findChildViewById(rootView, id);
      if (decorationLine == null) {
        break missingId;
      }

      id = R.id.layout_cart;
      ConstraintLayout layoutCart = ViewBindings.findChildViewById(rootView, id);
      if (layoutCart == null) {
        break missingId;
      }

      id = R.id.text_cart;
      TextView textCart = ViewBindings.findChildViewById(rootView, id);
      if (textCart == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_promo_price;
      TextView textPromoPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPromoPrice == null) {
        break missingId;
      }

      return new CartButtonBinding((LinearLayout) rootView, btnCart, buttonContainer,
          circularProgressBar, decorationLine, layoutCart, textCart, textPrice, textPromoPrice);
    }
    // Reached only through a break, when id holds the id whose lookup returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
