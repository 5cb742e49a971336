/*
 * The fragment component implements this hook, and Hilt_BaseMediaBottomSheetDialogFragment casts
 * its component to it in inject().
 */
package live.dots.ui.common.base;

/**
 * Hook through which the fragment component fills the injected fields of a BaseMediaBottomSheetDialogFragment once the
 * fragment is attached.
 */
public interface BaseMediaBottomSheetDialogFragment_GeneratedInjector {
  void injectBaseMediaBottomSheetDialogFragment(BaseMediaBottomSheetDialogFragment baseMediaBottomSheetDialogFragment);
}
