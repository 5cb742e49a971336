/*
 * Declares the hook for injecting a DarkCircleFilterSkeleton's members.
 */
package live.dots.ui.common.skeleton;

public interface DarkCircleFilterSkeleton_GeneratedInjector {
  void injectDarkCircleFilterSkeleton(DarkCircleFilterSkeleton darkCircleFilterSkeleton);
}
