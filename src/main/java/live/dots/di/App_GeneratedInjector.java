package live.dots.di;

/**
 * The application instance is passed in and its members are filled in place.
 */
public interface App_GeneratedInjector {
  /**
   * Injects dependencies into the respective Application.
   */
  void injectApp(App app);
}
