/*
 * Declares the hook for injecting a LightFilterSkeleton's members.
 */
package live.dots.ui.common.skeleton;

public interface LightFilterSkeleton_GeneratedInjector {
  void injectLightFilterSkeleton(LightFilterSkeleton lightFilterSkeleton);
}
