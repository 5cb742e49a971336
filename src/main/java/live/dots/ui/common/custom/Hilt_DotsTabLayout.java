/*
 * Injects DotsTabLayout's fields once, right after the TabLayout super call of each of its three
 * package-private constructors. The view component is reached through a manager that is created on
 * first use and then kept. Edit mode skips injection, so previews run without injected fields.
 */
package live.dots.ui.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.tabs.TabLayout;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the view DotsTabLayout (what Hilt's Gradle plugin would put under it): the
 * constructors of TabLayout, each injecting the view once through the view component found from
 * its context, except in a layout editor's edit mode.
 */
public abstract class Hilt_DotsTabLayout extends TabLayout implements GeneratedComponentManagerHolder {
  /**
   * Null until componentManager() is first called, which happens in the constructor through
   * inject().
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  /**
   * Injection precedes DotsTabLayout's own initialisers, which may therefore read the injected
   * fields.
   */
  Hilt_DotsTabLayout(Context context) {
    super(context);
    if(!isInEditMode()) {
      inject();
    }
  }

  Hilt_DotsTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if(!isInEditMode()) {
      inject();
    }
  }

  Hilt_DotsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    // The flag is set before the injector runs, so injection happens at most once.
    if (!injected) {
      injected = true;
      ((DotsTabLayout_GeneratedInjector) this.generatedComponent()).injectDotsTabLayout(UnsafeCasts.<DotsTabLayout>unsafeCast(this));
    }
  }
}
