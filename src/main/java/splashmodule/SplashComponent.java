/*
 * Declares the single inject call the graph exposes for a SplashModule.
 */
package splashmodule;

/**
 * Child graph of the modules component for SplashModule.
 */
public interface SplashComponent {
  void inject(SplashModule module);
}
