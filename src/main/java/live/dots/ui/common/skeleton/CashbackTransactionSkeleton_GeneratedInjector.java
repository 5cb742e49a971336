/*
 * Declares the hook for injecting a CashbackTransactionSkeleton's members.
 */
package live.dots.ui.common.skeleton;

public interface CashbackTransactionSkeleton_GeneratedInjector {
  void injectCashbackTransactionSkeleton(
      CashbackTransactionSkeleton cashbackTransactionSkeleton);
}
