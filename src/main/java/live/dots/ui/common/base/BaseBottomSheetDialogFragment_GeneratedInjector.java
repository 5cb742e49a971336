/*
 * Declares the single method the fragment component exposes for injecting a
 * BaseBottomSheetDialogFragment.
 */
package live.dots.ui.common.base;

/**
 * Hook through which the fragment component fills the injected fields of a BaseBottomSheetDialogFragment once the
 * fragment is attached.
 */
public interface BaseBottomSheetDialogFragment_GeneratedInjector {
  void injectBaseBottomSheetDialogFragment(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment);
}
