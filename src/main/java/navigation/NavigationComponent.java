/*
 * Declares the single injection call that fills a NavigationModule's dependencies.
 */
package navigation;

/**
 * Child graph of the modules component for NavigationModule.
 */
public interface NavigationComponent {
  void inject(NavigationModule module);
}
