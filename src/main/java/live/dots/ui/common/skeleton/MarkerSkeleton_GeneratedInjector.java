/*
 * Declares the hook for injecting a MarkerSkeleton's members.
 */
package live.dots.ui.common.skeleton;

public interface MarkerSkeleton_GeneratedInjector {
  void injectMarkerSkeleton(MarkerSkeleton markerSkeleton);
}
