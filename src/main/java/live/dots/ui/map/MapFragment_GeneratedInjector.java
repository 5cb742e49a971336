/*
 * Entry point through which a Hilt component sets MapFragment's injected fields.
 */
package live.dots.ui.map;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
