/*
 * Declares the hook for injecting a DarkFilterSkeleton's members.
 */
package live.dots.ui.common.skeleton;

public interface DarkFilterSkeleton_GeneratedInjector {
  void injectDarkFilterSkeleton(DarkFilterSkeleton darkFilterSkeleton);
}
