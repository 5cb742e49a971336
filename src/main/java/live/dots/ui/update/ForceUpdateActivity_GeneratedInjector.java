/*
 * Declares the hook a component uses to inject a ForceUpdateActivity's fields.
 */
package live.dots.ui.update;

public interface ForceUpdateActivity_GeneratedInjector {
  void injectForceUpdateActivity(ForceUpdateActivity forceUpdateActivity);
}
