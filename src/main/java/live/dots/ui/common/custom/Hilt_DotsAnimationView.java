/*
 * Gives DotsAnimationView a LottieAnimationView base that injects during construction, so the
 * subclass's fields are set by the time its own initializers and init blocks run. Injection
 * reaches the component in a chain: inject() asks generatedComponent(), which asks
 * componentManager(), which builds one ViewComponentManager on its first call and keeps it.
 */
package live.dots.ui.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import com.airbnb.lottie.LottieAnimationView;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the view DotsAnimationView (what Hilt's Gradle plugin would put under it): the
 * constructors of LottieAnimationView, each injecting the view once through the view component
 * found from its context, except in a layout editor's edit mode.
 */
public abstract class Hilt_DotsAnimationView extends LottieAnimationView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Set before the injector call, so injection runs at most once per view, and a failed attempt is
   * not retried.
   */
  private boolean injected;

  Hilt_DotsAnimationView(Context context) {
    super(context);
    if(!isInEditMode()) {
      inject();
    }
  }

  Hilt_DotsAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if(!isInEditMode()) {
      inject();
    }
  }

  Hilt_DotsAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if(!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // False means no fragment bindings: the parent component is taken from the activity reached
    // through the view's context.
    return new ViewComponentManager(this, false /* hasFragmentBindings */);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DotsAnimationView_GeneratedInjector) this.generatedComponent()).injectDotsAnimationView(UnsafeCasts.<DotsAnimationView>unsafeCast(this));
    }
  }
}
