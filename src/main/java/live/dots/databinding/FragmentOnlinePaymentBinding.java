/*
 * Binds the online payment layout: a ConstraintLayout root with a price button, a toolbar and a
 * CloudipspWebView from the Cloudipsp Android library. inflate creates the layout and hands its
 * root to bind. bind checks the three children in a fixed order and builds the binding once all
 * three are found.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloudipsp.android.CloudipspWebView;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsPriceButton;

public final class FragmentOnlinePaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsPriceButton cartButton;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  @NonNull
  public final CloudipspWebView webView;

  private FragmentOnlinePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsPriceButton cartButton, @NonNull DotsGeneralToolbar toolbar,
      @NonNull CloudipspWebView webView) {
    this.rootView = rootView;
    this.cartButton = cartButton;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlinePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlinePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching during inflation, so bind receives the layout's root; attaching happens below
    // with addView.
    View root = inflater.inflate(R.layout.fragment_online_payment, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlinePaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With only three lookups, id ends as cart_button, toolbar or webView, whichever is first
    // found missing.
    missingId: {
      id = R.id.cart_button;
      DotsPriceButton cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      CloudipspWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type throws ClassCastException only when all
      // three children are present.
      return new FragmentOnlinePaymentBinding((ConstraintLayout) rootView, cartButton, toolbar,
          webView);
    }
    // getResourceName resolves id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
