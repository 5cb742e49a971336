/*
 * Declares the single method the fragment component exposes for injecting a BaseFragment.
 */
package live.dots.ui.common.base;

/**
 * Hook through which the fragment component fills the injected fields of a BaseFragment once the
 * fragment is attached.
 */
public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
