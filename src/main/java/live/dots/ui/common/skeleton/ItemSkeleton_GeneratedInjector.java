/*
 * Declares the hook for injecting an ItemSkeleton's members.
 */
package live.dots.ui.common.skeleton;

public interface ItemSkeleton_GeneratedInjector {
  void injectItemSkeleton(ItemSkeleton itemSkeleton);
}
