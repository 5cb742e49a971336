/*
 * Gives typed access to the views of the fragment_support layout: inflate builds the view tree and
 * passes it to bind, which looks up nine required children by id and, with the root, hands them to
 * the private constructor. The root must be a LinearLayout and is held both as the private root
 * behind getRoot and as containerLayout, so the two refer to one object. If any lookup returns
 * null, bind throws naming that view instead of returning a partly filled binding.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final RelativeLayout layoutSupport;

  @NonNull
  public final DotsTextView textCitySupportPhone;

  @NonNull
  public final DotsTextView textSupport;

  @NonNull
  public final DotsTextView textSupportPhone;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Only stores the references; bind is its only caller and has already checked each one for null.
   */
  private FragmentSupportBinding(@NonNull LinearLayout rootView, @NonNull DotsConfirmButton button,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout layoutChat,
      @NonNull FrameLayout layoutProgress, @NonNull RelativeLayout layoutSupport,
      @NonNull DotsTextView textCitySupportPhone, @NonNull DotsTextView textSupport,
      @NonNull DotsTextView textSupportPhone, @NonNull DotsGeneralToolbar toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.layoutChat = layoutChat;
    this.layoutProgress = layoutProgress;
    this.layoutSupport = layoutSupport;
    this.textCitySupportPhone = textCitySupportPhone;
    this.textSupport = textSupport;
    this.textSupportPhone = textSupportPhone;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params that suit it; the attach
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's id, so the throw
    // names the first missing view in lookup order; with button present but web_view absent, every
    // other lookup succeeds and the message names web_view.
    missingId: {
      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast follows the button lookup, so a root that is not a LinearLayout gives a
      // ClassCastException only when button was found.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.layout_chat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_support;
      RelativeLayout layoutSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupport == null) {
        break missingId;
      }

      id = R.id.text_city_support_phone;
      DotsTextView textCitySupportPhone = ViewBindings.findChildViewById(rootView, id);
      if (textCitySupportPhone == null) {
        break missingId;
      }

      id = R.id.text_support;
      DotsTextView textSupport = ViewBindings.findChildViewById(rootView, id);
      if (textSupport == null) {
        break missingId;
      }

      id = R.id.text_support_phone;
      DotsTextView textSupportPhone = ViewBindings.findChildViewById(rootView, id);
      if (textSupportPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; layoutChat and containerLayout
      // share a type, as do the three DotsTextView references, so a swap would compile yet bind
      // the wrong views.
      return new FragmentSupportBinding((LinearLayout) rootView, button, containerLayout, layoutChat,
          layoutProgress, layoutSupport, textCitySupportPhone, textSupport, textSupportPhone,
          toolbar, webView);
    }
    // Resources.getResourceName gives the package-qualified name of the id that failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
