/*
 * Declares the hook for injecting a DarkImageSkeleton's members.
 */
package live.dots.ui.common.skeleton;

public interface DarkImageSkeleton_GeneratedInjector {
  void injectDarkImageSkeleton(DarkImageSkeleton darkImageSkeleton);
}
