/*
 * Binds a cart button layout that holds a progress layout and an informer text view alongside the
 * button, progress bar, decoration line, cart layout and three text views. Both inflate overloads
 * end in bind, which resolves every required child under the LinearLayout root in a fixed order.
 * The holder is built only when all nine lookups succeed; otherwise a NullPointerException names
 * the first missing resource. The root is reused as buttonContainer, so those two references
 * always point at one view.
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
import live.dots.ui.common.custom.DotsTextView;

public final class CartButtonWithInformerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCart;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ConstraintLayout buttonProgressLayout;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final View decorationLine;

  @NonNull
  public final DotsTextView informerTextView;

  @NonNull
  public final ConstraintLayout layoutCart;

  @NonNull
  public final TextView textCart;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPromoPrice;

  /**
   * Arguments arrive from bind already checked for null. Their order must match the call in bind,
   * because several share a type and a swapped pair would still compile.
   */
  private CartButtonWithInformerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCart, @NonNull LinearLayout buttonContainer,
      @NonNull ConstraintLayout buttonProgressLayout, @NonNull ProgressBar circularProgressBar,
      @NonNull View decorationLine, @NonNull DotsTextView informerTextView,
      @NonNull ConstraintLayout layoutCart, @NonNull TextView textCart, @NonNull TextView textPrice,
      @NonNull TextView textPromoPrice) {
    this.rootView = rootView;
    this.btnCart = btnCart;
    this.buttonContainer = buttonContainer;
    this.buttonProgressLayout = buttonProgressLayout;
    this.circularProgressBar = circularProgressBar;
    this.decorationLine = decorationLine;
    this.informerTextView = informerTextView;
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
  public static CartButtonWithInformerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartButtonWithInformerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root that bind expects. The root
    // is attached below only on request, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.cart_button_with_informer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartButtonWithInformerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that on a break it names the failing view. For
      // example, if btn_cart is found but button_progress_layout is not, id is
      // R.id.button_progress_layout when the block exits.
      id = R.id.btn_cart;
      MaterialButton btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container, cast to LinearLayout, and a root of
      // another type throws ClassCastException.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      id = R.id.button_progress_layout;
      ConstraintLayout buttonProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgressLayout == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.decoration_line;
      View decorationLine = ViewBindings.findChildViewById(rootView, id);
      if (decorationLine == null) {
        break missingId;
      }

      id = R.id.informer_text_view;
      // Declared as DotsTextView, so the view found under this id must be of that type or a
      // subclass for the assignment to succeed.
      DotsTextView informerTextView = ViewBindings.findChildViewById(rootView, id);
      if (informerTextView == null) {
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

      return new CartButtonWithInformerBinding((LinearLayout) rootView, btnCart, buttonContainer,
          buttonProgressLayout, circularProgressBar, decorationLine, informerTextView, layoutCart,
          textCart, textPrice, textPromoPrice);
    }
    // Only breaks land here, with id holding the unresolved id; its resource name becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
