/*
 * Declares the hook for injecting a CashbackViewSkeleton's members.
 */
package live.dots.ui.common.skeleton;

public interface CashbackViewSkeleton_GeneratedInjector {
  void injectCashbackViewSkeleton(CashbackViewSkeleton cashbackViewSkeleton);
}
